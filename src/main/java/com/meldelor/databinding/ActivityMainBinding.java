/*
 * Gives typed access to the two required children of R.layout.activity_main, a FrameLayout and a
 * HomeTab, under a ConstraintLayout root. inflate builds the tree and passes its root to bind.
 * bind looks up content_fragment and then home_tab, and either constructs the binding or throws
 * naming the first id it could not find.
 */
package com.meldelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.R;
import com.meldelor.uikit.tab.HomeTab;

/**
 * View binding for the main layout, rooted at a {@link ConstraintLayout}.
 *
 * @see R.layout#activity_main
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final HomeTab homeTab;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFragment, @NonNull HomeTab homeTab) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.homeTab = homeTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the layout root and not the parent. attachToParent true
    // needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_fragment;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.home_tab;
      HomeTab homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. content_fragment is checked first, so it is the
      // id named when both are missing.
      return new ActivityMainBinding((ConstraintLayout) rootView, contentFragment, homeTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
