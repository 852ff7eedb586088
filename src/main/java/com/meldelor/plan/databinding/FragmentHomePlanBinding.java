/*
 * Binds the fragment_home_plan layout to sixteen typed, non-null view fields. inflate builds the
 * view tree, and bind fills the fields by looking up each required id under the root in a fixed
 * order. The constructor is reached only after every lookup has succeeded, so a returned binding
 * never holds a null view. The first id that cannot be found stops the lookups and is reported by
 * name in a NullPointerException.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.meldelor.plan.R;

public final class FragmentHomePlanBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the root to CoordinatorLayout, so a
   * root of another type raises a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View barStatus;

  @NonNull
  public final CollapsingToolbarLayout collapseView;

  @NonNull
  public final LinearLayout plantAssess;

  @NonNull
  public final TextView plantTip;

  @NonNull
  public final TextView plantTitle;

  @NonNull
  public final ConstraintLayout plantTop;

  @NonNull
  public final View plantTopBg;

  @NonNull
  public final ImageView plantVipCard;

  @NonNull
  public final TextView plantVipTip;

  @NonNull
  public final SwipeRefreshLayout refreshPlan;

  @NonNull
  public final RecyclerView rvPlan;

  @NonNull
  public final LinearLayout toolTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final View viewStatus;

  /**
   * Private and called from one place only, the end of bind. The argument order must match the
   * field order: several parameters share a type, such as the three TextViews plantTip, plantTitle
   * and plantVipTip, so swapped arguments would still compile.
   */
  private FragmentHomePlanBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View barStatus,
      @NonNull CollapsingToolbarLayout collapseView, @NonNull LinearLayout plantAssess,
      @NonNull TextView plantTip, @NonNull TextView plantTitle,
      @NonNull ConstraintLayout plantTop, @NonNull View plantTopBg,
      @NonNull ImageView plantVipCard, @NonNull TextView plantVipTip,
      @NonNull SwipeRefreshLayout refreshPlan, @NonNull RecyclerView rvPlan,
      @NonNull LinearLayout toolTitle, @NonNull Toolbar toolbar, @NonNull TextView tvBarTitle,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barStatus = barStatus;
    this.collapseView = collapseView;
    this.plantAssess = plantAssess;
    this.plantTip = plantTip;
    this.plantTitle = plantTitle;
    this.plantTop = plantTop;
    this.plantTopBg = plantTopBg;
    this.plantVipCard = plantVipCard;
    this.plantVipTip = plantVipTip;
    this.refreshPlan = refreshPlan;
    this.rvPlan = rvPlan;
    this.toolTitle = toolTitle;
    this.toolbar = toolbar;
    this.tvBarTitle = tvBarTitle;
    this.viewStatus = viewStatus;
  }

  /**
   * Returns the same view that was passed to bind, which the caller attaches or returns as the
   * fragment's view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is built without parent layout params
   * and is not attached to anything.
   */
  @NonNull
  public static FragmentHomePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself; when
    // parent is given, it is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_home_plan, parent, false);
    // Manual attach. A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all sixteen ids. The lookups search below rootView, so
   * the same id names used in other layouts do not clash as long as each appears in this tree.
   */
  @NonNull
  public static FragmentHomePlanBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The labelled block acts as a single exit point. For example, with the first six views
    // present and plant_top absent, id ends as R.id.plant_top, and rv_plan, view_status and the
    // others after it are not looked up.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bar_status;
      View barStatus = ViewBindings.findChildViewById(rootView, id);
      if (barStatus == null) {
        break missingId;
      }

      id = R.id.collapse_view;
      CollapsingToolbarLayout collapseView = ViewBindings.findChildViewById(rootView, id);
      if (collapseView == null) {
        break missingId;
      }

      id = R.id.plant_assess;
      LinearLayout plantAssess = ViewBindings.findChildViewById(rootView, id);
      if (plantAssess == null) {
        break missingId;
      }

      id = R.id.plant_tip;
      TextView plantTip = ViewBindings.findChildViewById(rootView, id);
      if (plantTip == null) {
        break missingId;
      }

      id = R.id.plant_title;
      TextView plantTitle = ViewBindings.findChildViewById(rootView, id);
      if (plantTitle == null) {
        break missingId;
      }

      id = R.id.plant_top;
      ConstraintLayout plantTop = ViewBindings.findChildViewById(rootView, id);
      if (plantTop == null) {
        break missingId;
      }

      id = R.id.plant_top_bg;
      View plantTopBg = ViewBindings.findChildViewById(rootView, id);
      if (plantTopBg == null) {
        break missingId;
      }

      id = R.id.plant_vip_card;
      ImageView plantVipCard = ViewBindings.findChildViewById(rootView, id);
      if (plantVipCard == null) {
        break missingId;
      }

      id = R.id.plant_vip_tip;
      TextView plantVipTip = ViewBindings.findChildViewById(rootView, id);
      if (plantVipTip == null) {
        break missingId;
      }

      id = R.id.refresh_plan;
      SwipeRefreshLayout refreshPlan = ViewBindings.findChildViewById(rootView, id);
      if (refreshPlan == null) {
        break missingId;
      }

      id = R.id.rv_plan;
      RecyclerView rvPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvPlan == null) {
        break missingId;
      }

      id = R.id.tool_title;
      LinearLayout toolTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // All sixteen views were found; the root cast is the last step that can still fail.
      return new FragmentHomePlanBinding((CoordinatorLayout) rootView, appBar, barStatus,
          collapseView, plantAssess, plantTip, plantTitle, plantTop, plantTopBg, plantVipCard,
          plantVipTip, refreshPlan, rvPlan, toolTitle, toolbar, tvBarTitle, viewStatus);
    }
    // The id left in id is resolved to its full resource name, so the message names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
