/*
 * Binds the login_key_full_view layout, exposing its RelativeLayout root plus an ImageView, a
 * RoundLinearLayout, a TextView and a LoginHeadView. The inflate overloads inflate the layout,
 * attach it to a parent when asked, and call bind. bind finds iv_bg, ll_wx, tv_other and v_head in
 * that order and constructs the binding only when all four exist; the first missing one causes a
 * NullPointerException naming its id.
 */
package com.meldelor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundLinearLayout;
import com.meldelor.login.R;
import com.meldelor.login.common.view.header.LoginHeadView;

public final class LoginKeyFullViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RoundLinearLayout llWx;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final LoginHeadView vHead;

  private LoginKeyFullViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull RoundLinearLayout llWx, @NonNull TextView tvOther, @NonNull LoginHeadView vHead) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.llWx = llWx;
    this.tvOther = tvOther;
    this.vHead = vHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginKeyFullViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginKeyFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets that parent's layout
    // params, and the boolean check below alone decides whether it is added.
    View root = inflater.inflate(R.layout.login_key_full_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginKeyFullViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Since id is set before every lookup, leaving the block by break keeps the id of the failed
    // search. If iv_bg and ll_wx are found but tv_other is not, R.id.tv_other is reported and
    // v_head is not searched.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      // The result is assigned to RoundLinearLayout, so a view with this id of another class leads
      // to ClassCastException rather than the missing-id message.
      RoundLinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.v_head;
      LoginHeadView vHead = ViewBindings.findChildViewById(rootView, id);
      if (vHead == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout.
      return new LoginKeyFullViewBinding((RelativeLayout) rootView, ivBg, llWx, tvOther, vHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
