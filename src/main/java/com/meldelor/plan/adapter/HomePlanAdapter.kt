/*
 * Binds each daily plan step to an item_plan row through HomePlanHolder. Taps on the row's start
 * button go to the one listener that was registered.
 */
package com.meldelor.plan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.commonlibrary.bean.plan.PlanStepDaily
import com.meldelor.plan.R
import com.meldelor.plan.adapter.holder.HomePlanHolder
import com.meldelor.plan.databinding.ItemPlanBinding

/**
 * TODO(主页计划的适配器)
 */
class HomePlanAdapter : BaseQuickAdapter<PlanStepDaily, HomePlanHolder>(R.layout.item_plan) {

    private var plantListener:OnPlanClickListener? = null

    fun setOnPlanClickListener(listener: OnPlanClickListener) {
        this.plantListener = listener
    }

    override fun convert(holder: HomePlanHolder, item: PlanStepDaily) {
        val binding = ItemPlanBinding.bind(holder.itemView)
        // data.size is passed so that the holder can tell which row is last and hide its connector
        // line.
        holder.refreshData(item, data.size, binding)
        binding.tvFit.setOnClickListener {
            // The listener runs only when FastClickUtils.isFastClick returns false for this view's
            // id. If no listener has been set, the safe call drops the tap.
            if (!FastClickUtils.isFastClick(it.id)) {
                plantListener?.startExerciseClick(item)
            }
        }
    }

    interface OnPlanClickListener {
        /**
         * TODO(开始健身按键跳转)
         **/
        fun startExerciseClick(plant:PlanStepDaily)
    }
}
