/*
 * Gives typed access to the views of the activity_pay_plan_vip layout, so callers never look them
 * up by id. Both inflate overloads build the layout and pass its root to bind, and bind can also
 * wrap a tree inflated elsewhere. bind looks up sixteen required child views in a fixed order and
 * passes them to the private constructor. A binding therefore exists only when all of them were
 * found, so every field is non-null and stays fixed. The root must be a RelativeLayout, because
 * bind casts it to that type.
 */
package com.meldelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.R;

public final class ActivityPayPlanVipBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdapterViewFlipper headFlipper;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView img6;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvChannel;

  @NonNull
  public final RecyclerView rvPrice;

  @NonNull
  public final ImageView vipAgreement;

  @NonNull
  public final TextView vipAgreementText;

  @NonNull
  public final LinearLayout vipAgreementView;

  @NonNull
  public final ImageView vipOpenBtn;

  @NonNull
  public final ImageView vipTop;

  /**
   * Private, so the only way to get an instance is a bind call in which every lookup succeeded;
   * the views are stored without being checked again.
   */
  private ActivityPayPlanVipBinding(@NonNull RelativeLayout rootView,
      @NonNull AdapterViewFlipper headFlipper, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView img4, @NonNull ImageView img5,
      @NonNull ImageView img6, @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop,
      @NonNull RecyclerView rvChannel, @NonNull RecyclerView rvPrice, @NonNull ImageView vipAgreement,
      @NonNull TextView vipAgreementText, @NonNull LinearLayout vipAgreementView,
      @NonNull ImageView vipOpenBtn, @NonNull ImageView vipTop) {
    this.rootView = rootView;
    this.headFlipper = headFlipper;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.rvChannel = rvChannel;
    this.rvPrice = rvPrice;
    this.vipAgreement = vipAgreement;
    this.vipAgreementText = vipAgreementText;
    this.vipAgreementView = vipAgreementView;
    this.vipOpenBtn = vipOpenBtn;
    this.vipTop = vipTop;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout methods
   * without a cast; this is the same view that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayPlanVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPlanVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always done by the next step, so the view is added once. If attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pay_plan_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first view that is missing and reports only that one, not all of them.
   */
  @NonNull
  public static ActivityPayPlanVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just tried;
    // only full success returns from inside it. For example, if img3 is absent, head_flipper, img1
    // and img2 are found, id is left at R.id.img3, and no later view is looked up.
    missingId: {
      id = R.id.head_flipper;
      AdapterViewFlipper headFlipper = ViewBindings.findChildViewById(rootView, id);
      if (headFlipper == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img6;
      ImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_channel;
      RecyclerView rvChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvChannel == null) {
        break missingId;
      }

      id = R.id.rv_price;
      RecyclerView rvPrice = ViewBindings.findChildViewById(rootView, id);
      if (rvPrice == null) {
        break missingId;
      }

      id = R.id.vip_agreement;
      ImageView vipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreement == null) {
        break missingId;
      }

      id = R.id.vip_agreement_text;
      TextView vipAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreementText == null) {
        break missingId;
      }

      id = R.id.vip_agreement_view;
      LinearLayout vipAgreementView = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreementView == null) {
        break missingId;
      }

      id = R.id.vip_open_btn;
      ImageView vipOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipOpenBtn == null) {
        break missingId;
      }

      id = R.id.vip_top;
      ImageView vipTop = ViewBindings.findChildViewById(rootView, id);
      if (vipTop == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a RelativeLayout.
      return new ActivityPayPlanVipBinding((RelativeLayout) rootView, headFlipper, img1, img2, img3,
          img4, img5, img6, llBottom, llTop, rvChannel, rvPrice, vipAgreement, vipAgreementText,
          vipAgreementView, vipOpenBtn, vipTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
