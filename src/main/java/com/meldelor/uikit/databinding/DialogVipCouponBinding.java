/*
 * Exposes the three image views of dialog_vip_coupon through a binding object. Either inflate
 * overload builds the tree and calls bind, which fetches the children in a fixed order and throws
 * on the first missing one. Callers then reach the views through the final fields and the root
 * through getRoot.
 */
package com.meldelor.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.uikit.R;

/**
 * Binding for dialog_vip_coupon: a FrameLayout root.
 */
public final class DialogVipCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnGet;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  private DialogVipCouponBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnGet,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added with addView when requested; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.dialog_vip_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipCouponBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view.
    missingId: {
      // The order is btn_get, iv_bg, iv_close, so a layout lacking both iv_bg and iv_close reports
      // only iv_bg.
      id = R.id.btn_get;
      ImageView btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Requires a FrameLayout root; the cast throws ClassCastException for any other root type.
      return new DialogVipCouponBinding((FrameLayout) rootView, btnGet, ivBg, ivClose);
    }
    // A missing view raises a NullPointerException carrying the resource name, instead of
    // returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
