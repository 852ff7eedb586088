/*
 * Binds each finished-course entry to one row of item_complete_action, showing its index, its
 * video course title and a time string built from its counted seconds.
 */
package com.meldelor.plan.complete.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.time.TimerUtils
import com.meldelor.commonlibrary.bean.exercise.EndCourse
import com.meldelor.plan.R

class PlanCompleteAdapter :
    BaseQuickAdapter<EndCourse, BaseViewHolder>(R.layout.item_complete_action) {
    override fun convert(holder: BaseViewHolder, item: EndCourse) {
        val tvIndex = holder.getView<TextView>(R.id.classify_num)
        val tvName = holder.getView<TextView>(R.id.classify_action_name)
        val tvTime = holder.getView<TextView>(R.id.classify_action_time)
        tvIndex.text = item.index.toString()
        tvName.text = item.video_course_title
        // client_count_seconds is widened with toLong before TimerUtils.getCompleteTime formats
        // it, so the row shows that call's string rather than the raw number.
        tvTime.text = TimerUtils.getCompleteTime(item.client_count_seconds.toLong())
    }
}
