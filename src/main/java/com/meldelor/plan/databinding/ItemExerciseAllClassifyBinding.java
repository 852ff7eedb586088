/*
 * Binds the item_exercise_all_classify layout, rooted at a RelativeLayout, to six required views,
 * including a ConstraintLayout, content_view, that sits inside the root. bind searches the whole
 * subtree below the root, so views nested in content_view are found as well as direct children.
 * Lookups run in a fixed order, and the first missing id ends the search with a
 * NullPointerException naming it. Otherwise the private constructor receives all six views plus
 * the root.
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

public final class ItemExerciseAllClassifyBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so another root type raises a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView albumTitle;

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

  /**
   * Three parameters are TextViews, albumTitle, tvTip and tvTitle, so only their position keeps
   * each view in its matching field.
   */
  private ItemExerciseAllClassifyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView albumTitle, @NonNull ConstraintLayout contentView,
      @NonNull RoundedImageView ivImage, @NonNull ImageView ivTag, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.albumTitle = albumTitle;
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
  public static ItemExerciseAllClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false, so the layout root is returned; addView runs only for
   * attachToParent true, which requires a non-null parent.
   */
  @NonNull
  public static ItemExerciseAllClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_exercise_all_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * iv_image and tv_title are also used as ids by other layouts, but the lookups are confined to
   * this root's subtree, so only this layout's views are matched.
   */
  @NonNull
  public static ItemExerciseAllClassifyBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Order is album_title, content_view, iv_image, iv_tag, tv_tip, tv_title. For example, with
    // iv_tag absent, id is R.id.iv_tag on exit, and tv_tip and tv_title are skipped.
    missingId: {
      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_image;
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

      // Reached only when all six lookups succeeded.
      return new ItemExerciseAllClassifyBinding((RelativeLayout) rootView, albumTitle, contentView,
          ivImage, ivTag, tvTip, tvTitle);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
