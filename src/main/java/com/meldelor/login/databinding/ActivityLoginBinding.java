/*
 * Binds the activity_login layout, exposing its RelativeLayout root, an ImageView, a LoginHeadView
 * and a LoginNormalView. The inflate overloads turn the layout resource into a view tree, attach
 * it to a parent only on request, and call bind. bind looks up iv_bg, v_head and v_normal in that
 * order and builds the binding only when all three are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.meldelor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.login.R;
import com.meldelor.login.common.view.header.LoginHeadView;
import com.meldelor.login.common.view.normal.LoginNormalView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LoginHeadView vHead;

  @NonNull
  public final LoginNormalView vNormal;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull LoginHeadView vHead, @NonNull LoginNormalView vNormal) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.vHead = vHead;
    this.vNormal = vNormal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToParent is handled by addView below, and
    // asking to attach with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so a break leaves id on the failed view. For
    // example, if iv_bg is present but v_head is not, the message reports v_head's resource name
    // and v_normal is never searched.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.v_head;
      // The lookup result is assigned straight to LoginHeadView, so a view with this id of another
      // type fails with ClassCastException rather than taking the missing-id path.
      LoginHeadView vHead = ViewBindings.findChildViewById(rootView, id);
      if (vHead == null) {
        break missingId;
      }

      id = R.id.v_normal;
      LoginNormalView vNormal = ViewBindings.findChildViewById(rootView, id);
      if (vNormal == null) {
        break missingId;
      }

      // This cast requires the layout root to be a RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, ivBg, vHead, vNormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
