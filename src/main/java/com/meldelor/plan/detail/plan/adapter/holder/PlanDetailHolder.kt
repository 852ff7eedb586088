/*
 * Fills one plan detail row from the item's daily_course: the cover is loaded through GlideUtils,
 * the title is copied and the duration is formatted by TimerUtils.
 */
package com.meldelor.plan.detail.plan.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.time.TimerUtils
import com.meldelor.commonlibrary.bean.plan.PlanCourseList
import com.meldelor.plan.databinding.ItemCalssifyDetailBinding

class PlanDetailHolder(view: View) : BaseViewHolder(view) {

    /**
     * The binding comes from the adapter on each bind and is not kept, so every call writes into
     * the row being bound now.
     */
    fun refreshData(item: PlanCourseList, binding: ItemCalssifyDetailBinding) {
        GlideUtils.loadImage(
            binding.root.context,
            item.daily_course.video_cover,
            binding.ivImage,
            0,
            0
        )
        binding.tvTitle.text = item.daily_course.title
        binding.tvTime.text = TimerUtils.getTimeStringBySec(item.daily_course.duration)
    }

}
