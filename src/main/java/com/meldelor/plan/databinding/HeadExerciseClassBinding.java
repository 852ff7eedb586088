/*
 * Binds the head_exercise_class layout, whose root is a ConstraintLayout, to three required views:
 * an AdapterViewFlipper, a TextView and a RecyclerView. inflate creates the tree and defers to
 * bind, which checks the three ids in order and throws on the first one absent.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.plan.R;

public final class HeadExerciseClassBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so any other root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdapterViewFlipper headFlipper;

  @NonNull
  public final TextView headTitle;

  @NonNull
  public final RecyclerView rvAlbum;

  private HeadExerciseClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdapterViewFlipper headFlipper, @NonNull TextView headTitle,
      @NonNull RecyclerView rvAlbum) {
    this.rootView = rootView;
    this.headFlipper = headFlipper;
    this.headTitle = headTitle;
    this.rvAlbum = rvAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadExerciseClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, then added to parent only when attachToParent
   * is true; a null parent combined with true fails at addView.
   */
  @NonNull
  public static HeadExerciseClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.head_exercise_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadExerciseClassBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Checks head_flipper, then head_title, then rv_album. If only rv_album is absent, id holds
    // R.id.rv_album when the block is left.
    missingId: {
      id = R.id.head_flipper;
      AdapterViewFlipper headFlipper = ViewBindings.findChildViewById(rootView, id);
      if (headFlipper == null) {
        break missingId;
      }

      id = R.id.head_title;
      TextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      id = R.id.rv_album;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      return new HeadExerciseClassBinding((ConstraintLayout) rootView, headFlipper, headTitle,
          rvAlbum);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
