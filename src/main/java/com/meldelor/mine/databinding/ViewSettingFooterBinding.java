/*
 * Gives typed access to the nine child views of the view_setting_footer layout: three LinearLayout
 * rows and six TextViews. Inflation always goes through bind. bind checks the ids one after
 * another and either builds the binding from all nine or throws a NullPointerException carrying
 * the resource name of the first id it did not find. A binding therefore exists only when every
 * view was present, which is why each public field is non-null.
 */
package com.meldelor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.meldelor.mine.R;

/**
 * Final, and built only by the static bind, so callers get instances from inflate or bind.
 */
public final class ViewSettingFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llLogoff;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionTitle;

  private ViewSettingFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAbout, @NonNull LinearLayout llLogoff, @NonNull LinearLayout llPermission, @NonNull TextView tvAboutTitle, @NonNull TextView tvCompany, @NonNull TextView tvPermissionTitle, @NonNull TextView tvReport, @NonNull TextView tvVersionName, @NonNull TextView tvVersionTitle) {
    this.rootView = rootView;
    this.llAbout = llAbout;
    this.llLogoff = llLogoff;
    this.llPermission = llPermission;
    this.tvAboutTitle = tvAboutTitle;
    this.tvCompany = tvCompany;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvReport = tvReport;
    this.tvVersionName = tvVersionName;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach; the returned root has no
    // parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled here, not by the inflater, so bind always receives the inflated root
    // rather than the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_setting_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingFooterBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names exactly the missing view. For
    // example, if tv_company is absent, the first four lookups pass and the message names
    // tv_company.
    int id;
    missingId: {
      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_logoff;
      LinearLayout llLogoff = ViewBindings.findChildViewById(rootView, id);
      if (llLogoff == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.tv_about_title;
      TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new ViewSettingFooterBinding((LinearLayout) rootView, llAbout, llLogoff, llPermission, tvAboutTitle, tvCompany, tvPermissionTitle, tvReport, tvVersionName, tvVersionTitle);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
