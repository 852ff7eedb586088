/*
 * Fills one course-set row from an ExerciseCourseSet. The album title shows only when an album is
 * present, the content area is sized from the screen width, both images load through GlideUtils,
 * and the title and subtitle text are set.
 */
package com.meldelor.plan.classify.all.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.plan.databinding.ItemExerciseAllClassifyBinding

class ExerciseAllClassifyHolder(view: View) : BaseViewHolder(view) {


    /**
     * Bound once per holder and reused, so each refresh overwrites the same views.
     */
    var binding: ItemExerciseAllClassifyBinding = ItemExerciseAllClassifyBinding.bind(view)

    fun refresh(item: ExerciseCourseSet) {
        if (item.album!=null){
            binding.albumTitle.visibility= View.VISIBLE
            binding.albumTitle.text= item.album.description
        }else{
            // GONE rather than INVISIBLE, so a row without an album leaves no gap for the title.
            binding.albumTitle.visibility= View.GONE
        }
        // Content height follows the available width at a fixed aspect ratio
        val height = (ScreenUtils.screenWidth() - ScreenUtils.dp2px(24F)).toDouble() * 0.41714285714285715
        // For example, on a 1080 px screen where 24 dp is 72 px, the height is 1008 × 0.41714… ≈
        // 420.5, truncated to 420 px.
        binding.contentView.layoutParams.height = height.toInt()
        GlideUtils.loadImage(binding.root.context, item.img_url, binding.ivImage, 0, 0)
        GlideUtils.loadImage(binding.root.context, item.tag_img_url, binding.ivTag, 0, 0)
        binding.tvTitle.text = item.title
        binding.tvTip.text = item.short_description + "·" + item.tag

    }
}
