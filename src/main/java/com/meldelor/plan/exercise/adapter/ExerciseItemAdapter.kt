/*
 * Binds the horizontal course cards of a non-BIG_IMAGE section. ExerciseHolder.refreshData draws
 * each card using the shared isManyLines flag.
 */
package com.meldelor.plan.exercise.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.plan.R
import com.meldelor.plan.exercise.adapter.holder.ExerciseHolder

class ExerciseItemAdapter :
    BaseQuickAdapter<ExerciseCourseSet, ExerciseHolder>(R.layout.item_exercise_image) {

    /**
     * Set by HomeExerciseAdapter from checkTitleLines before data is submitted, so every card in
     * one row gets the same line decision.
     */
    var isManyLines = false

    override fun convert(holder: ExerciseHolder, item: ExerciseCourseSet) {
        holder.refreshData(item, isManyLines)
    }
}
