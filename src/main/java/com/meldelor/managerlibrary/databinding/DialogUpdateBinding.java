/*
 * Binds the dialog_update layout: a LinearLayout root with a close ImageView, a ProgressBar and
 * three TextViews for the commit action, message and update tip. inflate always routes through
 * bind, which looks up the five children in a fixed order and throws naming the first one missing.
 * A built binding therefore never holds a null view.
 */
package com.meldelor.managerlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.meldelor.managerlibrary.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvUpdateTip;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ProgressBar pb, @NonNull TextView tvCommit, @NonNull TextView tvMsg, @NonNull TextView tvUpdateTip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pb = pb;
    this.tvCommit = tvCommit;
    this.tvMsg = tvMsg;
    this.tvUpdateTip = tvUpdateTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added by hand, which ends the same as
    // letting the inflater attach it, while parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    // A null parent with attachToParent true reaches addView on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_update_tip;
      TextView tvUpdateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTip == null) {
        break missingId;
      }

      // Casts the root; a view that is not a LinearLayout throws ClassCastException here.
      return new DialogUpdateBinding((LinearLayout) rootView, ivClose, pb, tvCommit, tvMsg, tvUpdateTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
