/*
 * Binds the view_mine_common_more layout, a LinearLayout root with no id-bearing children. bind
 * only wraps the root, so getRoot is the binding's sole view access.
 */
package com.meldelor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meldelor.mine.R;

public final class ViewMineCommonMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewMineCommonMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineCommonMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineCommonMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mine_common_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineCommonMoreBinding bind(@NonNull View rootView) {
    // The null check holds even with @NonNull, since Java callers may pass null. A root of any
    // other type fails at the LinearLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewMineCommonMoreBinding((LinearLayout) rootView);
  }
}
