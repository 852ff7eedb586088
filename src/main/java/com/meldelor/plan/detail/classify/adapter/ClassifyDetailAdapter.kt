/*
 * Fills each item_calssify_detail row for an ExerciseCourseList by binding the generated view
 * binding to the row view and handing both to ClassifyDetailHolder.refreshData, which sets the
 * content.
 */
package com.meldelor.plan.detail.classify.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseList
import com.meldelor.plan.R
import com.meldelor.plan.databinding.ItemCalssifyDetailBinding
import com.meldelor.plan.detail.classify.adapter.holder.ClassifyDetailHolder

class ClassifyDetailAdapter :
    BaseQuickAdapter<ExerciseCourseList, ClassifyDetailHolder>(R.layout.item_calssify_detail) {
    override fun convert(holder: ClassifyDetailHolder, item: ExerciseCourseList) {
        // bind runs on every convert call, so a new binding object is made each time a row is
        // reused.
        val itemBinding = ItemCalssifyDetailBinding.bind(holder.itemView)
        holder.refreshData(item,itemBinding)
    }
}
