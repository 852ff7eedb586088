/*
 * Gives typed access to the activity_exercise_classify layout: a SwipeRefreshLayout root and the
 * RecyclerView beneath it. Either inflate overload ends in bind, which finds the list by ID and
 * throws if it is absent, so no instance exists with a null field.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.plan.R;

public final class ActivityExerciseClassifyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshClassify;

  @NonNull
  public final RecyclerView rvClassify;

  private ActivityExerciseClassifyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout refreshClassify, @NonNull RecyclerView rvClassify) {
    this.rootView = rootView;
    this.refreshClassify = refreshClassify;
    this.rvClassify = rvClassify;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView below, before bind is reached.
    View root = inflater.inflate(R.layout.activity_exercise_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseClassifyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      // No lookup for the refresh view: the root is cast and stored, making refreshClassify the
      // same object that getRoot returns. A root of any other type fails on this cast before
      // rv_classify is searched.
      SwipeRefreshLayout refreshClassify = (SwipeRefreshLayout) rootView;

      id = R.id.rv_classify;
      RecyclerView rvClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvClassify == null) {
        break missingId;
      }

      return new ActivityExerciseClassifyBinding((SwipeRefreshLayout) rootView, refreshClassify,
          rvClassify);
    }
    // With one lookup in the block, a throw here always reports rv_classify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
