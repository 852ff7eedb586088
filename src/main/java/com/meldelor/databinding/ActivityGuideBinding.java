/*
 * Gives typed, non-null access to the views of R.layout.activity_guide, whose root is a
 * RelativeLayout. Control runs inflate, then bind, then the private constructor. inflate builds
 * the view tree. bind looks up each required child by id beneath the root, and either passes all
 * of them to the constructor or throws naming the first id it could not find. Because construction
 * happens only after every lookup has succeeded, each public field is assigned once and is never
 * null. getRoot hands back the same root view that bind received.
 */
package com.meldelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.meldelor.R;
import com.meldelor.uikit.ruler.HeightView;
import com.meldelor.uikit.wheel.WheelView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View binding for the guide layout, rooted at a {@link RelativeLayout}.
 *
 * @see R.layout#activity_guide
 */
public final class ActivityGuideBinding implements ViewBinding {
    /**
     * Holds the view bind was called with, stored after the cast to RelativeLayout. getRoot
     * returns it unchanged, so this root, not any child, is the view to attach to a window or
     * parent.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from R.id.btn_age_next, the first id bind checks. If this view is absent, the error
     * names it no matter which other ids are missing too.
     */
    @NonNull
    public final TextView btnAgeNext;

    /**
     * Bound from R.id.btn_height_next. Like every field here it is public and final, so callers
     * read it directly but cannot replace it after construction.
     */
    @NonNull
    public final TextView btnHeightNext;

    @NonNull
    public final TextView btnIllnessNext;

    @NonNull
    public final TextView btnInjuryNext;

    @NonNull
    public final TextView btnWeightNext;

    /**
     * Bound from R.id.guide_age and typed as ConstraintLayout, so the layout must declare that
     * type under this id or bind fails with a ClassCastException at the lookup.
     */
    @NonNull
    public final ConstraintLayout guideAge;

    /**
     * A WheelView bound from R.id.guide_age_wheel. It is exposed with its own type, so callers
     * reach its API without a cast.
     */
    @NonNull
    public final WheelView guideAgeWheel;

    @NonNull
    public final ConstraintLayout guideExpect;

    @NonNull
    public final ConstraintLayout guideHeight;

    /**
     * Declared as plain View, so any view type under R.id.guide_height_line satisfies bind;
     * callers need their own cast to use subtype methods.
     */
    @NonNull
    public final View guideHeightLine;

    /**
     * Bound from R.id.guide_height_ruler. It has the same HeightView type as guideWeightRuler, so
     * both rulers are handled through one API.
     */
    @NonNull
    public final HeightView guideHeightRuler;

    /**
     * Bound from R.id.guide_height_text; it sits beside guideHeightUnit, which bind checks right
     * after it.
     */
    @NonNull
    public final TextView guideHeightText;

    @NonNull
    public final TextView guideHeightUnit;

    @NonNull
    public final ConstraintLayout guideIllness;

    @NonNull
    public final ConstraintLayout guideInjury;

    /**
     * Material LinearProgressIndicator bound from R.id.guide_progress, looked up just before the
     * three point views.
     */
    @NonNull
    public final LinearProgressIndicator guideProgress;

    /**
     * The three point views are plain View fields, resolved in the order point1, point2, point3; a
     * missing one stops bind at that id.
     */
    @NonNull
    public final View guideProgressPoint1;

    @NonNull
    public final View guideProgressPoint2;

    @NonNull
    public final View guideProgressPoint3;

    /**
     * A RelativeLayout found beneath the root by R.id.guide_set. It is a separate child, not the
     * rootView field, even though both have the same type.
     */
    @NonNull
    public final RelativeLayout guideSet;

    @NonNull
    public final ConstraintLayout guideSex;

    @NonNull
    public final View guideSexLine;

    @NonNull
    public final ConstraintLayout guideSports;

    /**
     * Plain View bound from R.id.guide_status_view; bind requires only that some view carries this
     * id.
     */
    @NonNull
    public final View guideStatusView;

    @NonNull
    public final ConstraintLayout guideText;

    @NonNull
    public final ConstraintLayout guideWeight;

