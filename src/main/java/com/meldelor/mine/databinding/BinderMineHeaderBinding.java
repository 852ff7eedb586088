/*
 * Binds the header layout R.layout.binder_mine_header, whose root is a RelativeLayout, to four
 * children: the LinearLayout ll_content, the plain View v_bg, a HomeMineHeadUserView and a
 * HomeMineHeadVipView. Both inflate overloads inflate the layout and pass its root to bind. Bind
 * looks up the four IDs in order and builds the binding only when all of them resolve, so a
 * binding never holds a null child. Unlike the card bindings in this package, the root type here
 * is RelativeLayout.
 */
package com.meldelor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.mine.R;
import com.meldelor.mine.index.adapter.binder.header.view.HomeMineHeadUserView;
import com.meldelor.mine.index.adapter.binder.header.view.HomeMineHeadVipView;

public final class BinderMineHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final HomeMineHeadUserView vUser;

  @NonNull
  public final HomeMineHeadVipView vVip;

  private BinderMineHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContent, @NonNull View vBg, @NonNull HomeMineHeadUserView vUser,
      @NonNull HomeMineHeadVipView vVip) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.vBg = vBg;
    this.vUser = vUser;
    this.vVip = vVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BinderMineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinderMineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so a given parent only shapes the layout parameters. The manual
    // addView below runs only for a true attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.binder_mine_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BinderMineHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Each lookup sets id first, so if ll_content and v_bg are found but v_user is not, for
    // example, the error names v_user.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_user;
      HomeMineHeadUserView vUser = ViewBindings.findChildViewById(rootView, id);
      if (vUser == null) {
        break missingId;
      }

      id = R.id.v_vip;
      HomeMineHeadVipView vVip = ViewBindings.findChildViewById(rootView, id);
      if (vVip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new BinderMineHeaderBinding((RelativeLayout) rootView, llContent, vBg, vUser, vVip);
    }
    // Reached only by a break; id still holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
