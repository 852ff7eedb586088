/*
 * Custom FrameLayout that inflates the shared course row and binds one MyCourseInfo to it through
 * refresh. Each field of course_set falls back to an empty or zero value when missing, so a null
 * course_set still shows blank text rather than failing.
 */
package com.meldelor.mine.common.course

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.meldelor.baselibrary.utils.ext.getDoubleData
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.mine.databinding.ViewMineCommonCourseBinding
import com.meldelor.mine.index.adapter.bean.MyCourseInfo

class MineCommonCourseView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    private val binding: ViewMineCommonCourseBinding =
        ViewMineCommonCourseBinding.inflate(LayoutInflater.from(context), this, true)

    fun refresh(item: MyCourseInfo) {
        GlideUtils.loadImage(context, item.course_set?.img_url ?: "", binding.ivImg)

        binding.tvTitle.text = item.course_set?.title ?: ""
        // Integer division truncates, so a total_duration of 150 shows "2分钟" and a null value
        // shows "0分钟".
        binding.tvMin.text = "${(item.course_set?.total_duration ?: 0L) / 60}分钟"
        // Shows "0千卡" when course_set or total_calories_burned is null.
        binding.tvKt.text = "${item.course_set?.total_calories_burned?.getDoubleData() ?: "0"}千卡"

        binding.tvTime.text = item.last_time
    }
}
