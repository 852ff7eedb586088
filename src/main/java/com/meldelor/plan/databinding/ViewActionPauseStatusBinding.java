/*
 * View binding for the pause-status layout. Either inflate method turns the layout resource into a
 * view tree and passes it to bind, which finds eight required children by ID and stores them with
 * the root in one holder whose fields never change. Callers then use the public final fields
 * instead of their own lookups. A missing child stops the binding with an exception that names its
 * ID.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.plan.R;

public final class ViewActionPauseStatusBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, typed as the RelativeLayout the
   * bind cast requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pauseContent;

  @NonNull
  public final ImageView pauseContinue;

  @NonNull
  public final ImageView pauseEnd;

  @NonNull
  public final TextView pauseNext;

  /**
   * Typed as a plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View pauseStatus;

  @NonNull
  public final ImageView pauseThumb;

  @NonNull
  public final TextView pauseTip;

  @NonNull
  public final TextView pauseTitle;

  private ViewActionPauseStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pauseContent, @NonNull ImageView pauseContinue,
      @NonNull ImageView pauseEnd, @NonNull TextView pauseNext, @NonNull View pauseStatus,
      @NonNull ImageView pauseThumb, @NonNull TextView pauseTip, @NonNull TextView pauseTitle) {
    this.rootView = rootView;
    this.pauseContent = pauseContent;
    this.pauseContinue = pauseContinue;
    this.pauseEnd = pauseEnd;
    this.pauseNext = pauseNext;
    this.pauseStatus = pauseStatus;
    this.pauseThumb = pauseThumb;
    this.pauseTip = pauseTip;
    this.pauseTitle = pauseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionPauseStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionPauseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attaching is always
    // deferred; when attachToParent is true, parent must be non-null or the addView call below
    // throws.
    View root = inflater.inflate(R.layout.view_action_pause_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionPauseStatusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that child's ID; a
    // full success returns inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.pause_content;
      RelativeLayout pauseContent = ViewBindings.findChildViewById(rootView, id);
      if (pauseContent == null) {
        break missingId;
      }

      id = R.id.pause_continue;
      ImageView pauseContinue = ViewBindings.findChildViewById(rootView, id);
      if (pauseContinue == null) {
        break missingId;
      }

      id = R.id.pause_end;
      ImageView pauseEnd = ViewBindings.findChildViewById(rootView, id);
      if (pauseEnd == null) {
        break missingId;
      }

      id = R.id.pause_next;
      TextView pauseNext = ViewBindings.findChildViewById(rootView, id);
      if (pauseNext == null) {
        break missingId;
      }

      id = R.id.pause_status;
      View pauseStatus = ViewBindings.findChildViewById(rootView, id);
      if (pauseStatus == null) {
        break missingId;
      }

      id = R.id.pause_thumb;
      ImageView pauseThumb = ViewBindings.findChildViewById(rootView, id);
      if (pauseThumb == null) {
        break missingId;
      }

      id = R.id.pause_tip;
      TextView pauseTip = ViewBindings.findChildViewById(rootView, id);
      if (pauseTip == null) {
        break missingId;
      }

      id = R.id.pause_title;
      TextView pauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (pauseTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new ViewActionPauseStatusBinding((RelativeLayout) rootView, pauseContent, pauseContinue,
          pauseEnd, pauseNext, pauseStatus, pauseThumb, pauseTip, pauseTitle);
    }
    // The numeric ID is turned into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
