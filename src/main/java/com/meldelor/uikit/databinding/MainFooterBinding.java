/*
 * Binds main_footer, a LinearLayout root with three numbered groups, each made of a bottom_view
 * container, an image and a text. inflate builds the tree and calls bind, which finds all nine
 * children and throws on the first missing one. It checks the containers first, then the images,
 * then the texts. After that the binding only hands out these final references and the root.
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
 * Binding for main_footer: a LinearLayout root.
 */
public final class MainFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All nine child fields are required and none is optional, so a layout variant lacking any
   * numbered view cannot be bound.
   */
  @NonNull
  public final LinearLayout bottomView1;

  @NonNull
  public final LinearLayout bottomView2;

  @NonNull
  public final LinearLayout bottomView3;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  private MainFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomView1,
      @NonNull LinearLayout bottomView2, @NonNull LinearLayout bottomView3,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.bottomView1 = bottomView1;
    this.bottomView2 = bottomView2;
    this.bottomView3 = bottomView3;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless. When attachToParent is true, addView attaches the root,
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.main_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFooterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view.
    missingId: {
      id = R.id.bottom_view_1;
      LinearLayout bottomView1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomView1 == null) {
        break missingId;
      }

      id = R.id.bottom_view_2;
      LinearLayout bottomView2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomView2 == null) {
        break missingId;
      }

      id = R.id.bottom_view_3;
      LinearLayout bottomView3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomView3 == null) {
        break missingId;
      }

      // Images are looked up only after all three containers, so a layout missing both
      // bottom_view_3 and image1 reports bottom_view_3.
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // Nine successful lookups lead here; the cast makes a non-LinearLayout root throw
      // ClassCastException.
      return new MainFooterBinding((LinearLayout) rootView, bottomView1, bottomView2, bottomView3,
          image1, image2, image3, text1, text2, text3);
    }
    // id still holds whichever lookup broke out, converted to its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
