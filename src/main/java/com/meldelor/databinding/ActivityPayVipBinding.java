/*
 * Gives typed access to the views of the activity_pay_vip layout. Both inflate overloads build the
 * layout and pass its root to bind, and bind can also wrap a tree inflated elsewhere. bind looks
 * up thirteen required child views in a fixed order and passes them to the private constructor
 * only when all of them were found. As a result, every public field is non-null and stays fixed.
 * The root must be a RelativeLayout, because bind casts it to that type.
 */
package com.meldelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public final class ActivityPayVipBinding implements ViewBinding {
  /**
   * Root of the bound tree, reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleIndicator bannerIndicator;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final RecyclerView rvPayChannel;

  @NonNull
  public final RecyclerView rvPrice;

  /**
   * Typed as a plain View, so any kind of view with the view_line id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ImageView vipAgreement;

  @NonNull
  public final TextView vipAgreementText;

  @NonNull
  public final LinearLayout vipAgreementView;

  @NonNull
  public final TextView vipBtnNext;

  @NonNull
  public final ImageView vipClose;

  /**
   * Private, so instances come only from bind after every lookup succeeded.
   */
  private ActivityPayVipBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleIndicator bannerIndicator, @NonNull Banner bannerView,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llPay, @NonNull LinearLayout llTip,
      @NonNull RecyclerView rvPayChannel, @NonNull RecyclerView rvPrice, @NonNull View viewLine,
      @NonNull ImageView vipAgreement, @NonNull TextView vipAgreementText,
      @NonNull LinearLayout vipAgreementView, @NonNull TextView vipBtnNext,
      @NonNull ImageView vipClose) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerView = bannerView;
    this.llBottom = llBottom;
    this.llPay = llPay;
    this.llTip = llTip;
    this.rvPayChannel = rvPayChannel;
    this.rvPrice = rvPrice;
    this.viewLine = viewLine;
    this.vipAgreement = vipAgreement;
    this.vipAgreementText = vipAgreementText;
    this.vipAgreementView = vipAgreementView;
    this.vipBtnNext = vipBtnNext;
    this.vipClose = vipClose;
  }

  /**
   * Returns the same view bind received, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the addView below does the attaching, so the root is
    // added at most once. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_pay_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first missing view breaks out of this labeled block, with id still set to that view's
    // id. For example, if ll_pay is missing, banner_indicator, banner_view and ll_bottom are found
    // first, id is left at R.id.ll_pay, and the remaining nine views are never looked up.
    missingId: {
      id = R.id.banner_indicator;
      CircleIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.rv_pay_channel;
      RecyclerView rvPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvPayChannel == null) {
        break missingId;
      }

      id = R.id.rv_price;
      RecyclerView rvPrice = ViewBindings.findChildViewById(rootView, id);
      if (rvPrice == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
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

      id = R.id.vip_btn_next;
      TextView vipBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnNext == null) {
        break missingId;
      }

      id = R.id.vip_close;
      ImageView vipClose = ViewBindings.findChildViewById(rootView, id);
      if (vipClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a RelativeLayout.
      return new ActivityPayVipBinding((RelativeLayout) rootView, bannerIndicator, bannerView,
          llBottom, llPay, llTip, rvPayChannel, rvPrice, viewLine, vipAgreement, vipAgreementText,
          vipAgreementView, vipBtnNext, vipClose);
    }
    // The resource name replaces the bare number in the message, so the missing view can be found
    // in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller never receives a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
