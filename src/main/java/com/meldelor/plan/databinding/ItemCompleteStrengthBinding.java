/*
 * Binds the item_complete_strength layout, rooted at a RelativeLayout, to its single TextView
 * tv_num. With only one lookup, bind checks and throws directly instead of using a labelled block;
 * inflate creates the tree and delegates to bind.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.plan.R;

public final class ItemCompleteStrengthBinding implements ViewBinding {
  /**
   * Cast to RelativeLayout in bind, so a root of another type fails there; getRoot returns this
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNum;

  private ItemCompleteStrengthBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompleteStrengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call; attaching happens only through addView and
   * needs a non-null parent.
   */
  @NonNull
  public static ItemCompleteStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_complete_strength, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompleteStrengthBinding bind(@NonNull View rootView) {
    // One required view, so the failing id is always R.id.tv_num, and the message names that
    // entry.
    int id = R.id.tv_num;
    TextView tvNum = ViewBindings.findChildViewById(rootView, id);
    if (tvNum == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemCompleteStrengthBinding((RelativeLayout) rootView, tvNum);
  }
}
