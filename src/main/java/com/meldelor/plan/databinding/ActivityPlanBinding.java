/*
 * Binds the activity_plan layout to typed fields: a ConstraintLayout root with an image, a
 * circular progress indicator and four text views. inflate inflates the layout and passes the root
 * to bind, which looks up the six children by ID. bind builds the instance only when all are
 * found; otherwise it throws, naming the first ID missing.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.meldelor.plan.R;

public final class ActivityPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView plantBottom;

  @NonNull
  public final CircularProgressIndicator plantProgress;

  @NonNull
  public final TextView plantProgressText;

  @NonNull
  public final TextView plantTip1;

  @NonNull
  public final TextView plantTip2;

  @NonNull
  public final TextView plantTitle;

  /**
   * Reached only from bind after every argument has passed its null check, so all six fields are
   * non-null.
   */
  private ActivityPlanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView plantBottom,
      @NonNull CircularProgressIndicator plantProgress, @NonNull TextView plantProgressText,
      @NonNull TextView plantTip1, @NonNull TextView plantTip2, @NonNull TextView plantTitle) {
    this.rootView = rootView;
    this.plantBottom = plantBottom;
    this.plantProgress = plantProgress;
    this.plantProgressText = plantProgressText;
    this.plantTip1 = plantTip1;
    this.plantTip2 = plantTip2;
    this.plantTitle = plantTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the ConstraintLayout itself. A given
    // parent still supplies its layout params. attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID kept for the error below.
    int id;
    // The lookup order decides which ID is reported. If plant_tip1 and plant_title are both
    // absent, the break at plant_tip1 leaves id at R.id.plant_tip1, and that is the one named.
    missingId: {
      id = R.id.plant_bottom;
      ImageView plantBottom = ViewBindings.findChildViewById(rootView, id);
      if (plantBottom == null) {
        break missingId;
      }

      id = R.id.plant_progress;
      // findChildViewById returns null on a miss. Its result is cast to the declared type, so a
      // view of another class under this ID fails with ClassCastException rather than the
      // missing-view error.
      CircularProgressIndicator plantProgress = ViewBindings.findChildViewById(rootView, id);
      if (plantProgress == null) {
        break missingId;
      }

      id = R.id.plant_progress_text;
      TextView plantProgressText = ViewBindings.findChildViewById(rootView, id);
      if (plantProgressText == null) {
        break missingId;
      }

      id = R.id.plant_tip1;
      TextView plantTip1 = ViewBindings.findChildViewById(rootView, id);
      if (plantTip1 == null) {
        break missingId;
      }

      id = R.id.plant_tip2;
      TextView plantTip2 = ViewBindings.findChildViewById(rootView, id);
      if (plantTip2 == null) {
        break missingId;
      }

      id = R.id.plant_title;
      TextView plantTitle = ViewBindings.findChildViewById(rootView, id);
      if (plantTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here. A root of another type passes all six
      // lookups and then fails with ClassCastException.
      return new ActivityPlanBinding((ConstraintLayout) rootView, plantBottom, plantProgress,
          plantProgressText, plantTip1, plantTip2, plantTitle);
    }
    // getResourceName turns the stored ID into its resource name, so the message reads as the ID
    // name, such as one ending in id/plant_tip1, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
