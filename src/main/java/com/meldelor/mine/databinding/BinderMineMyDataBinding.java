/*
 * Binds the personal-data card layout R.layout.binder_mine_my_data, whose root is a
 * RoundLinearLayout, to six children: the RoundLinearLayouts ll_edit and rll_bl, the TextView
 * tv_bl, and three HomeMineMyDataItemView children v_age, v_cm and v_kg. Both inflate overloads
 * inflate the layout and pass its root to bind. Bind looks the six IDs up in that fixed order and
 * builds the binding only when every one resolves. Otherwise it throws with the resource name of
 * the first absent view.
 */
package com.meldelor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundLinearLayout;
import com.meldelor.mine.R;
import com.meldelor.mine.index.adapter.binder.mydata.view.HomeMineMyDataItemView;

public final class BinderMineMyDataBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RoundLinearLayout llEdit;

  /**
   * Has its own RoundLinearLayout type, separate from tvBl, so the container and the text inside
   * it can be reached on their own.
   */
  @NonNull
  public final RoundLinearLayout rllBl;

  @NonNull
  public final TextView tvBl;

  @NonNull
  public final HomeMineMyDataItemView vAge;

  @NonNull
  public final HomeMineMyDataItemView vCm;

  @NonNull
  public final HomeMineMyDataItemView vKg;

  private BinderMineMyDataBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLinearLayout llEdit, @NonNull RoundLinearLayout rllBl,
      @NonNull TextView tvBl, @NonNull HomeMineMyDataItemView vAge,
      @NonNull HomeMineMyDataItemView vCm, @NonNull HomeMineMyDataItemView vKg) {
    this.rootView = rootView;
    this.llEdit = llEdit;
    this.rllBl = rllBl;
    this.tvBl = tvBl;
    this.vAge = vAge;
    this.vCm = vCm;
    this.vKg = vKg;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BinderMineMyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinderMineMyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so a given parent only supplies layout parameters. The
    // view is added by hand below when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.binder_mine_my_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BinderMineMyDataBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Each step writes id before its lookup, so a break carries out the ID of the first missing
    // view; if all views up to tv_bl exist but v_age does not, for example, the message names
    // v_age.
    missingId: {
      id = R.id.ll_edit;
      RoundLinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.rll_bl;
      RoundLinearLayout rllBl = ViewBindings.findChildViewById(rootView, id);
      if (rllBl == null) {
        break missingId;
      }

      id = R.id.tv_bl;
      TextView tvBl = ViewBindings.findChildViewById(rootView, id);
      if (tvBl == null) {
        break missingId;
      }

      // The three item views share one type, and only their IDs tell them apart, so a swapped ID
      // in the layout would still bind without any error.
      id = R.id.v_age;
      HomeMineMyDataItemView vAge = ViewBindings.findChildViewById(rootView, id);
      if (vAge == null) {
        break missingId;
      }

      id = R.id.v_cm;
      HomeMineMyDataItemView vCm = ViewBindings.findChildViewById(rootView, id);
      if (vCm == null) {
        break missingId;
      }

      id = R.id.v_kg;
      HomeMineMyDataItemView vKg = ViewBindings.findChildViewById(rootView, id);
      if (vKg == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view; the cast throws ClassCastException if
      // the root is not a RoundLinearLayout.
      return new BinderMineMyDataBinding((RoundLinearLayout) rootView, llEdit, rllBl, tvBl, vAge,
          vCm, vKg);
    }
    // The exception reports the resource name for id rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
