/*
 * Binds the dialog_open_vip layout's eight child views: four ImageViews, two TextViews, and two
 * RecyclerViews for the price and channel lists. The inflate overloads always end in bind. bind
 * looks up each id in turn and either returns a binding that holds every view or throws a
 * NullPointerException naming the first missing one, so no field of a built binding is null. This
 * class configures none of the views.
 */
package com.meldelor.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.uikit.R;

/**
 * Binding for dialog_open_vip: a FrameLayout root.
 */
public final class DialogOpenVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBottom;

  /**
   * Found by id only; a RecyclerView shows nothing until the code showing the dialog gives it a
   * layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView rvChannel;

  /**
   * Like rvChannel, this list gets no layout manager or adapter here.
   */
  @NonNull
  public final RecyclerView rvPrice;

  @NonNull
  public final ImageView vipAgreement;

  @NonNull
  public final TextView vipAgreementText;

  @NonNull
  public final TextView vipBtnNext;

  @NonNull
  public final ImageView vipClose;

  @NonNull
  public final ImageView vipTitle;

  private DialogOpenVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBottom,
      @NonNull RecyclerView rvChannel, @NonNull RecyclerView rvPrice,
      @NonNull ImageView vipAgreement, @NonNull TextView vipAgreementText,
      @NonNull TextView vipBtnNext, @NonNull ImageView vipClose, @NonNull ImageView vipTitle) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.rvChannel = rvChannel;
    this.rvPrice = rvPrice;
    this.vipAgreement = vipAgreement;
    this.vipAgreementText = vipAgreementText;
    this.vipBtnNext = vipBtnNext;
    this.vipClose = vipClose;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView below attaches when asked, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenVipBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view.
    missingId: {
      // The lookup order decides which id the error names when several are missing. For example,
      // with both vip_close and iv_bottom absent, iv_bottom is checked first and is the one
      // reported.
      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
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

      id = R.id.vip_title;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogOpenVipBinding((FrameLayout) rootView, ivBottom, rvChannel, rvPrice,
          vipAgreement, vipAgreementText, vipBtnNext, vipClose, vipTitle);
    }
    // getResourceName gives the full package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
