/*
 * Binds the activity_login_mobile layout, keeping its RelativeLayout root and ten children in
 * final fields. The children are two EditTexts, an ImageView, two RoundLinearLayouts, a
 * LinearLayout, two RoundTextViews, a TextView and a LoginHeadView. inflate creates the tree from
 * the layout resource, adds it to the parent only when attachToParent is true, and passes the root
 * to bind. bind searches for the ten ids one after another and returns a binding only if every one
 * is found. The first miss ends the search and throws an exception with that id's resource name.
 */
package com.meldelor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.meldelor.login.R;
import com.meldelor.login.common.view.header.LoginHeadView;

public final class ActivityLoginMobileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RoundLinearLayout llMobile;

  @NonNull
  public final LinearLayout llVerify;

  @NonNull
  public final RoundLinearLayout llWx;

  @NonNull
  public final RoundTextView tvLogin;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final RoundTextView tvVerify;

  @NonNull
  public final LoginHeadView vHead;

  private ActivityLoginMobileBinding(@NonNull RelativeLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView ivBg, @NonNull RoundLinearLayout llMobile,
      @NonNull LinearLayout llVerify, @NonNull RoundLinearLayout llWx,
      @NonNull RoundTextView tvLogin, @NonNull TextView tvOther, @NonNull RoundTextView tvVerify,
      @NonNull LoginHeadView vHead) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivBg = ivBg;
    this.llMobile = llMobile;
    this.llVerify = llVerify;
    this.llWx = llWx;
    this.tvLogin = tvLogin;
    this.tvOther = tvOther;
    this.tvVerify = tvVerify;
    this.vHead = vHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here; it uses parent only to produce layout params. The
    // attach decision is the addView call below, which throws when parent is null.
    View root = inflater.inflate(R.layout.activity_login_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMobileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is et_code, et_phone, iv_bg, ll_mobile, ll_verify, ll_wx, tv_login,
    // tv_other, tv_verify, v_head, and id is updated before each lookup. For example, if the first
    // five are found but ll_wx is missing, the break leaves id equal to R.id.ll_wx, and the later
    // four are never searched.
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      // The found view is assigned as a RoundLinearLayout, so a view with this id of a different
      // class throws ClassCastException instead of reaching the missing-id error.
      RoundLinearLayout llMobile = ViewBindings.findChildViewById(rootView, id);
      if (llMobile == null) {
        break missingId;
      }

      id = R.id.ll_verify;
      LinearLayout llVerify = ViewBindings.findChildViewById(rootView, id);
      if (llVerify == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      RoundLinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.tv_login;
      RoundTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      RoundTextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      id = R.id.v_head;
      LoginHeadView vHead = ViewBindings.findChildViewById(rootView, id);
      if (vHead == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, and the ten children are passed in the
      // constructor's parameter order.
      return new ActivityLoginMobileBinding((RelativeLayout) rootView, etCode, etPhone, ivBg,
          llMobile, llVerify, llWx, tvLogin, tvOther, tvVerify, vHead);
    }
    // Reached only through a break from the block above, where id names the missing view; the
    // resource name makes the failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
