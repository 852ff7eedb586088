/*
 * Fills one course row from an ExerciseCourseList: the cover image goes through GlideUtils, the
 * title is copied as text, and the duration becomes a time string through TimerUtils.
 */
package com.meldelor.plan.detail.classify.adapter.holder

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.time.TimerUtils
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseList
import com.meldelor.plan.databinding.ItemCalssifyDetailBinding

class ClassifyDetailHolder(view: View) : BaseViewHolder(view) {
    fun refreshData(item: ExerciseCourseList, binding: ItemCalssifyDetailBinding) {
        // Every value shown comes from item.course, so the wrapper's other fields play no part in
        // the row.
        GlideUtils.loadImage(binding.root.context ,
            item.course.video_cover,binding.ivImage,0,0)
        binding.tvTitle.text = item.course.title
        binding.tvTime.text = TimerUtils.getTimeStringBySec(item.course.duration)
    }

}
