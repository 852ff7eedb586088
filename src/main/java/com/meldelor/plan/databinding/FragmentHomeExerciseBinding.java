/*
 * Gives typed access to the views of the fragment_home_exercise layout. Either inflate overload
 * inflates that layout and passes the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up eleven required child views by id, one after another, and hands them
 * with the root to the private constructor. The result holds only final references, so it reflects
 * the view tree as it was at bind time and never searches it again.
 */
package com.meldelor.plan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.meldelor.plan.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

public final class FragmentHomeExerciseBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to CoordinatorLayout, so a layout with any
   * other root type fails there with a ClassCastException before any field is set.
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
  public final Banner exerciseBanner;

  @NonNull
  public final RoundLinesIndicator exerciseBannerIndicator;

  @NonNull
  public final RecyclerView exerciseRecycle;

  @NonNull
  public final SwipeRefreshLayout exerciseRefresh;

  @NonNull
  public final View exerciseTop;

  @NonNull
  public final LinearLayout toolTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBarTitle;

  /**
   * Private, so instances come only from bind, which supplies a non-null view for every parameter
   * in the same order as the fields.
   */
  private FragmentHomeExerciseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View barStatus,
      @NonNull CollapsingToolbarLayout collapseView, @NonNull Banner exerciseBanner,
      @NonNull RoundLinesIndicator exerciseBannerIndicator,
      @NonNull RecyclerView exerciseRecycle, @NonNull SwipeRefreshLayout exerciseRefresh,
      @NonNull View exerciseTop, @NonNull LinearLayout toolTitle, @NonNull Toolbar toolbar,
      @NonNull TextView tvBarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barStatus = barStatus;
    this.collapseView = collapseView;
    this.exerciseBanner = exerciseBanner;
    this.exerciseBannerIndicator = exerciseBannerIndicator;
    this.exerciseRecycle = exerciseRecycle;
    this.exerciseRefresh = exerciseRefresh;
    this.exerciseTop = exerciseTop;
    this.toolTitle = toolTitle;
    this.toolbar = toolbar;
    this.tvBarTitle = tvBarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is attached
   * nowhere; the caller must put getRoot() into a hierarchy itself.
   */
  @NonNull
  public static FragmentHomeExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent but still return the layout's own root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.fragment_home_exercise, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails instead of returning a partial binding, because every field is declared non-null and
   * later code may use any of them without checks.
   */
  @NonNull
  public static FragmentHomeExerciseBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run in a fixed order. For example, if app_bar, bar_status and collapse_view are
    // found but exercise_banner is not, the block is left with id equal to R.id.exercise_banner,
    // and the remaining seven views are never searched.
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

      id = R.id.exercise_banner;
      Banner exerciseBanner = ViewBindings.findChildViewById(rootView, id);
      if (exerciseBanner == null) {
        break missingId;
      }

      id = R.id.exercise_banner_indicator;
      RoundLinesIndicator exerciseBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (exerciseBannerIndicator == null) {
        break missingId;
      }

      id = R.id.exercise_recycle;
      RecyclerView exerciseRecycle = ViewBindings.findChildViewById(rootView, id);
      if (exerciseRecycle == null) {
        break missingId;
      }

      id = R.id.exercise_refresh;
      SwipeRefreshLayout exerciseRefresh = ViewBindings.findChildViewById(rootView, id);
      if (exerciseRefresh == null) {
        break missingId;
      }

      id = R.id.exercise_top;
      View exerciseTop = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTop == null) {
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

      // Reached only when all eleven lookups returned a view.
      return new FragmentHomeExerciseBinding((CoordinatorLayout) rootView, appBar, barStatus,
          collapseView, exerciseBanner, exerciseBannerIndicator, exerciseRecycle, exerciseRefresh,
          exerciseTop, toolTitle, toolbar, tvBarTitle);
    }
    // getResourceName turns the numeric id into a readable name for the message, giving the
    // package, type and entry, such as the exercise_banner entry, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
