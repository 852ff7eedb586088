/*
 * Fills one plan-day row from a PlanStepDaily: the image, the title, a line with duration and
 * calories, a check icon chosen by status, an optional start button, a trailing dashed line and an
 * optional section header.
 */
package com.meldelor.plan.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.ext.getDoubleData
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.baselibrary.utils.time.TimerUtils
import com.meldelor.commonlibrary.bean.plan.PlanStepDaily
import com.meldelor.plan.R
import com.meldelor.plan.databinding.ItemPlanBinding

/**
 * TODO(计划适配器的holder)
 */
class HomePlanHolder(view : View) : BaseViewHolder(view) {
    fun refreshData(
        item : PlanStepDaily,
        listSize: Int,
        binding:ItemPlanBinding
    ) {
        // Each view is first reset to a default because rows are recycled. Without this, a start
        // button or connector from a previously bound item could carry over.
        binding.run {
            llTitle.visibility = View.GONE
            tvFit.visibility = View.GONE
            dashLine2.visibility = View.VISIBLE
            GlideUtils.loadImage(
                binding.root.context,
                item.daily_img_url,
                ivImg,
                0, 0
            )
            plantDayTitle.text = item.daily_title
            dayInfo.text = "${TimerUtils.getTimeStringBySec(item.total_duration)} | ${item.total_calories_burned.getDoubleData()}千卡"
            // Status 1 shows the selected icon. Any other status shows the normal icon, and the
            // start button appears only when that day is also the start day.
            if (item.status == 1) {
                ivCheck.setImageResource(R.mipmap.plant_day_sel)
            } else {
                ivCheck.setImageResource(R.drawable.plant_day_nor)
                if (item.isStartDay) {
                    tvFit.visibility = View.VISIBLE
                }
            }
            // With listSize 5, the row at layoutPosition 4 is the last one, so its dashed
            // connector is hidden.
            if (layoutPosition == listSize - 1) {
                dashLine2.visibility = View.GONE
            }

            if (item.stepTitle != null) {
                tvTitle.text = item.stepTitle?.part_title
                llTitle.visibility = View.VISIBLE
            } else {
                llTitle.visibility = View.GONE
            }
        }


    }
}
