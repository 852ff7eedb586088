/*
 * Binds the item_guide_expect layout, whose three required children are an ImageView, a
 * RelativeLayout and a TextView. Both inflate overloads build the layout and pass its root to
 * bind, and bind can also wrap a tree inflated elsewhere. A binding is built only when all three
 * children are found, so its fields are never null. The root must be a LinearLayout, because bind
 * casts it to that type.
 */
package com.meldelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.R;

public final class ItemGuideExpectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExpect;

  @NonNull
  public final RelativeLayout rlExpect;

  @NonNull
  public final TextView tvExpect;

  /**
   * Private, so instances come only from a successful bind.
   */
  private ItemGuideExpectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExpect,
      @NonNull RelativeLayout rlExpect, @NonNull TextView tvExpect) {
    this.rootView = rootView;
    this.ivExpect = ivExpect;
    this.rlExpect = rlExpect;
    this.tvExpect = tvExpect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideExpectBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideExpectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_guide_expect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideExpectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order iv_expect, rl_expect, tv_expect. The first that fails leaves its id
    // in id, and later ones are skipped.
    missingId: {
      id = R.id.iv_expect;
      ImageView ivExpect = ViewBindings.findChildViewById(rootView, id);
      if (ivExpect == null) {
        break missingId;
      }

      id = R.id.rl_expect;
      RelativeLayout rlExpect = ViewBindings.findChildViewById(rootView, id);
      if (rlExpect == null) {
        break missingId;
      }

      id = R.id.tv_expect;
      TextView tvExpect = ViewBindings.findChildViewById(rootView, id);
      if (tvExpect == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemGuideExpectBinding((LinearLayout) rootView, ivExpect, rlExpect, tvExpect);
    }
    // Names the missing view in the message by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