    /**
     * Plain View bound from R.id.guide_weight_line, the weight counterpart of guideHeightLine.
     */
    @NonNull
    public final View guideWeightLine;

    /**
     * Bound from R.id.guide_weight_ruler, with the same HeightView type as guideHeightRuler.
     */
    @NonNull
    public final HeightView guideWeightRuler;

    @NonNull
    public final TextView guideWeightText;

    @NonNull
    public final TextView guideWeightUnit;

    /**
     * Typed only as ImageView, unlike ivSex1 and ivSex2, so a plain ImageView or any subclass
     * under R.id.iv_logo satisfies bind.
     */
    @NonNull
    public final ImageView ivLogo;

    /**
     * RoundedImageView from the makeramen library, bound from R.id.iv_sex1; the layout must use
     * that class or a subclass for this id.
     */
    @NonNull
    public final RoundedImageView ivSex1;

    @NonNull
    public final RoundedImageView ivSex2;

    /**
     * Bound from R.id.rv_guide_expect. The binding only stores the reference and sets no adapter
     * or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvGuideExpect;

    @NonNull
    public final RecyclerView rvGuideIllness;

    @NonNull
    public final RecyclerView rvGuideInjury;

    /**
     * Last of the four RecyclerView lookups, which bind runs in the order expect, illness, injury,
     * sports, matching the fields.
     */
    @NonNull
    public final RecyclerView rvGuideSports;

    @NonNull
    public final TextView tvAgeExt;

    @NonNull
    public final TextView tvAgeTitle;

    @NonNull
    public final TextView tvExpectTitle;

    /**
     * Bound from R.id.tv_guide_1. Its id has an underscore before the digit, unlike tv_sex1 and
     * iv_sex1, which matters when matching ids in the layout.
     */
    @NonNull
    public final TextView tvGuide1;

    @NonNull
    public final TextView tvHeightExt;

    @NonNull
    public final TextView tvHeightTitle;

    @NonNull
    public final TextView tvIllnessExt;

    @NonNull
    public final TextView tvIllnessTitle;

    @NonNull
    public final TextView tvInjuryExt;

    @NonNull
    public final TextView tvInjuryTitle;

    /**
     * Bound from R.id.tv_sex1 and paired by name with ivSex1; bind checks tv_sex1, tv_sex2 and
     * tv_sex_title in that order.
     */
    @NonNull
    public final TextView tvSex1;

    @NonNull
    public final TextView tvSex2;

    @NonNull
    public final TextView tvSexTitle;

    @NonNull
    public final TextView tvSportsExt;

    @NonNull
    public final TextView tvSportsTitle;

    @NonNull
    public final TextView tvWeightExt;

    /**
     * Bound from R.id.tv_weight_title, the last id bind checks. It can only be reported missing
     * when every earlier lookup has succeeded.
     */
    @NonNull
    public final TextView tvWeightTitle;

