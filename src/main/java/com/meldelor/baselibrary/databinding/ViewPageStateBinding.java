/*
 * Binds the view_page_state layout to typed fields. Both inflate overloads inflate the layout
 * without attaching it, add it to the parent only when asked, and hand the root to bind. bind
 * looks up the three required children by id and builds the binding from them, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.meldelor.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.baselibrary.R;

/**
 * Binding for view_page_state: a LinearLayout root holding the state image, the state text and
 * the refresh button, all required.
 */
public final class ViewPageStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStateRefresh;

  private ViewPageStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivState,
      @NonNull TextView tvState, @NonNull TextView tvStateRefresh) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvState = tvState;
    this.tvStateRefresh = tvStateRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root is inflated without the layout_* attributes of its root
    // element taking effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout's own root as the returned view; when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.view_page_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so the exception names the first missing view: iv_state,
      // tv_state, then tv_state_refresh.
      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_state_refresh;
      TextView tvStateRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvStateRefresh == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout gives a
      // ClassCastException here.
      return new ViewPageStateBinding((LinearLayout) rootView, ivState, tvState, tvStateRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
