/*
 * Binds the view_mine_header_user layout: a LinearLayout root holding copy, head and sex
 * ImageViews, the ll_id and ll_service LinearLayouts, and tvId and tvName TextViews. Both inflate
 * overloads hand the new view to bind. bind resolves the seven children in a fixed order and
 * throws naming the first one absent, so a binding is built only with all seven present.
 */
package com.meldelor.mine.databinding;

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
import com.meldelor.mine.R;

public final class ViewMineHeaderUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivSex;

  /**
   * llId and llService are typed LinearLayout, so a view with either id but of another type fails
   * with ClassCastException when bind assigns it.
   */
  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  /**
   * Private; instances come only from bind once all seven lookups have returned non-null.
   */
  private ViewMineHeaderUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCopy, @NonNull ImageView ivHead, @NonNull ImageView ivSex, @NonNull LinearLayout llId, @NonNull LinearLayout llService, @NonNull TextView tvId, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.ivHead = ivHead;
    this.ivSex = ivSex;
    this.llId = llId;
    this.llService = llService;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineHeaderUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineHeaderUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams during inflation. The root is added to it below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_mine_header_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineHeaderUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run iv_copy, iv_head, iv_sex, ll_id, ll_service, tv_id, tv_name. Each sets id
      // first, so a break carries the missing id out.
      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = ViewBindings.findChildViewById(rootView, id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewMineHeaderUserBinding((LinearLayout) rootView, ivCopy, ivHead, ivSex, llId, llService, tvId, tvName);
    }
    // Converts that id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
