/*
 * Binds a layout whose root is itself a ProgressBar, so rootView and pbHud hold the same object.
 * Both inflate methods pass the new view to bind, which does no child lookups.
 */
package com.meldelor.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldelor.baselibrary.R;

public final class ViewHudCustomBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar pbHud;

  private ViewHudCustomBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar pbHud) {
    this.rootView = rootView;
    this.pbHud = pbHud;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHudCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHudCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply only layout params; the view is added by hand below,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_hud_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHudCustomBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps a null root out of the non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar pbHud = (ProgressBar) rootView;

    return new ViewHudCustomBinding((ProgressBar) rootView, pbHud);
  }
}
