/*
 * Feeds a list of ExerciseBanner items to the banner library's image adapter, loading each item's
 * image_path into the holder's image view through GlideUtils.
 */
package com.meldelor.plan.exercise.adapter

import android.content.Context
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.commonlibrary.bean.exercise.ExerciseBanner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class HomeExerciseBannerAdapter(var context: Context, var list: ArrayList<ExerciseBanner>) : BannerImageAdapter<ExerciseBanner>(list) {

    /**
     * A null data or holder reaches GlideUtils.loadImage as a null argument through the safe
     * calls, so how that case is handled depends on loadImage.
     */
    override fun onBindView(holder: BannerImageHolder?, data: ExerciseBanner?, position: Int, size: Int) {
        GlideUtils.loadImage(context, data?.image_path, holder?.imageView, 0, 0)
    }
}
