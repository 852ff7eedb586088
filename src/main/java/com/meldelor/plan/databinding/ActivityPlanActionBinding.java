/*
 * Binds the activity_plan_action layout, a RelativeLayout root with a PlayerView, image views,
 * text views and progress indicators, to typed fields. inflate passes the inflated root to bind,
 * which finds each child by ID in a fixed order. Two children are included sub-layouts: for those,
 * bind wraps the found view in its own binding class instead of storing the raw view. The private
 * constructor builds the instance only after all 17 lookups succeed, so every field is non-null.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.meldelor.plan.R;

public final class ActivityPlanActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final TextView actionContent;

  @NonNull
  public final TextView actionDownNum;

  @NonNull
  public final ProgressBar actionDownProgress;

  /**
   * Holds a ViewActionEndLoadingBinding built from the view found under action_end_layout, not
   * that View itself.
   */
  @NonNull
  public final ViewActionEndLoadingBinding actionEndLayout;

  @NonNull
  public final ImageView actionImg;

  @NonNull
  public final ImageView actionLast;

  @NonNull
  public final ImageView actionNext;

  /**
   * Holds a ViewActionPauseStatusBinding built from the view found under action_pause_layout, not
   * the View itself.
   */
  @NonNull
  public final ViewActionPauseStatusBinding actionPauseLayout;

  @NonNull
  public final ImageView actionPlay;

  @NonNull
  public final LinearProgressIndicator actionProgress;

  @NonNull
  public final ImageView actionStartNum;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final PlayerView actionVideo;

  @NonNull
  public final RelativeLayout actionVideoDown;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final View statusView;

  /**
   * Private and called only from bind, after every view has passed its null check. The two nested
   * bindings arrive already built.
   */
  private ActivityPlanActionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionClose, @NonNull TextView actionContent,
      @NonNull TextView actionDownNum, @NonNull ProgressBar actionDownProgress,
      @NonNull ViewActionEndLoadingBinding actionEndLayout, @NonNull ImageView actionImg,
      @NonNull ImageView actionLast, @NonNull ImageView actionNext,
      @NonNull ViewActionPauseStatusBinding actionPauseLayout, @NonNull ImageView actionPlay,
      @NonNull LinearProgressIndicator actionProgress, @NonNull ImageView actionStartNum,
      @NonNull TextView actionTime, @NonNull PlayerView actionVideo,
      @NonNull RelativeLayout actionVideoDown, @NonNull RelativeLayout rlBottom,
      @NonNull View statusView) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionContent = actionContent;
    this.actionDownNum = actionDownNum;
    this.actionDownProgress = actionDownProgress;
    this.actionEndLayout = actionEndLayout;
    this.actionImg = actionImg;
    this.actionLast = actionLast;
    this.actionNext = actionNext;
    this.actionPauseLayout = actionPauseLayout;
    this.actionPlay = actionPlay;
    this.actionProgress = actionProgress;
    this.actionStartNum = actionStartNum;
    this.actionTime = actionTime;
    this.actionVideo = actionVideo;
    this.actionVideoDown = actionVideoDown;
    this.rlBottom = rlBottom;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater attaching, so root is the layout's RelativeLayout even when a
    // parent is given. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_plan_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanActionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID kept for the error below.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. Views
    // after the first miss are never searched.
    missingId: {
      id = R.id.action_close;
      ImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_content;
      TextView actionContent = ViewBindings.findChildViewById(rootView, id);
      if (actionContent == null) {
        break missingId;
      }

      id = R.id.action_down_num;
      TextView actionDownNum = ViewBindings.findChildViewById(rootView, id);
      if (actionDownNum == null) {
        break missingId;
      }

      id = R.id.action_down_progress;
      ProgressBar actionDownProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionDownProgress == null) {
        break missingId;
      }

      id = R.id.action_end_layout;
      // Looked up as a plain View and checked for null before it is bound. This null check covers
      // only the view under action_end_layout.
      View actionEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionEndLayout == null) {
        break missingId;
      }
      // The nested binding is made at once, before the later lookups. If a later view is missing,
      // this object is dropped along with the failed bind.
      ViewActionEndLoadingBinding binding_actionEndLayout = ViewActionEndLoadingBinding.bind(actionEndLayout);

      id = R.id.action_img;
      ImageView actionImg = ViewBindings.findChildViewById(rootView, id);
      if (actionImg == null) {
        break missingId;
      }

      id = R.id.action_last;
      ImageView actionLast = ViewBindings.findChildViewById(rootView, id);
      if (actionLast == null) {
        break missingId;
      }

      id = R.id.action_next;
      ImageView actionNext = ViewBindings.findChildViewById(rootView, id);
      if (actionNext == null) {
        break missingId;
      }

      id = R.id.action_pause_layout;
      View actionPauseLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionPauseLayout == null) {
        break missingId;
      }
      // Same pattern as action_end_layout. This nested bind runs between the action_pause_layout
      // check and the action_play lookup, so any failure inside it surfaces before action_play and
      // later IDs are checked.
      ViewActionPauseStatusBinding binding_actionPauseLayout = ViewActionPauseStatusBinding.bind(actionPauseLayout);

      id = R.id.action_play;
      ImageView actionPlay = ViewBindings.findChildViewById(rootView, id);
      if (actionPlay == null) {
        break missingId;
      }

      id = R.id.action_progress;
      LinearProgressIndicator actionProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionProgress == null) {
        break missingId;
      }

      id = R.id.action_start_num;
      ImageView actionStartNum = ViewBindings.findChildViewById(rootView, id);
      if (actionStartNum == null) {
        break missingId;
      }

      id = R.id.action_time;
      TextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      id = R.id.action_video;
      PlayerView actionVideo = ViewBindings.findChildViewById(rootView, id);
      if (actionVideo == null) {
        break missingId;
      }

      id = R.id.action_video_down;
      RelativeLayout actionVideoDown = ViewBindings.findChildViewById(rootView, id);
      if (actionVideoDown == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Both nested bindings are passed in place of their views. The cast to RelativeLayout comes
      // after all lookups, so a root of another type fails here with ClassCastException.
      return new ActivityPlanActionBinding((RelativeLayout) rootView, actionClose, actionContent,
          actionDownNum, actionDownProgress, binding_actionEndLayout, actionImg, actionLast,
          actionNext, binding_actionPauseLayout, actionPlay, actionProgress, actionStartNum,
          actionTime, actionVideo, actionVideoDown, rlBottom, statusView);
    }
    // Example: with action_img missing but everything before it present, binding_actionEndLayout
    // has already been built and is dropped. The message then names action_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
