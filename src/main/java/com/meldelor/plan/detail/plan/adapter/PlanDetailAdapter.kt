/*
 * Binds PlanCourseList items into item_calssify_detail rows: convert makes a view binding over
 * each row and passes it to PlanDetailHolder.refreshData, which fills the views.
 */
package com.meldelor.plan.detail.plan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.commonlibrary.bean.plan.PlanCourseList
import com.meldelor.plan.R
import com.meldelor.plan.databinding.ItemCalssifyDetailBinding
import com.meldelor.plan.detail.plan.adapter.holder.PlanDetailHolder

class PlanDetailAdapter :
    BaseQuickAdapter<PlanCourseList, PlanDetailHolder>(R.layout.item_calssify_detail) {

    override fun convert(holder: PlanDetailHolder, item: PlanCourseList) {
        val binding = ItemCalssifyDetailBinding.bind(holder.itemView)
        holder.refreshData(item, binding)
    }

}
