/*
 * Binds the exercise card layout R.layout.binder_mine_exercise, whose root is a RoundLinearLayout,
 * to three HomeMineExerciseItemView children with the IDs v_day, v_kt and v_min. Both inflate
 * overloads inflate the layout and pass its root to bind. Bind searches for the three IDs in that
 * order and constructs the binding only if each is found. The three fields share one item view
 * type, so they differ only by the layout position each ID marks.
 */
package com.meldelor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundLinearLayout;
import com.meldelor.mine.R;
import com.meldelor.mine.index.adapter.binder.exercise.view.HomeMineExerciseItemView;

public final class BinderMineExerciseBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final HomeMineExerciseItemView vDay;

  @NonNull
  public final HomeMineExerciseItemView vKt;

  @NonNull
  public final HomeMineExerciseItemView vMin;

  private BinderMineExerciseBinding(@NonNull RoundLinearLayout rootView,
      @NonNull HomeMineExerciseItemView vDay, @NonNull HomeMineExerciseItemView vKt,
      @NonNull HomeMineExerciseItemView vMin) {
    this.rootView = rootView;
    this.vDay = vDay;
    this.vKt = vKt;
    this.vMin = vMin;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BinderMineExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinderMineExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so a given parent only sets layout parameters. The view
    // is attached below only when attachToParent is true, and parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.binder_mine_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BinderMineExerciseBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Because id is set before each search, a break leaves it naming the first child that was not
    // found.
    missingId: {
      id = R.id.v_day;
      HomeMineExerciseItemView vDay = ViewBindings.findChildViewById(rootView, id);
      if (vDay == null) {
        break missingId;
      }

      id = R.id.v_kt;
      HomeMineExerciseItemView vKt = ViewBindings.findChildViewById(rootView, id);
      if (vKt == null) {
        break missingId;
      }

      id = R.id.v_min;
      HomeMineExerciseItemView vMin = ViewBindings.findChildViewById(rootView, id);
      if (vMin == null) {
        break missingId;
      }

      // A root that is not a RoundLinearLayout makes this cast throw ClassCastException.
      return new BinderMineExerciseBinding((RoundLinearLayout) rootView, vDay, vKt, vMin);
    }
    // Converts the ID to its resource name for the message; the NullPointerException then carries
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
