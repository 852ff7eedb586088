/*
 * Binds the logout card layout R.layout.binder_mine_logout, which exposes only its
 * RoundLinearLayout root and no child fields. Both inflate overloads end in bind, which checks
 * nothing but the root.
 */
package com.meldelor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.meldelor.mine.R;

public final class BinderMineLogoutBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  private BinderMineLogoutBinding(@NonNull RoundLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BinderMineLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinderMineLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the parent only sets layout parameters; when attachToParent is true
    // the view is added below, and parent must be non-null.
    View root = inflater.inflate(R.layout.binder_mine_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BinderMineLogoutBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure reported, and its message is
    // just "rootView", not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RoundLinearLayout throws ClassCastException.
    return new BinderMineLogoutBinding((RoundLinearLayout) rootView);
  }
}
