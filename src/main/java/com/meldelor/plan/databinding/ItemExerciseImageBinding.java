/*
 * Binds the item_exercise_image layout, whose root is a LinearLayout, to seven typed fields: two
 * RoundedImageViews, an ImageView, three TextViews and llRoot. The inflate overloads inflate the
 * layout and pass the root to bind, and bind can also wrap an already inflated view. bind looks up
 * six children by ID and returns a binding only when every one is found. Otherwise it throws a
 * NullPointerException with the missing resource's name.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.plan.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemExerciseImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ImageView ivNum;

  /**
   * Unlike the ivTag fields in the big-image and classify bindings, this one is a
   * RoundedImageView.
   */
  @NonNull
  public final RoundedImageView ivTag;

  /**
   * llRoot is the root view itself, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTip;

  private ItemExerciseImageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivImage, @NonNull ImageView ivNum, @NonNull RoundedImageView ivTag,
      @NonNull LinearLayout llRoot, @NonNull TextView tvContent, @NonNull TextView tvNum,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivNum = ivNum;
    this.ivTag = ivTag;
    this.llRoot = llRoot;
    this.tvContent = tvContent;
    this.tvNum = tvNum;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attachment follows attachToParent alone. A true flag with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.item_exercise_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      id = R.id.iv_image;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_num;
      ImageView ivNum = ViewBindings.findChildViewById(rootView, id);
      if (ivNum == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      RoundedImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      // llRoot needs no ID lookup or null check: it is the rootView cast to LinearLayout, and a
      // root of any other type throws ClassCastException here, before the remaining lookups.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // rootView and llRoot both receive the same LinearLayout instance.
      return new ItemExerciseImageBinding((LinearLayout) rootView, ivImage, ivNum, ivTag, llRoot,
          tvContent, tvNum, tvTip);
    }
    // If, say, only tv_num is missing, the ID still holds R.id.tv_num and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
