/*
 * Binds item_dialog_pay_channel, a LinearLayout root holding a check image, an icon image and a
 * title. inflate creates the tree and hands it to bind, which looks up three children. bind reuses
 * the root itself as llContent, so that field and getRoot return the same object.
 */
package com.meldelor.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.uikit.R;

/**
 * Binding for item_dialog_pay_channel: a LinearLayout root that is itself ll_content.
 */
public final class ItemDialogPayChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvTitle;

  private ItemDialogPayChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivImg, @NonNull LinearLayout llContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivImg = ivImg;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogPayChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogPayChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attachToParent then adds the root via addView, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.item_dialog_pay_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogPayChannelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // There is no lookup for ll_content. ViewBindings.findChildViewById searches only the root's
      // children, so the root's own id would not be found; the root is cast and stored instead.
      // This step cannot fail, so id is left unchanged.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llContent, so both fields refer to
      // one view.
      return new ItemDialogPayChannelBinding((LinearLayout) rootView, ivCheck, ivImg, llContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
