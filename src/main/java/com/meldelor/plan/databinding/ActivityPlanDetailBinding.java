/*
 * Gives typed access to the twenty-four views of the activity_plan_detail layout, whose root is a
 * CoordinatorLayout. The inflate overloads build the layout and hand the root to bind. bind finds
 * each view by id beneath that root and only then calls the private constructor, so a returned
 * binding has no null field. A missing id ends bind with a NullPointerException naming that id,
 * never with a partial binding.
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

public final class ActivityPlanDetailBinding implements ViewBinding {
  /**
   * Layout root, kept private and exposed only through getRoot with the narrowed CoordinatorLayout
   * type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * bind assigns the view at app_bar to this Material AppBarLayout type, so the layout must use
   * that class or a subclass.
   */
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

  /**
   * Declared as ConstraintLayout. bind casts the view at ll_detail_info to this class, so changing
   * that view's class in the layout means changing this type too.
   */
  @NonNull
  public final ConstraintLayout llDetailInfo;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final LinearLayout toolTitle;

  /**
   * This is the AppCompat Toolbar, not android.widget.Toolbar, so the layout must use the
   * AppCompat class or the cast in bind fails.
   */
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

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityPlanDetailBinding(@NonNull CoordinatorLayout rootView,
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

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout given to bind.
    return rootView;
  }

  @NonNull
  public static ActivityPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached, and its layout_* attributes unused until
    // someone adds it with their own LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so LayoutInflater returns the layout's root rather than
    // parent, which bind needs. Passing parent still lets the root's layout_* attributes become
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_plan_detail, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view in this
    // order.
    missingId: {
      id = R.id.app_bar;
      // The generic result of findChildViewById is cast on assignment. A view of the wrong class
      // at an id throws ClassCastException instead of taking the missing-view path.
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

      // line1 and line2 are plain Views, so only their presence is checked.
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

      // Requires the layout root to be a CoordinatorLayout, or this cast throws ClassCastException
      // after all lookups have passed.
      return new ActivityPlanDetailBinding((CoordinatorLayout) rootView, appBar, barStatus,
          btnDetailDo, collapseView, detailBanner, detailOverview, detailRecycle, detailTitle,
          ivBack, ivExercise, ivHot, ivTime, line1, line2, llDetailInfo, rlBottom, toolTitle,
          toolbar, tvBarTitle, tvExercise, tvHot, tvRemark, tvTime, viewTopBg);
    }
    // Converts the failed id into a name: if toolbar is missing, the message ends with a name of
    // the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a return, so no binding with a null field can escape bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
