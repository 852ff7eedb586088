/*
 * View binding for the view_login_normal layout: a LinearLayout root and five required children,
 * which are a check frame, its image, two RoundLinearLayout rows and a tip text. inflate creates
 * the tree unattached, then passes the root to bind. bind looks up each child in a fixed order and
 * either builds the binding or throws, naming the first id it could not find. The private
 * constructor sets every final field once, so a returned binding holds all five views.
 */
package com.meldelor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.flyco.roundview.RoundLinearLayout;
import com.meldelor.login.R;

public final class ViewLoginNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RoundLinearLayout llMobile;

  @NonNull
  public final RoundLinearLayout llWx;

  @NonNull
  public final TextView tvTip;

  private ViewLoginNormalBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCheck, @NonNull ImageView ivCheck, @NonNull RoundLinearLayout llMobile, @NonNull RoundLinearLayout llWx, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.flCheck = flCheck;
    this.ivCheck = ivCheck;
    this.llMobile = llMobile;
    this.llWx = llWx;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching is done separately below; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_login_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginNormalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a failed one jumps out with id naming that view. For example,
    // if ll_mobile is absent, fl_check and iv_check were found, id holds R.id.ll_mobile, and the
    // message names it.
    missingId: {
      id = R.id.fl_check;
      FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      RoundLinearLayout llMobile = ViewBindings.findChildViewById(rootView, id);
      if (llMobile == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      RoundLinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed; the cast needs the root to be a
      // LinearLayout.
      return new ViewLoginNormalBinding((LinearLayout) rootView, flCheck, ivCheck, llMobile, llWx, tvTip);
    }
    // The message carries the full resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
