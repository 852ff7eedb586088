/*
 * Maps the item_plan layout onto typed fields: a LinearLayout root with ten children, among them a
 * DashLineView from the uikit module, a CardView and two nested LinearLayouts. inflate creates the
 * tree and delegates to bind, and bind can also wrap a view inflated elsewhere. bind resolves the
 * ten children one at a time in a fixed order and constructs the binding only once all are
 * present. The first missing child aborts binding with a NullPointerException naming its resource.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.plan.R;
import com.meldelor.uikit.widget.DashLineView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The DashLineView type comes from another module, so the layout must use that class under
   * dash_line_2 for the lookup's cast to succeed.
   */
  @NonNull
  public final DashLineView dashLine2;

  @NonNull
  public final TextView dayInfo;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RoundedImageView ivImg;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView plantDayTitle;

  /**
   * Despite its name, rlContent is typed as a CardView, and the lookup casts to that type.
   */
  @NonNull
  public final CardView rlContent;

  @NonNull
  public final TextView tvFit;

  @NonNull
  public final TextView tvTitle;

  private ItemPlanBinding(@NonNull LinearLayout rootView, @NonNull DashLineView dashLine2,
      @NonNull TextView dayInfo, @NonNull ImageView ivCheck, @NonNull RoundedImageView ivImg,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llTitle, @NonNull TextView plantDayTitle,
      @NonNull CardView rlContent, @NonNull TextView tvFit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dashLine2 = dashLine2;
    this.dayInfo = dayInfo;
    this.ivCheck = ivCheck;
    this.ivImg = ivImg;
    this.llInfo = llInfo;
    this.llTitle = llTitle;
    this.plantDayTitle = plantDayTitle;
    this.rlContent = rlContent;
    this.tvFit = tvFit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place the returned root into
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets a non-null parent set layout params while leaving attachment to
    // attachToParent. That flag must not be true with a null parent, since addView would then
    // throw.
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      id = R.id.dash_line_2;
      DashLineView dashLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dashLine2 == null) {
        break missingId;
      }

      id = R.id.day_info;
      TextView dayInfo = ViewBindings.findChildViewById(rootView, id);
      if (dayInfo == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_img;
      RoundedImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // Both ll_info and ll_title are resolved as LinearLayouts. A view of another type under
      // either ID fails with ClassCastException rather than the missing-view error.
      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.plant_day_title;
      TextView plantDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (plantDayTitle == null) {
        break missingId;
      }

      // A view under rl_content that is not a CardView throws ClassCastException here instead of
      // reaching the missing-view message.
      id = R.id.rl_content;
      CardView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_fit;
      TextView tvFit = ViewBindings.findChildViewById(rootView, id);
      if (tvFit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The constructor arguments follow the same order as the
      // lookups.
      return new ItemPlanBinding((LinearLayout) rootView, dashLine2, dayInfo, ivCheck, ivImg,
          llInfo, llTitle, plantDayTitle, rlContent, tvFit, tvTitle);
    }
    // The lookups run alphabetically by ID name, so when several views are absent, the earliest
    // one wins. For example, if iv_check and tv_fit are both missing, the message names iv_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
