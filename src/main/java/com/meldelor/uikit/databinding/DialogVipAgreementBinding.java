/*
 * Gives typed access to the content text and the vip_btn_next text of dialog_vip_agreement.
 * inflate creates the views and delegates to bind, which finds both children or throws. The
 * resulting binding keeps the root for getRoot and the two views as final fields.
 */
package com.meldelor.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.uikit.R;

/**
 * Binding for dialog_vip_agreement: a FrameLayout root.
 */
public final class DialogVipAgreementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView vipBtnNext;

  private DialogVipAgreementBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView vipBtnNext) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.vipBtnNext = vipBtnNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is only used for layout params here. Attaching happens through addView, so a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_vip_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipAgreementBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This is reached only after tv_content was found; if vip_btn_next is absent, the exception
      // names vip_btn_next, not tv_content.
      id = R.id.vip_btn_next;
      TextView vipBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnNext == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and it must be a FrameLayout or the cast throws.
      return new DialogVipAgreementBinding((FrameLayout) rootView, tvContent, vipBtnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
