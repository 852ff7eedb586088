/*
 * Binds the dialog_question_back layout: a LinearLayout root holding cancel and commit TextViews
 * and a RecyclerView. The two inflate overloads and direct calls to bind all pass through bind.
 * bind resolves the three children by id and returns a binding only when none is missing.
 */
package com.meldelor.managerlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.meldelor.managerlibrary.R;

public final class DialogQuestionBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final RecyclerView rvQuestion;

  private DialogQuestionBackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnCommit, @NonNull RecyclerView rvQuestion) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCommit = btnCommit;
    this.rvQuestion = rvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so no container turns the root's layout
    // attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_question_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionBackBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for early exits: each failed lookup breaks out with id still set
    // to that view's id, which the lines after the block turn into the exception message.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.rv_question;
      RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      return new DialogQuestionBackBinding((LinearLayout) rootView, btnCancel, btnCommit, rvQuestion);
    }
    // getResourceName gives the package-qualified name, so a missing list yields a message ending
    // in id/rv_question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
