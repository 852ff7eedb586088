/*
 * Binds foot_list_base, whose only required child is base_bottom_view. inflate builds the tree and
 * passes it to bind, which either returns a binding holding that child and the root or throws if
 * the child is absent.
 */
package com.meldelor.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.uikit.R;

/**
 * Binding for foot_list_base: a LinearLayout root.
 */
public final class FootListBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying this id.
   */
  @NonNull
  public final View baseBottomView;

  private FootListBaseBinding(@NonNull LinearLayout rootView, @NonNull View baseBottomView) {
    this.rootView = rootView;
    this.baseBottomView = baseBottomView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootListBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.foot_list_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootListBaseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view.
    missingId: {
      id = R.id.base_bottom_view;
      View baseBottomView = ViewBindings.findChildViewById(rootView, id);
      if (baseBottomView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type makes bind throw
      // ClassCastException.
      return new FootListBaseBinding((LinearLayout) rootView, baseBottomView);
    }
    // With only one lookup, id can only be R.id.base_bottom_view when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
