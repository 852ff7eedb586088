/*
 * Binds the view_home_title layout, holding its RelativeLayout root and the one child with id
 * view_status. inflate creates the tree, may add it to the parent, and calls bind, which looks up
 * that child or throws naming the missing id. The public field lets callers reach the child
 * without calling findViewById again.
 */
package com.meldelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.R;

public final class ViewHomeTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View viewStatus;

  private ViewHomeTitleBinding(@NonNull RelativeLayout rootView, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that the addView call below decides attachment. A
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.view_home_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Only one lookup is needed here. id is still assigned first so that the error path below
      // can report R.id.view_status if the child is not found.
      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; a layout with another root type throws
      // ClassCastException here.
      return new ViewHomeTitleBinding((RelativeLayout) rootView, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
