/*
 * Binds the view_action_end_loading layout, a ConstraintLayout root with ten children, to typed
 * fields. The children include a CircularProgressIndicator, a RoundedImageView, a nested
 * ConstraintLayout and several TextViews. The inflate overloads build the tree and pass its root
 * to bind, and bind can also wrap an existing view. bind fetches each child by ID in a fixed order
 * and builds the binding only after all ten are found. Otherwise it throws a NullPointerException
 * naming the first missing resource, so a returned binding has every field set.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.meldelor.plan.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ViewActionEndLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * endDelayBtn and endJumpBtn are typed as TextView. The layout must declare them as TextView or
   * a subclass of it for bind's casts to succeed.
   */
  @NonNull
  public final TextView endDelayBtn;

  @NonNull
  public final TextView endJumpBtn;

  @NonNull
  public final TextView endNextContent;

  @NonNull
  public final TextView endNextTip;

  /**
   * endNextView is a ConstraintLayout child distinct from the root. It is bound like any other
   * child, by ID lookup below the root.
   */
  @NonNull
  public final ConstraintLayout endNextView;

  /**
   * This is the CircularProgressIndicator type from the Material Components library. A different
   * progress widget under end_progress would fail the cast in bind.
   */
  @NonNull
  public final CircularProgressIndicator endProgress;

  @NonNull
  public final TextView endTip;

  @NonNull
  public final ImageView endTipImg;

  @NonNull
  public final RoundedImageView imgNext;

  @NonNull
  public final TextView plantProgressText;

  private ViewActionEndLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView endDelayBtn, @NonNull TextView endJumpBtn,
      @NonNull TextView endNextContent, @NonNull TextView endNextTip,
      @NonNull ConstraintLayout endNextView, @NonNull CircularProgressIndicator endProgress,
      @NonNull TextView endTip, @NonNull ImageView endTipImg, @NonNull RoundedImageView imgNext,
      @NonNull TextView plantProgressText) {
    this.rootView = rootView;
    this.endDelayBtn = endDelayBtn;
    this.endJumpBtn = endJumpBtn;
    this.endNextContent = endNextContent;
    this.endNextTip = endNextTip;
    this.endNextView = endNextView;
    this.endProgress = endProgress;
    this.endTip = endTip;
    this.endTipImg = endTipImg;
    this.imgNext = imgNext;
    this.plantProgressText = plantProgressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionEndLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root carries no container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionEndLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only attachToParent decides attachment. When that flag is
    // true, parent has to be non-null, or addView throws.
    View root = inflater.inflate(R.layout.view_action_end_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionEndLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      id = R.id.end_delay_btn;
      TextView endDelayBtn = ViewBindings.findChildViewById(rootView, id);
      if (endDelayBtn == null) {
        break missingId;
      }

      id = R.id.end_jump_btn;
      TextView endJumpBtn = ViewBindings.findChildViewById(rootView, id);
      if (endJumpBtn == null) {
        break missingId;
      }

      id = R.id.end_next_content;
      TextView endNextContent = ViewBindings.findChildViewById(rootView, id);
      if (endNextContent == null) {
        break missingId;
      }

      id = R.id.end_next_tip;
      TextView endNextTip = ViewBindings.findChildViewById(rootView, id);
      if (endNextTip == null) {
        break missingId;
      }

      // The lookup searches the views below the root rather than the root itself. So the root
      // cannot stand in for end_next_view, even though both are ConstraintLayouts.
      id = R.id.end_next_view;
      ConstraintLayout endNextView = ViewBindings.findChildViewById(rootView, id);
      if (endNextView == null) {
        break missingId;
      }

      id = R.id.end_progress;
      CircularProgressIndicator endProgress = ViewBindings.findChildViewById(rootView, id);
      if (endProgress == null) {
        break missingId;
      }

      id = R.id.end_tip;
      TextView endTip = ViewBindings.findChildViewById(rootView, id);
      if (endTip == null) {
        break missingId;
      }

      id = R.id.end_tip_img;
      ImageView endTipImg = ViewBindings.findChildViewById(rootView, id);
      if (endTipImg == null) {
        break missingId;
      }

      id = R.id.img_next;
      // imgNext must be a RoundedImageView. A plain ImageView under img_next would throw
      // ClassCastException instead of taking the missing-view path.
      RoundedImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.plant_progress_text;
      TextView plantProgressText = ViewBindings.findChildViewById(rootView, id);
      if (plantProgressText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewActionEndLoadingBinding((ConstraintLayout) rootView, endDelayBtn, endJumpBtn,
          endNextContent, endNextTip, endNextView, endProgress, endTip, endTipImg, imgNext,
          plantProgressText);
    }
    // Because the lookups run in a fixed order from end_delay_btn to plant_progress_text, a layout
    // lacking only end_tip_img yields a message naming end_tip_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
