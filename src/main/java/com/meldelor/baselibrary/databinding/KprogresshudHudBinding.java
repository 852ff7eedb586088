/*
 * Binds the progress HUD layout, whose root is a BackgroundLayout, to a container FrameLayout and
 * two TextViews, label and detailsLabel. bind takes background straight from the root, so only the
 * three child views can be missing. They are looked up in the order container, details_label,
 * label, and the first one not found is named in the thrown NullPointerException.
 */
package com.meldelor.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.baselibrary.R;
import com.meldelor.baselibrary.widget.loading.kprogresshud.BackgroundLayout;

public final class KprogresshudHudBinding implements ViewBinding {
  @NonNull
  private final BackgroundLayout rootView;

  @NonNull
  public final BackgroundLayout background;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView detailsLabel;

  @NonNull
  public final TextView label;

  private KprogresshudHudBinding(@NonNull BackgroundLayout rootView,
      @NonNull BackgroundLayout background, @NonNull FrameLayout container,
      @NonNull TextView detailsLabel, @NonNull TextView label) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.detailsLabel = detailsLabel;
    this.label = label;
  }

  @Override
  @NonNull
  public BackgroundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KprogresshudHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KprogresshudHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply only layout params; the view is attached by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.kprogresshud_hud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KprogresshudHudBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // background is the root itself, cast without a lookup, so rootView and background are one
      // object and a root of any other type throws ClassCastException here.
      BackgroundLayout background = (BackgroundLayout) rootView;

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.details_label;
      TextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new KprogresshudHudBinding((BackgroundLayout) rootView, background, container,
          detailsLabel, label);
    }
    // id still holds the last id tried, e.g. R.id.details_label when container was found but
    // details_label was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
