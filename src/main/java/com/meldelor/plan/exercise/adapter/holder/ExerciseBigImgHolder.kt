/*
 * Binds one ExerciseCourseSet to the large-image item layout: the main image and title always, the
 * short description only when it is present, and a tag badge image only when tag_img_url is
 * non-empty.
 */
package com.meldelor.plan.exercise.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.plan.R
import com.meldelor.plan.databinding.ItemExerciseBigImageBinding

class ExerciseBigImgHolder(view: View) : BaseViewHolder(view) {

    /**
     * The binding is created once per holder, so each refreshData call reuses the same view
     * references.
     */
    var binding = ItemExerciseBigImageBinding.bind(view)

    fun refreshData(item: ExerciseCourseSet, isManyLines: Boolean) {
        GlideUtils.loadImage(binding.root.context, item.img_url, binding.ivImage, R.mipmap.ic_default, R.mipmap.ic_default)
        binding.tvTitle.text = item.title
        // INVISIBLE rather than GONE keeps the tip's space, so cards with and without a
        // description take the same height.
        if (item.short_description.isNullOrEmpty()) {
            //占位
            binding.tvTip.visibility = View.INVISIBLE
        } else {
            binding.tvTip.visibility = View.VISIBLE
            // Only CRLF pairs are removed, so "Stretch\r\nDaily" becomes "StretchDaily", while a
            // lone newline stays.
            binding.tvTip.text = item.short_description.replace("\r\n","")
        }

        // The badge uses GONE, so an item with no tag image frees the badge's space.
        if (item.tag_img_url.isNullOrEmpty()) {
            binding.ivTag.visibility = View.GONE
        } else {
            binding.ivTag.visibility = View.VISIBLE
            GlideUtils.loadImage(binding.root.context, item.tag_img_url, binding.ivTag, 0, 0)
        }
    }
}
