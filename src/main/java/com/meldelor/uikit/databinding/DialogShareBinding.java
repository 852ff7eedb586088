/*
 * Wraps the dialog_share layout so its three LinearLayout buttons, two images and three text views
 * become typed fields. inflate builds the tree and passes it to bind, which resolves all eight
 * children in one pass and fails on the first one it cannot find. After construction the fields
 * never change, since all of them are final.
 */
package com.meldelor.uikit.databinding;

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

import com.meldelor.uikit.R;

/**
 * Binding for dialog_share: a FrameLayout root.
 */
public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The btn* fields are typed as LinearLayout, so code that sets listeners or state on them works
   * with the container view, not a Button.
   */
  @NonNull
  public final LinearLayout btnLocal;

  @NonNull
  public final LinearLayout btnMoment;

  @NonNull
  public final LinearLayout btnWechat;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvConsume;

  @NonNull
  public final TextView tvDuration;

  private DialogShareBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnLocal,
      @NonNull LinearLayout btnMoment, @NonNull LinearLayout btnWechat, @NonNull ImageView ivClose,
      @NonNull ImageView ivShare, @NonNull TextView tvAction, @NonNull TextView tvConsume,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.btnLocal = btnLocal;
    this.btnMoment = btnMoment;
    this.btnWechat = btnWechat;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.tvAction = tvAction;
    this.tvConsume = tvConsume;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, and the explicit addView afterwards adds the
    // root. That call dereferences parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view.
    missingId: {
      // The eight lookups run in the order below. If only tv_consume were missing, the first six
      // succeed and the break leaves id at R.id.tv_consume, the seventh.
      id = R.id.btn_local;
      LinearLayout btnLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnLocal == null) {
        break missingId;
      }

      id = R.id.btn_moment;
      LinearLayout btnMoment = ViewBindings.findChildViewById(rootView, id);
      if (btnMoment == null) {
        break missingId;
      }

      id = R.id.btn_wechat;
      LinearLayout btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_consume;
      TextView tvConsume = ViewBindings.findChildViewById(rootView, id);
      if (tvConsume == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // This is reached only when all eight lookups returned non-null; the cast requires the root
      // to be a FrameLayout.
      return new DialogShareBinding((FrameLayout) rootView, btnLocal, btnMoment, btnWechat, ivClose,
          ivShare, tvAction, tvConsume, tvDuration);
    }
    // Resolves the numeric id to its package:id/name form for the message, so the exception
    // identifies the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
