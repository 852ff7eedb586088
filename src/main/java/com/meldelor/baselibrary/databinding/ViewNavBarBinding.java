/*
 * Binds the navigation bar layout, a LinearLayout root, to nine child views: one FrameLayout, two
 * ImageViews, one LinearLayout, three TextViews and two plain Views. Both inflate methods end in
 * bind, which resolves each child by id in a fixed order and throws on the first one not found.
 * The resulting object only holds references; callers reach the bar's widgets through its public
 * fields.
 */
package com.meldelor.baselibrary.databinding;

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

import com.meldelor.baselibrary.R;

public final class ViewNavBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the private constructor and never reassigned.
   */
  @NonNull
  public final FrameLayout flNavLeft;

  @NonNull
  public final ImageView ivNavLeft;

  @NonNull
  public final ImageView ivNavRight;

  @NonNull
  public final LinearLayout llNavRight;

  @NonNull
  public final TextView tvNavLeftText;

  @NonNull
  public final TextView tvNavRight;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final View vNavLine;

  @NonNull
  public final View vStatusBar;

  private ViewNavBarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flNavLeft,
      @NonNull ImageView ivNavLeft, @NonNull ImageView ivNavRight,
      @NonNull LinearLayout llNavRight, @NonNull TextView tvNavLeftText,
      @NonNull TextView tvNavRight, @NonNull TextView tvNavTitle, @NonNull View vNavLine,
      @NonNull View vStatusBar) {
    this.rootView = rootView;
    this.flNavLeft = flNavLeft;
    this.ivNavLeft = ivNavLeft;
    this.ivNavRight = ivNavRight;
    this.llNavRight = llNavRight;
    this.tvNavLeftText = tvNavLeftText;
    this.tvNavRight = tvNavRight;
    this.tvNavTitle = tvNavTitle;
    this.vNavLine = vNavLine;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the bar detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply only layout params; the view is attached by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order fl_nav_left, iv_nav_left, iv_nav_right, ll_nav_right,
      // tv_nav_left_text, tv_nav_right, tv_nav_title, v_nav_line, v_status_bar; e.g. if only
      // tv_nav_title is absent, the six earlier finds succeed, the exception names tv_nav_title
      // and the last two are never checked.
      id = R.id.fl_nav_left;
      FrameLayout flNavLeft = ViewBindings.findChildViewById(rootView, id);
      if (flNavLeft == null) {
        break missingId;
      }

      id = R.id.iv_nav_left;
      ImageView ivNavLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivNavLeft == null) {
        break missingId;
      }

      id = R.id.iv_nav_right;
      ImageView ivNavRight = ViewBindings.findChildViewById(rootView, id);
      if (ivNavRight == null) {
        break missingId;
      }

      id = R.id.ll_nav_right;
      LinearLayout llNavRight = ViewBindings.findChildViewById(rootView, id);
      if (llNavRight == null) {
        break missingId;
      }

      id = R.id.tv_nav_left_text;
      TextView tvNavLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvNavLeftText == null) {
        break missingId;
      }

      id = R.id.tv_nav_right;
      TextView tvNavRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNavRight == null) {
        break missingId;
      }

      id = R.id.tv_nav_title;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      id = R.id.v_nav_line;
      // vNavLine and vStatusBar are typed as plain View, so any view with these ids passes the
      // check.
      View vNavLine = ViewBindings.findChildViewById(rootView, id);
      if (vNavLine == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      // Reaching here means all nine lookups returned views; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ViewNavBarBinding((LinearLayout) rootView, flNavLeft, ivNavLeft, ivNavRight,
          llNavRight, tvNavLeftText, tvNavRight, tvNavTitle, vNavLine, vStatusBar);
    }
    // Only reached through a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