    /**
     * Private, so instances come only from bind, which passes arguments in field order. Adding a
     * view means changing the field list, this parameter list, the assignments, the bind lookup
     * and the final constructor call together. Many parameters share a type, so two swapped
     * arguments would still compile and silently bind the wrong views.
     */
    private ActivityGuideBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAgeNext,
            @NonNull TextView btnHeightNext, @NonNull TextView btnIllnessNext,
            @NonNull TextView btnInjuryNext, @NonNull TextView btnWeightNext,
            @NonNull ConstraintLayout guideAge, @NonNull WheelView guideAgeWheel,
            @NonNull ConstraintLayout guideExpect, @NonNull ConstraintLayout guideHeight,
            @NonNull View guideHeightLine, @NonNull HeightView guideHeightRuler,
            @NonNull TextView guideHeightText, @NonNull TextView guideHeightUnit,
            @NonNull ConstraintLayout guideIllness, @NonNull ConstraintLayout guideInjury,
            @NonNull LinearProgressIndicator guideProgress, @NonNull View guideProgressPoint1,
            @NonNull View guideProgressPoint2, @NonNull View guideProgressPoint3,
            @NonNull RelativeLayout guideSet, @NonNull ConstraintLayout guideSex,
            @NonNull View guideSexLine, @NonNull ConstraintLayout guideSports,
            @NonNull View guideStatusView, @NonNull ConstraintLayout guideText,
            @NonNull ConstraintLayout guideWeight, @NonNull View guideWeightLine,
            @NonNull HeightView guideWeightRuler, @NonNull TextView guideWeightText,
            @NonNull TextView guideWeightUnit, @NonNull ImageView ivLogo,
            @NonNull RoundedImageView ivSex1, @NonNull RoundedImageView ivSex2,
            @NonNull RecyclerView rvGuideExpect, @NonNull RecyclerView rvGuideIllness,
            @NonNull RecyclerView rvGuideInjury, @NonNull RecyclerView rvGuideSports,
            @NonNull TextView tvAgeExt, @NonNull TextView tvAgeTitle,
            @NonNull TextView tvExpectTitle, @NonNull TextView tvGuide1,
            @NonNull TextView tvHeightExt, @NonNull TextView tvHeightTitle,
            @NonNull TextView tvIllnessExt, @NonNull TextView tvIllnessTitle,
            @NonNull TextView tvInjuryExt, @NonNull TextView tvInjuryTitle,
            @NonNull TextView tvSex1, @NonNull TextView tvSex2, @NonNull TextView tvSexTitle,
            @NonNull TextView tvSportsExt, @NonNull TextView tvSportsTitle,
            @NonNull TextView tvWeightExt, @NonNull TextView tvWeightTitle) {
        this.rootView = rootView;
        this.btnAgeNext = btnAgeNext;
        this.btnHeightNext = btnHeightNext;
        this.btnIllnessNext = btnIllnessNext;
        this.btnInjuryNext = btnInjuryNext;
        this.btnWeightNext = btnWeightNext;
        this.guideAge = guideAge;
        this.guideAgeWheel = guideAgeWheel;
        this.guideExpect = guideExpect;
        this.guideHeight = guideHeight;
        this.guideHeightLine = guideHeightLine;
        this.guideHeightRuler = guideHeightRuler;
        this.guideHeightText = guideHeightText;
        this.guideHeightUnit = guideHeightUnit;
        this.guideIllness = guideIllness;
        this.guideInjury = guideInjury;
        this.guideProgress = guideProgress;
        this.guideProgressPoint1 = guideProgressPoint1;
        this.guideProgressPoint2 = guideProgressPoint2;
        this.guideProgressPoint3 = guideProgressPoint3;
        this.guideSet = guideSet;
        this.guideSex = guideSex;
        this.guideSexLine = guideSexLine;
        this.guideSports = guideSports;
        this.guideStatusView = guideStatusView;
        this.guideText = guideText;
        this.guideWeight = guideWeight;
        this.guideWeightLine = guideWeightLine;
        this.guideWeightRuler = guideWeightRuler;
        this.guideWeightText = guideWeightText;
        this.guideWeightUnit = guideWeightUnit;
        this.ivLogo = ivLogo;
        this.ivSex1 = ivSex1;
        this.ivSex2 = ivSex2;
        this.rvGuideExpect = rvGuideExpect;
        this.rvGuideIllness = rvGuideIllness;
        this.rvGuideInjury = rvGuideInjury;
        this.rvGuideSports = rvGuideSports;
        this.tvAgeExt = tvAgeExt;
        this.tvAgeTitle = tvAgeTitle;
        this.tvExpectTitle = tvExpectTitle;
        this.tvGuide1 = tvGuide1;
        this.tvHeightExt = tvHeightExt;
        this.tvHeightTitle = tvHeightTitle;
        this.tvIllnessExt = tvIllnessExt;
        this.tvIllnessTitle = tvIllnessTitle;
        this.tvInjuryExt = tvInjuryExt;
        this.tvInjuryTitle = tvInjuryTitle;
        this.tvSex1 = tvSex1;
        this.tvSex2 = tvSex2;
        this.tvSexTitle = tvSexTitle;
        this.tvSportsExt = tvSportsExt;
        this.tvSportsTitle = tvSportsTitle;
        this.tvWeightExt = tvWeightExt;
        this.tvWeightTitle = tvWeightTitle;
    }

    /**
     * Returns the RelativeLayout given to bind. The narrowed return type spares callers a cast
     * from the View that ViewBinding declares.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root comes back detached and gets no layout
     * params from a parent.
     */
    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and optionally attaches in one call. attachToParent true requires a non-null
     * parent, because addView is then called on it directly.
     */
    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent but attachToRoot false. The inflater then uses parent only to build layout
        // params for the root, and bind receives the layout root itself. With true, the inflater
        // would return the parent, and bind would search the wrong tree and cast the wrong view.
        final View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a lookup fails the exception is thrown with the root
        // already attached to parent.
        return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere. rootView must be a RelativeLayout with every
     * listed id beneath it; otherwise bind throws instead of returning a partial binding.
     */
    @NonNull
    public static ActivityGuideBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        // Each lookup stores its id in id before searching, so a break leaves id naming the view
        // that failed. The success path returns inside the block, so the code after it runs only
        // after a break.
        missingId: {
            // Lookups run in the fixed order below, and the first null wins. For example, if
            // guide_age_wheel and tv_sex1 are both absent, only guide_age_wheel is reported,
            // because bind stops there.
            id = R.id.btn_age_next;
            // findChildViewById searches beneath rootView and returns null when nothing matches.
            // Assigning to a TextView local casts the result, so a view of another type under this
            // id throws ClassCastException here rather than reaching the null check.
            TextView btnAgeNext = ViewBindings.findChildViewById(rootView, id);
            if (btnAgeNext == null) {
                break missingId;
            }

            id = R.id.btn_height_next;
            TextView btnHeightNext = ViewBindings.findChildViewById(rootView, id);
            if (btnHeightNext == null) {
                break missingId;
            }

            id = R.id.btn_illness_next;
            TextView btnIllnessNext = ViewBindings.findChildViewById(rootView, id);
            if (btnIllnessNext == null) {
                break missingId;
            }

            id = R.id.btn_injury_next;
            TextView btnInjuryNext = ViewBindings.findChildViewById(rootView, id);
            if (btnInjuryNext == null) {
                break missingId;
            }

            id = R.id.btn_weight_next;
            TextView btnWeightNext = ViewBindings.findChildViewById(rootView, id);
            if (btnWeightNext == null) {
                break missingId;
            }

            id = R.id.guide_age;
            ConstraintLayout guideAge = ViewBindings.findChildViewById(rootView, id);
            if (guideAge == null) {
                break missingId;
            }

            id = R.id.guide_age_wheel;
            WheelView guideAgeWheel = ViewBindings.findChildViewById(rootView, id);
            if (guideAgeWheel == null) {
                break missingId;
            }

            id = R.id.guide_expect;
            ConstraintLayout guideExpect = ViewBindings.findChildViewById(rootView, id);
            if (guideExpect == null) {
                break missingId;
            }

            id = R.id.guide_height;
            ConstraintLayout guideHeight = ViewBindings.findChildViewById(rootView, id);
            if (guideHeight == null) {
                break missingId;
            }

            id = R.id.guide_height_line;
            View guideHeightLine = ViewBindings.findChildViewById(rootView, id);
            if (guideHeightLine == null) {
                break missingId;
            }

            id = R.id.guide_height_ruler;
            HeightView guideHeightRuler = ViewBindings.findChildViewById(rootView, id);
            if (guideHeightRuler == null) {
                break missingId;
            }

            id = R.id.guide_height_text;
            TextView guideHeightText = ViewBindings.findChildViewById(rootView, id);
            if (guideHeightText == null) {
                break missingId;
            }

            id = R.id.guide_height_unit;
            TextView guideHeightUnit = ViewBindings.findChildViewById(rootView, id);
            if (guideHeightUnit == null) {
                break missingId;
            }

            id = R.id.guide_illness;
            ConstraintLayout guideIllness = ViewBindings.findChildViewById(rootView, id);
            if (guideIllness == null) {
                break missingId;
            }

            id = R.id.guide_injury;
            ConstraintLayout guideInjury = ViewBindings.findChildViewById(rootView, id);
            if (guideInjury == null) {
                break missingId;
            }

            id = R.id.guide_progress;
            LinearProgressIndicator guideProgress = ViewBindings.findChildViewById(rootView, id);
            if (guideProgress == null) {
                break missingId;
            }

            id = R.id.guide_progress_point1;
            View guideProgressPoint1 = ViewBindings.findChildViewById(rootView, id);
            if (guideProgressPoint1 == null) {
                break missingId;
            }

            id = R.id.guide_progress_point2;
            View guideProgressPoint2 = ViewBindings.findChildViewById(rootView, id);
            if (guideProgressPoint2 == null) {
                break missingId;
            }

            id = R.id.guide_progress_point3;
            View guideProgressPoint3 = ViewBindings.findChildViewById(rootView, id);
            if (guideProgressPoint3 == null) {
                break missingId;
            }

            id = R.id.guide_set;
            RelativeLayout guideSet = ViewBindings.findChildViewById(rootView, id);
            if (guideSet == null) {
                break missingId;
            }

            id = R.id.guide_sex;
            ConstraintLayout guideSex = ViewBindings.findChildViewById(rootView, id);
            if (guideSex == null) {
                break missingId;
            }

            id = R.id.guide_sex_line;
            View guideSexLine = ViewBindings.findChildViewById(rootView, id);
            if (guideSexLine == null) {
                break missingId;
            }

            id = R.id.guide_sports;
            ConstraintLayout guideSports = ViewBindings.findChildViewById(rootView, id);
            if (guideSports == null) {
                break missingId;
            }

            id = R.id.guide_status_view;
            View guideStatusView = ViewBindings.findChildViewById(rootView, id);
            if (guideStatusView == null) {
                break missingId;
            }

            id = R.id.guide_text;
            ConstraintLayout guideText = ViewBindings.findChildViewById(rootView, id);
            if (guideText == null) {
                break missingId;
            }

            id = R.id.guide_weight;
            ConstraintLayout guideWeight = ViewBindings.findChildViewById(rootView, id);
            if (guideWeight == null) {
                break missingId;
            }

            id = R.id.guide_weight_line;
            View guideWeightLine = ViewBindings.findChildViewById(rootView, id);
            if (guideWeightLine == null) {
                break missingId;
            }

            id = R.id.guide_weight_ruler;
            HeightView guideWeightRuler = ViewBindings.findChildViewById(rootView, id);
            if (guideWeightRuler == null) {
                break missingId;
            }

            id = R.id.guide_weight_text;
            TextView guideWeightText = ViewBindings.findChildViewById(rootView, id);
            if (guideWeightText == null) {
                break missingId;
            }

            id = R.id.guide_weight_unit;
            TextView guideWeightUnit = ViewBindings.findChildViewById(rootView, id);
            if (guideWeightUnit == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_sex1;
            RoundedImageView ivSex1 = ViewBindings.findChildViewById(rootView, id);
            if (ivSex1 == null) {
                break missingId;
            }

            id = R.id.iv_sex2;
            RoundedImageView ivSex2 = ViewBindings.findChildViewById(rootView, id);
            if (ivSex2 == null) {
                break missingId;
            }

            id = R.id.rv_guide_expect;
            RecyclerView rvGuideExpect = ViewBindings.findChildViewById(rootView, id);
            if (rvGuideExpect == null) {
                break missingId;
            }

            id = R.id.rv_guide_illness;
            RecyclerView rvGuideIllness = ViewBindings.findChildViewById(rootView, id);
            if (rvGuideIllness == null) {
                break missingId;
            }

            id = R.id.rv_guide_injury;
            RecyclerView rvGuideInjury = ViewBindings.findChildViewById(rootView, id);
            if (rvGuideInjury == null) {
                break missingId;
            }

            id = R.id.rv_guide_sports;
            RecyclerView rvGuideSports = ViewBindings.findChildViewById(rootView, id);
            if (rvGuideSports == null) {
                break missingId;
            }

            id = R.id.tv_age_ext;
            TextView tvAgeExt = ViewBindings.findChildViewById(rootView, id);
            if (tvAgeExt == null) {
                break missingId;
            }

            id = R.id.tv_age_title;
            TextView tvAgeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAgeTitle == null) {
                break missingId;
            }

            id = R.id.tv_expect_title;
            TextView tvExpectTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExpectTitle == null) {
                break missingId;
            }

            id = R.id.tv_guide_1;
            TextView tvGuide1 = ViewBindings.findChildViewById(rootView, id);
            if (tvGuide1 == null) {
                break missingId;
            }

            id = R.id.tv_height_ext;
            TextView tvHeightExt = ViewBindings.findChildViewById(rootView, id);
            if (tvHeightExt == null) {
                break missingId;
            }

            id = R.id.tv_height_title;
            TextView tvHeightTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeightTitle == null) {
                break missingId;
            }

            id = R.id.tv_illness_ext;
            TextView tvIllnessExt = ViewBindings.findChildViewById(rootView, id);
            if (tvIllnessExt == null) {
                break missingId;
            }

            id = R.id.tv_illness_title;
            TextView tvIllnessTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvIllnessTitle == null) {
                break missingId;
            }

            id = R.id.tv_injury_ext;
            TextView tvInjuryExt = ViewBindings.findChildViewById(rootView, id);
            if (tvInjuryExt == null) {
                break missingId;
            }

            id = R.id.tv_injury_title;
            TextView tvInjuryTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInjuryTitle == null) {
                break missingId;
            }

            id = R.id.tv_sex1;
            TextView tvSex1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSex1 == null) {
                break missingId;
            }

            id = R.id.tv_sex2;
            TextView tvSex2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSex2 == null) {
                break missingId;
            }

            id = R.id.tv_sex_title;
            TextView tvSexTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSexTitle == null) {
                break missingId;
            }

            id = R.id.tv_sports_ext;
            TextView tvSportsExt = ViewBindings.findChildViewById(rootView, id);
            if (tvSportsExt == null) {
                break missingId;
            }

            id = R.id.tv_sports_title;
            TextView tvSportsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSportsTitle == null) {
                break missingId;
            }

            id = R.id.tv_weight_ext;
            TextView tvWeightExt = ViewBindings.findChildViewById(rootView, id);
            if (tvWeightExt == null) {
                break missingId;
            }

            id = R.id.tv_weight_title;
            TextView tvWeightTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWeightTitle == null) {
                break missingId;
            }

            // Reached only when all lookups returned non-null. The cast means a root of any type
            // other than RelativeLayout throws ClassCastException even when every child is
            // present.
            return new ActivityGuideBinding((RelativeLayout) rootView, btnAgeNext, btnHeightNext,
                    btnIllnessNext, btnInjuryNext, btnWeightNext, guideAge, guideAgeWheel,
                    guideExpect, guideHeight, guideHeightLine, guideHeightRuler, guideHeightText,
                    guideHeightUnit, guideIllness, guideInjury, guideProgress, guideProgressPoint1,
                    guideProgressPoint2, guideProgressPoint3, guideSet, guideSex, guideSexLine,
                    guideSports, guideStatusView, guideText, guideWeight, guideWeightLine,
                    guideWeightRuler, guideWeightText, guideWeightUnit, ivLogo, ivSex1, ivSex2,
                    rvGuideExpect, rvGuideIllness, rvGuideInjury, rvGuideSports, tvAgeExt,
                    tvAgeTitle, tvExpectTitle, tvGuide1, tvHeightExt, tvHeightTitle, tvIllnessExt,
                    tvIllnessTitle, tvInjuryExt, tvInjuryTitle, tvSex1, tvSex2, tvSexTitle,
                    tvSportsExt, tvSportsTitle, tvWeightExt, tvWeightTitle);
        }
        // id still holds the failed id here. getResourceName turns it into package:type/entry
        // form, for example one ending in id/guide_age_wheel, so the message names the XML id
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here surfaces a layout mismatch when the binding is created, not later when a
        // field would be null at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
