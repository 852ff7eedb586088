/*
 * Binds the translucent base layout, whose root FrameLayout is itself the content container, so
 * rootView and flBaseContainer hold the same object. Both inflate methods pass the new view to
 * bind, which does no child lookups.
 */
package com.meldelor.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldelor.baselibrary.R;

public final class ActivityBaseTranslucentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBaseContainer;

  private ActivityBaseTranslucentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBaseContainer) {
    this.rootView = rootView;
    this.flBaseContainer = flBaseContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseTranslucentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseTranslucentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply only layout params; the view is added by hand below,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base_translucent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseTranslucentBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps a null root out of the non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flBaseContainer = (FrameLayout) rootView;

    return new ActivityBaseTranslucentBinding((FrameLayout) rootView, flBaseContainer);
  }
}
