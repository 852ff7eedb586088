/*
 * Binds the activity_exercise_all_classify layout, a SwipeRefreshLayout root holding one
 * RecyclerView, to typed fields. inflate hands the inflated root to bind, which checks the single
 * child lookup before the private constructor runs, so an instance always holds both views.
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

public final class ActivityExerciseAllClassifyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshClassify;

  @NonNull
  public final RecyclerView rvClassify;

  private ActivityExerciseAllClassifyBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static ActivityExerciseAllClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseAllClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the returned View is the layout root. Attaching
    // happens below, and only with a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exercise_all_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseAllClassifyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      // The root itself serves as refreshClassify with no lookup, so refreshClassify and rootView
      // refer to the same object. The cast throws ClassCastException if the root is not a
      // SwipeRefreshLayout, before any child is searched.
      SwipeRefreshLayout refreshClassify = (SwipeRefreshLayout) rootView;

      id = R.id.rv_classify;
      RecyclerView rvClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvClassify == null) {
        break missingId;
      }

      return new ActivityExerciseAllClassifyBinding((SwipeRefreshLayout) rootView,
          refreshClassify, rvClassify);
    }
    // Only rv_classify can reach this path, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
