/*
 * Binds one ExerciseCourseSet to a grid card sized to about half the screen width, sizing the card
 * and image from the screen width before filling in the title, description, badge image and
 * numbered tag. Optional parts are hidden when their field is null or empty, and isManyLines
 * chooses between a one-line and a two-line title.
 */
package com.meldelor.plan.exercise.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.plan.R
import com.meldelor.plan.databinding.ItemExerciseImageBinding

class ExerciseHolder(view: View) : BaseViewHolder(view) {

    var binding = ItemExerciseImageBinding.bind(view)
    /**
     * Computed once per holder: screen width minus ScreenUtils.dp2px(73f), halved with integer
     * division; with a width of 1080 and a dp2px result of 219, this gives 861 / 2 = 430.
     */
    var itemW: Int = (ScreenUtils.screenWidth() - ScreenUtils.dp2px(73f)) / 2

    fun refreshData(item: ExerciseCourseSet, isManyLines: Boolean) {
        binding.llRoot.layoutParams.width = itemW
        // The image height is 90 percent of the card width, truncated, so a width of 430 gives
        // (430 * 0.9).toInt() = 387.
        binding.ivImage.layoutParams.height = (itemW * 0.9).toInt()
        GlideUtils.loadImage(binding.root.context, item.img_url, binding.ivImage, R.mipmap.ic_default, R.mipmap.ic_default)
        binding.tvContent.text = item.title
        // INVISIBLE keeps the tip's space, so cards with and without a description take the same
        // height.
        if (item.short_description.isNullOrEmpty()) {
            //占位
            binding.tvTip.visibility = View.INVISIBLE
        } else {
            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.text = item.short_description.replace("\r\n", "")
        }

        if (item.tag_img_url.isNullOrEmpty()) {
            binding.ivTag.visibility = View.GONE
        } else {
            binding.ivTag.visibility = View.VISIBLE
            GlideUtils.loadImage(binding.root.context, item.tag_img_url, binding.ivTag, 0, 0)
        }

        // tvNum and ivNum are shown or hidden together, and both depend only on item.tag.
        if (item.tag.isNullOrEmpty()) {
            binding.tvNum.visibility = View.GONE
            binding.ivNum.visibility = View.GONE
        } else {
            binding.tvNum.visibility = View.VISIBLE
            binding.ivNum.visibility = View.VISIBLE
            binding.tvNum.text = item.tag
        }

        // A two-line title also gets a fixed dp2px(40f) height, while the single-line branch
        // changes only the line count.
        if (isManyLines) {
            binding.tvContent.setLines(2)
            binding.tvContent.layoutParams.height = ScreenUtils.dp2px(40f)
        } else {
            binding.tvContent.setLines(1)
        }

    }
}
