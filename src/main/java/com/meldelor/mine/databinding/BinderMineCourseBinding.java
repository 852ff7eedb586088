/*
 * Binds the course card layout R.layout.binder_mine_course, whose root is a RoundLinearLayout, to
 * three children: the title row ll_title, the RecyclerView rv_list and the MineCommonEmptyView
 * v_empty. The inflate overloads inflate the layout and hand its root to bind. Bind looks the
 * children up in that order and builds the binding only when all three are found, so the list and
 * the empty view are always held together.
 */
package com.meldelor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundLinearLayout;
import com.meldelor.mine.R;
import com.meldelor.mine.common.empty.MineCommonEmptyView;

public final class BinderMineCourseBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MineCommonEmptyView vEmpty;

  private BinderMineCourseBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView rvList,
      @NonNull MineCommonEmptyView vEmpty) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BinderMineCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinderMineCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that a given parent only supplies layout parameters. When
    // attachToParent is true, the view is added by hand below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.binder_mine_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BinderMineCourseBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so when ll_title is present but v_empty is not, for
    // example, the exception names v_empty.
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.v_empty;
      MineCommonEmptyView vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      // The cast requires the root to be a RoundLinearLayout; any other root type throws
      // ClassCastException.
      return new BinderMineCourseBinding((RoundLinearLayout) rootView, llTitle, rvList, vEmpty);
    }
    // Reached only through a break, with id holding the ID of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
