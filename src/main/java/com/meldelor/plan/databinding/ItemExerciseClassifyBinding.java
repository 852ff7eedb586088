/*
 * Gives typed access to the item_exercise_classify layout: a RelativeLayout root plus contentView,
 * ivImage, ivTag, tvTip and tvTitle. These are the same fields and types as
 * ItemExerciseBigImageBinding, bound against a different layout resource. Callers either use an
 * inflate overload or hand an existing view to bind. bind confirms all five children before
 * constructing the binding, so every field is non-null after creation. A missing child throws a
 * NullPointerException that carries the child's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.plan.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemExerciseClassifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ItemExerciseClassifyBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull RoundedImageView ivImage,
      @NonNull ImageView ivTag, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.ivImage = ivImage;
    this.ivTag = ivTag;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the result must be added to a container
    // by the caller if it is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent shape the root's layout params without adding it
    // yet. The addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_exercise_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseClassifyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_image;
      // ivImage is the RoundedImageView type; a plain ImageView with this ID would fail the
      // generic assignment with ClassCastException, not a null.
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a RelativeLayout.
      return new ItemExerciseClassifyBinding((RelativeLayout) rootView, contentView, ivImage,
          ivTag, tvTip, tvTitle);
    }
    // The lookups run in a fixed order: content_view, iv_image, iv_tag, tv_tip, tv_title. So if
    // content_view is absent, the message names it even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
