/*
 * Binds each ExerciseCourseSet to a row inflated from item_exercise_all_classify. Every bind hands
 * the whole item to the row's ExerciseAllClassifyHolder.refresh, which draws the row.
 */
package com.meldelor.plan.classify.all.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.plan.R
import com.meldelor.plan.classify.all.adapter.holder.ExerciseAllClassifyHolder

class ExerciseAllClassifyAdapter :
    BaseQuickAdapter<ExerciseCourseSet, ExerciseAllClassifyHolder>(R.layout.item_exercise_all_classify) {
    override fun convert(holder: ExerciseAllClassifyHolder, item: ExerciseCourseSet) {
        holder.refresh(item)
    }
}
