/*
 * Binds the item_pay_price layout, exposing its root and seven children as final fields. Either
 * inflate overload turns the layout resource into a view tree, adds it to the given parent only
 * when asked, and then calls bind. bind looks up each child in a fixed order and returns a binding
 * only when all seven exist; otherwise it throws an exception naming the first id it could not
 * find. Callers should build this class through inflate or bind, since the constructor is private.
 */
package com.meldelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.R;

public final class ItemPayPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ItemPayPriceBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llContent,
      @NonNull TextView tvDetail, @NonNull TextView tvMoney, @NonNull TextView tvOriginal,
      @NonNull TextView tvRemark, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvDetail = tvDetail;
    this.tvMoney = tvMoney;
    this.tvOriginal = tvOriginal;
    this.tvRemark = tvRemark;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is left to
    // the explicit addView below. This lets attaching be switched off without losing those params.
    View root = inflater.inflate(R.layout.item_pay_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ll_content, tv_detail, tv_money, tv_original, tv_remark, tv_tip,
    // tv_title, and the first null ends the block. For example, if ll_content, tv_detail and
    // tv_money exist but tv_original does not, id holds R.id.tv_original when control reaches the
    // throw.
    missingId: {
      id = R.id.ll_content;
      RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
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

      // rootView is cast to RelativeLayout here, so the layout's root element must be one. The
      // children found above are passed to the constructor in the same order as its parameters.
      return new ItemPayPriceBinding((RelativeLayout) rootView, llContent, tvDetail, tvMoney,
          tvOriginal, tvRemark, tvTip, tvTitle);
    }
    // Only reached through a break; the numeric id is turned into its resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
