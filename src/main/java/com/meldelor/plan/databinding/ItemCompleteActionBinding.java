/*
 * Binds the item_complete_action layout, with a ConstraintLayout root, to three TextViews. bind
 * finds classify_action_name, classify_action_time and classify_num in that order and builds the
 * binding only when all three exist. Otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.plan.R;

public final class ItemCompleteActionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts it to ConstraintLayout, so another root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView classifyActionName;

  @NonNull
  public final TextView classifyActionTime;

  @NonNull
  public final TextView classifyNum;

  /**
   * All three views are TextViews, so the constructor's argument order alone decides which field
   * gets which view; bind passes them in field order.
   */
  private ItemCompleteActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView classifyActionName, @NonNull TextView classifyActionTime,
      @NonNull TextView classifyNum) {
    this.rootView = rootView;
    this.classifyActionName = classifyActionName;
    this.classifyActionTime = classifyActionTime;
    this.classifyNum = classifyNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompleteActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the layout root, never parent, because attachToRoot is fixed at false; a true
   * attachToParent with a null parent throws from addView.
   */
  @NonNull
  public static ItemCompleteActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_complete_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompleteActionBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // If classify_action_name and classify_action_time are found but classify_num is not, the
    // block exits with id set to R.id.classify_num.
    missingId: {
      id = R.id.classify_action_name;
      TextView classifyActionName = ViewBindings.findChildViewById(rootView, id);
      if (classifyActionName == null) {
        break missingId;
      }

      id = R.id.classify_action_time;
      TextView classifyActionTime = ViewBindings.findChildViewById(rootView, id);
      if (classifyActionTime == null) {
        break missingId;
      }

      id = R.id.classify_num;
      TextView classifyNum = ViewBindings.findChildViewById(rootView, id);
      if (classifyNum == null) {
        break missingId;
      }

      return new ItemCompleteActionBinding((ConstraintLayout) rootView, classifyActionName,
          classifyActionTime, classifyNum);
    }
    // getResourceName gives the message the view's resource name instead of its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
