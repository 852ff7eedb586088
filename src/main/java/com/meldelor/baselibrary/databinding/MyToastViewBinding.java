/*
 * Binds the toast view layout, a LinearLayout root with a message TextView and a bottom View, to
 * typed fields. bind checks message first and then view_bottom, stops at the first one not found
 * and throws a NullPointerException that names it.
 */
package com.meldelor.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.baselibrary.R;

public final class MyToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final View viewBottom;

  private MyToastViewBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.message = message;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply only layout params; the view is attached by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.my_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyToastViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      // viewBottom is typed as a plain View, so any view with this id passes the check.
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      return new MyToastViewBinding((LinearLayout) rootView, message, viewBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
