/*
 * Binds each ExerciseCourseSet in the list to an item_exercise_classify row, handing every row's
 * drawing to ExerciseClassifyHolder.refresh so the adapter itself keeps no display logic.
 */
package com.meldelor.plan.classify.list.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.plan.R
import com.meldelor.plan.classify.list.adapter.holder.ExerciseClassifyHolder

class ExerciseClassifyAdapter:BaseQuickAdapter<ExerciseCourseSet,ExerciseClassifyHolder>(R.layout.item_exercise_classify) {

    override fun convert(holder: ExerciseClassifyHolder, item: ExerciseCourseSet) {
        holder.refresh(item)
    }
}
