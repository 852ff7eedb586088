/*
 * Holds typed references to the thirty views of the activity_plan_complete layout, so callers
 * reach them as fields instead of looking each one up. Either inflate overload builds the layout
 * and hands its root to bind. bind finds every view by id beneath that root and only then calls
 * the private constructor, so a returned binding has no null field. A root that is already
 * inflated can go straight to bind. The root must be a ConstraintLayout, and getRoot hands back
 * that same instance.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.plan.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityPlanCompleteBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, whose return type
   * narrows ViewBinding's View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView classifyActionName;

  @NonNull
  public final TextView classifyActionTime;

  @NonNull
  public final TextView classifyConsume;

  @NonNull
  public final ImageView classifyConsumeImg;

  /**
   * Declared as RoundedImageView rather than ImageView, so the view at classify_img must be that
   * class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final RoundedImageView classifyImg;

  /**
   * Typed only as View, so bind checks only that the view exists, and callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View classifyLine;

  @NonNull
  public final TextView classifyName;

  @NonNull
  public final TextView classifyNum;

  @NonNull
  public final TextView classifyTime;

  @NonNull
  public final ImageView classifyTimeImg;

  @NonNull
  public final TextView completeAction;

  @NonNull
  public final ConstraintLayout completeClassifyView;

  @NonNull
  public final TextView completeConsume;

  @NonNull
  public final ConstraintLayout completeContentView;

  @NonNull
  public final TextView completeDuration;

  @NonNull
  public final TextView completeDurationUnit;

  /**
   * The binding sets neither an adapter nor a layout manager on this RecyclerView or on
   * rvClassify. Anything either list shows comes from the caller or from the layout file.
   */
  @NonNull
  public final RecyclerView completeStrength;

  @NonNull
  public final ConstraintLayout completeStrengthView;

  @NonNull
  public final RelativeLayout completeTitleView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvClassify;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvConsumeTitle;

  @NonNull
  public final TextView tvDurationTitle;

  @NonNull
  public final TextView tvEasy;

  @NonNull
  public final TextView tvEffort;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final View viewStatus;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found. The constructor stores them without further checks.
   */
  private ActivityPlanCompleteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnShare,
      @NonNull TextView classifyActionName, @NonNull TextView classifyActionTime,
      @NonNull TextView classifyConsume, @NonNull ImageView classifyConsumeImg,
      @NonNull RoundedImageView classifyImg, @NonNull View classifyLine,
      @NonNull TextView classifyName, @NonNull TextView classifyNum, @NonNull TextView classifyTime,
      @NonNull ImageView classifyTimeImg, @NonNull TextView completeAction,
      @NonNull ConstraintLayout completeClassifyView, @NonNull TextView completeConsume,
      @NonNull ConstraintLayout completeContentView, @NonNull TextView completeDuration,
      @NonNull TextView completeDurationUnit, @NonNull RecyclerView completeStrength,
      @NonNull ConstraintLayout completeStrengthView, @NonNull RelativeLayout completeTitleView,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvClassify, @NonNull TextView tvActionTitle,
      @NonNull TextView tvConsumeTitle, @NonNull TextView tvDurationTitle, @NonNull TextView tvEasy,
      @NonNull TextView tvEffort, @NonNull TextView tvQuestion, @NonNull TextView tvSubTitle,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.classifyActionName = classifyActionName;
    this.classifyActionTime = classifyActionTime;
    this.classifyConsume = classifyConsume;
    this.classifyConsumeImg = classifyConsumeImg;
    this.classifyImg = classifyImg;
    this.classifyLine = classifyLine;
    this.classifyName = classifyName;
    this.classifyNum = classifyNum;
    this.classifyTime = classifyTime;
    this.classifyTimeImg = classifyTimeImg;
    this.completeAction = completeAction;
    this.completeClassifyView = completeClassifyView;
    this.completeConsume = completeConsume;
    this.completeContentView = completeContentView;
    this.completeDuration = completeDuration;
    this.completeDurationUnit = completeDurationUnit;
    this.completeStrength = completeStrength;
    this.completeStrengthView = completeStrengthView;
    this.completeTitleView = completeTitleView;
    this.ivBack = ivBack;
    this.rvClassify = rvClassify;
    this.tvActionTitle = tvActionTitle;
    this.tvConsumeTitle = tvConsumeTitle;
    this.tvDurationTitle = tvDurationTitle;
    this.tvEasy = tvEasy;
    this.tvEffort = tvEffort;
    this.tvQuestion = tvQuestion;
    this.tvSubTitle = tvSubTitle;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, not a new inflation.
    return rootView;
  }

  @NonNull
  public static ActivityPlanCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root attached nowhere. With no parent, the layout_*
    // attributes on the layout's root cannot become LayoutParams, so whoever adds the root later
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. LayoutInflater returns the
    // parent rather than the layout root when it attaches, and bind needs the root. Passing parent
    // still lets the root's layout_* attributes become LayoutParams.
    View root = inflater.inflate(R.layout.activity_plan_complete, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // If bind throws for a missing view, a root added to parent on the line above stays attached
    // even though no binding is returned.
    return bind(root);
  }

  @NonNull
  public static ActivityPlanCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and left unchanged on break, so after the block it names the
    // view that failed. Lookups run in the order below, so when several views are missing only the
    // first is reported.
    missingId: {
      id = R.id.btn_share;
      // findChildViewById searches beneath rootView and returns null when nothing matches. Its
      // generic result is cast to the local's type on assignment, so a view of the wrong class
      // throws ClassCastException here rather than the missing-view exception.
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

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

      id = R.id.classify_consume;
      TextView classifyConsume = ViewBindings.findChildViewById(rootView, id);
      if (classifyConsume == null) {
        break missingId;
      }

      id = R.id.classify_consume_img;
      ImageView classifyConsumeImg = ViewBindings.findChildViewById(rootView, id);
      if (classifyConsumeImg == null) {
        break missingId;
      }

      id = R.id.classify_img;
      RoundedImageView classifyImg = ViewBindings.findChildViewById(rootView, id);
      if (classifyImg == null) {
        break missingId;
      }

      id = R.id.classify_line;
      View classifyLine = ViewBindings.findChildViewById(rootView, id);
      if (classifyLine == null) {
        break missingId;
      }

      id = R.id.classify_name;
      TextView classifyName = ViewBindings.findChildViewById(rootView, id);
      if (classifyName == null) {
        break missingId;
      }

      id = R.id.classify_num;
      TextView classifyNum = ViewBindings.findChildViewById(rootView, id);
      if (classifyNum == null) {
        break missingId;
      }

      id = R.id.classify_time;
      TextView classifyTime = ViewBindings.findChildViewById(rootView, id);
      if (classifyTime == null) {
        break missingId;
      }

      id = R.id.classify_time_img;
      ImageView classifyTimeImg = ViewBindings.findChildViewById(rootView, id);
      if (classifyTimeImg == null) {
        break missingId;
      }

      id = R.id.complete_action;
      TextView completeAction = ViewBindings.findChildViewById(rootView, id);
      if (completeAction == null) {
        break missingId;
      }

      id = R.id.complete_classify_view;
      ConstraintLayout completeClassifyView = ViewBindings.findChildViewById(rootView, id);
      if (completeClassifyView == null) {
        break missingId;
      }

      id = R.id.complete_consume;
      TextView completeConsume = ViewBindings.findChildViewById(rootView, id);
      if (completeConsume == null) {
        break missingId;
      }

      id = R.id.complete_content_view;
      ConstraintLayout completeContentView = ViewBindings.findChildViewById(rootView, id);
      if (completeContentView == null) {
        break missingId;
      }

      id = R.id.complete_duration;
      TextView completeDuration = ViewBindings.findChildViewById(rootView, id);
      if (completeDuration == null) {
        break missingId;
      }

      id = R.id.complete_duration_unit;
      TextView completeDurationUnit = ViewBindings.findChildViewById(rootView, id);
      if (completeDurationUnit == null) {
        break missingId;
      }

      id = R.id.complete_strength;
      RecyclerView completeStrength = ViewBindings.findChildViewById(rootView, id);
      if (completeStrength == null) {
        break missingId;
      }

      id = R.id.complete_strength_view;
      ConstraintLayout completeStrengthView = ViewBindings.findChildViewById(rootView, id);
      if (completeStrengthView == null) {
        break missingId;
      }

      id = R.id.complete_title_view;
      RelativeLayout completeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (completeTitleView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_classify;
      RecyclerView rvClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvClassify == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tv_consume_title;
      TextView tvConsumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumeTitle == null) {
        break missingId;
      }

      id = R.id.tv_duration_title;
      TextView tvDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_easy;
      TextView tvEasy = ViewBindings.findChildViewById(rootView, id);
      if (tvEasy == null) {
        break missingId;
      }

      id = R.id.tv_effort;
      TextView tvEffort = ViewBindings.findChildViewById(rootView, id);
      if (tvEffort == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // viewStatus is the last lookup, so reaching the return below means all thirty ids were
      // found.
      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A different root with every id
      // present throws ClassCastException here.
      return new ActivityPlanCompleteBinding((ConstraintLayout) rootView, btnShare,
          classifyActionName, classifyActionTime, classifyConsume, classifyConsumeImg, classifyImg,
          classifyLine, classifyName, classifyNum, classifyTime, classifyTimeImg, completeAction,
          completeClassifyView, completeConsume, completeContentView, completeDuration,
          completeDurationUnit, completeStrength, completeStrengthView, completeTitleView, ivBack,
          rvClassify, tvActionTitle, tvConsumeTitle, tvDurationTitle, tvEasy, tvEffort, tvQuestion,
          tvSubTitle, viewStatus);
    }
    // Reached only by a break. getResourceName turns the numeric id into a readable name: if
    // tv_question is absent, id holds R.id.tv_question and the message ends with a name of the
    // form package:id/tv_question.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning means no caller can hold a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
