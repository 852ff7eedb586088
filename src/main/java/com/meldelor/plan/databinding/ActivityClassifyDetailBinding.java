/*
 * Binds the activity_classify_detail layout to typed fields so callers reach its 24 child views
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up each child by ID in a fixed order and only then builds an instance through
 * the private constructor. A binding is therefore complete, with every field non-null, or never
 * created: the first child not found aborts bind with an exception naming its ID. The fields are
 * final and set once.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.meldelor.plan.R;

public final class ActivityClassifyDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View barStatus;

  @NonNull
  public final ImageView btnDetailDo;

  @NonNull
  public final CollapsingToolbarLayout collapseView;

  @NonNull
  public final ImageView detailBanner;

  @NonNull
  public final TextView detailOverview;

  @NonNull
  public final RecyclerView detailRecycle;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExercise;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout llDetailInfo;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final LinearLayout toolTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvExercise;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewTopBg;

  private ActivityClassifyDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View barStatus, @NonNull ImageView btnDetailDo,
      @NonNull CollapsingToolbarLayout collapseView, @NonNull ImageView detailBanner,
      @NonNull TextView detailOverview, @NonNull RecyclerView detailRecycle,
      @NonNull TextView detailTitle, @NonNull ImageView ivBack, @NonNull ImageView ivExercise,
      @NonNull ImageView ivHot, @NonNull ImageView ivTime, @NonNull View line1, @NonNull View line2,
      @NonNull ConstraintLayout llDetailInfo, @NonNull RelativeLayout rlBottom,
      @NonNull LinearLayout toolTitle, @NonNull Toolbar toolbar, @NonNull TextView tvBarTitle,
      @NonNull TextView tvExercise, @NonNull TextView tvHot, @NonNull TextView tvRemark,
      @NonNull TextView tvTime, @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barStatus = barStatus;
    this.btnDetailDo = btnDetailDo;
    this.collapseView = collapseView;
    this.detailBanner = detailBanner;
    this.detailOverview = detailOverview;
    this.detailRecycle = detailRecycle;
    this.detailTitle = detailTitle;
    this.ivBack = ivBack;
    this.ivExercise = ivExercise;
    this.ivHot = ivHot;
    this.ivTime = ivTime;
    this.line1 = line1;
    this.line2 = line2;
    this.llDetailInfo = llDetailInfo;
    this.rlBottom = rlBottom;
    this.toolTitle = toolTitle;
    this.toolbar = toolbar;
    this.tvBarTitle = tvBarTitle;
    this.tvExercise = tvExercise;
    this.tvHot = tvHot;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.viewTopBg = viewTopBg;
  }

  /**
   * Narrows the ViewBinding return type from View to CoordinatorLayout, so callers needing
   * CoordinatorLayout methods on the root need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called directly and a
   * null parent throws before bind runs.
   */
  @NonNull
  public static ActivityClassifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies the
    // root's layout params. Attaching separately below means the View returned here is always the
    // layout's own root, never the parent.
    View root = inflater.inflate(R.layout.activity_classify_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassifyDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID kept for the error below.
    int id;
    // id is assigned before every lookup, not after, because break leaves the block at once and
    // the error path reads whichever ID was set last.
    missingId: {
      // Lookups stop at the first miss, so when several views are absent only the earliest in this
      // sequence is reported. For example, if both tv_hot and view_top_bg are missing, the error
      // names tv_hot.
      id = R.id.app_bar;
      // findChildViewById searches under rootView and returns null on a miss instead of throwing.
      // Its result type comes from the local variable, so a view of another class under this ID
      // fails with ClassCastException rather than a missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bar_status;
      View barStatus = ViewBindings.findChildViewById(rootView, id);
      if (barStatus == null) {
        break missingId;
      }

      id = R.id.btn_detail_do;
      ImageView btnDetailDo = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailDo == null) {
        break missingId;
      }

      id = R.id.collapse_view;
      CollapsingToolbarLayout collapseView = ViewBindings.findChildViewById(rootView, id);
      if (collapseView == null) {
        break missingId;
      }

      id = R.id.detail_banner;
      ImageView detailBanner = ViewBindings.findChildViewById(rootView, id);
      if (detailBanner == null) {
        break missingId;
      }

      id = R.id.detail_overview;
      TextView detailOverview = ViewBindings.findChildViewById(rootView, id);
      if (detailOverview == null) {
        break missingId;
      }

      id = R.id.detail_recycle;
      RecyclerView detailRecycle = ViewBindings.findChildViewById(rootView, id);
      if (detailRecycle == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_exercise;
      ImageView ivExercise = ViewBindings.findChildViewById(rootView, id);
      if (ivExercise == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_detail_info;
      ConstraintLayout llDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDetailInfo == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tool_title;
      LinearLayout toolTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_exercise;
      TextView tvExercise = ViewBindings.findChildViewById(rootView, id);
      if (tvExercise == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast of the root comes last, so a root
      // that is not a CoordinatorLayout passes every lookup and then fails here with
      // ClassCastException.
      return new ActivityClassifyDetailBinding((CoordinatorLayout) rootView, appBar, barStatus,
          btnDetailDo, collapseView, detailBanner, detailOverview, detailRecycle, detailTitle,
          ivBack, ivExercise, ivHot, ivTime, line1, line2, llDetailInfo, rlBottom, toolTitle,
          toolbar, tvBarTitle, tvExercise, tvHot, tvRemark, tvTime, viewTopBg);
    }
    // getResourceName turns the int ID back into its resource name for the message. If tv_remark
    // were the first miss, id holds R.id.tv_remark and the text ends with id/tv_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
