/*
 * Wraps the item_pay_plan_price layout so callers get its root and four named children without
 * repeated lookups. The inflate overloads build the view tree from the layout resource, may add it
 * to a parent, and then pass the root to bind. bind finds each child by id and keeps it in a final
 * field, or throws as soon as one required child is not found.
 */
package com.meldelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.R;

public final class ItemPayPlanPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvNotMoney;

  @NonNull
  public final TextView tvPayTitle;

  private ItemPayPlanPriceBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlPay,
      @NonNull TextView tvMoney, @NonNull TextView tvNotMoney, @NonNull TextView tvPayTitle) {
    this.rootView = rootView;
    this.rlPay = rlPay;
    this.tvMoney = tvMoney;
    this.tvNotMoney = tvNotMoney;
    this.tvPayTitle = tvPayTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayPlanPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayPlanPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToParent false, so parent only supplies layout params
    // here. Attaching happens by hand on the next lines, and passing true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_pay_plan_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayPlanPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // For example, if rl_pay is found but tv_money is missing, the break carries R.id.tv_money to
    // the error message below.
    missingId: {
      id = R.id.rl_pay;
      RelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_not_money;
      TextView tvNotMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      TextView tvPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemPayPlanPriceBinding((RelativeLayout) rootView, rlPay, tvMoney, tvNotMoney,
          tvPayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
