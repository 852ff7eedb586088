/*
 * View binding for the dialog_back layout: a FrameLayout root and thirteen required children. They
 * are the exit, next and tip texts; the left, right, vip and close images; a content LinearLayout;
 * two classify images with their title and tip texts; and an image ViewPager. inflate builds the
 * tree unattached, adds it to the parent if asked, and hands it to bind. bind looks up the
 * children one at a time in alphabetical id order; the first missing one throws a
 * NullPointerException naming its resource, so a returned binding has every field set.
 */
package com.meldelor.managerlibrary.databinding;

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
import androidx.viewpager.widget.ViewPager;
import com.meldelor.managerlibrary.R;

public final class DialogBackBinding implements ViewBinding {
  /**
   * The root is private, and getRoot returns it typed as FrameLayout, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final ImageView btnVip;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivClassify;

  @NonNull
  public final ImageView ivClassifyTag;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ViewPager pagerImg;

  @NonNull
  public final TextView tvClassifyTip;

  @NonNull
  public final TextView tvClassifyTitle;

  @NonNull
  public final TextView tvTip;

  /**
   * Only bind calls this private constructor, and only after all thirteen lookups succeed, so no
   * field is ever null.
   */
  private DialogBackBinding(@NonNull FrameLayout rootView, @NonNull TextView btnExit, @NonNull ImageView btnLeft, @NonNull TextView btnNext, @NonNull ImageView btnRight, @NonNull ImageView btnVip, @NonNull LinearLayout content, @NonNull ImageView ivClassify, @NonNull ImageView ivClassifyTag, @NonNull ImageView ivClose, @NonNull ViewPager pagerImg, @NonNull TextView tvClassifyTip, @NonNull TextView tvClassifyTitle, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnLeft = btnLeft;
    this.btnNext = btnNext;
    this.btnRight = btnRight;
    this.btnVip = btnVip;
    this.content = content;
    this.ivClassify = ivClassify;
    this.ivClassifyTag = ivClassifyTag;
    this.ivClose = ivClose;
    this.pagerImg = pagerImg;
    this.tvClassifyTip = tvClassifyTip;
    this.tvClassifyTitle = tvClassifyTitle;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the view stays unattached here.
    View root = inflater.inflate(R.layout.dialog_back, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a null result breaks out with id naming that view.
    // For example, if content is absent, the five btn_ lookups succeeded, id holds R.id.content,
    // and the message names content.
    missingId: {
      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      ImageView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_classify;
      ImageView ivClassify = ViewBindings.findChildViewById(rootView, id);
      if (ivClassify == null) {
        break missingId;
      }

      id = R.id.iv_classify_tag;
      ImageView ivClassifyTag = ViewBindings.findChildViewById(rootView, id);
      if (ivClassifyTag == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pager_img;
      // The generic result is cast to ViewPager on assignment, so a view at pager_img of another
      // type throws ClassCastException here.
      ViewPager pagerImg = ViewBindings.findChildViewById(rootView, id);
      if (pagerImg == null) {
        break missingId;
      }

      id = R.id.tv_classify_tip;
      TextView tvClassifyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyTip == null) {
        break missingId;
      }

      id = R.id.tv_classify_title;
      TextView tvClassifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // This is reached only when all thirteen children are found; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new DialogBackBinding((FrameLayout) rootView, btnExit, btnLeft, btnNext, btnRight, btnVip, content, ivClassify, ivClassifyTag, ivClose, pagerImg, tvClassifyTip, tvClassifyTitle, tvTip);
    }
    // getResourceName gives the name in package:type/entry form, which the message then shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
