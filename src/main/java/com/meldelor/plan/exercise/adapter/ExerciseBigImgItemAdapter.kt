/*
 * Binds the vertical list of course sets inside a BIG_IMAGE section of HomeExerciseAdapter,
 * handing each item to ExerciseBigImgHolder.refreshData.
 */
package com.meldelor.plan.exercise.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet
import com.meldelor.plan.R
import com.meldelor.plan.exercise.adapter.holder.ExerciseBigImgHolder

class ExerciseBigImgItemAdapter :
    BaseQuickAdapter<ExerciseCourseSet, ExerciseBigImgHolder>(R.layout.item_exercise_big_image) {

    /**
     * HomeExerciseAdapter never assigns this on its big-image path, so it stays false there.
     */
    var isManyLines = false

    override fun convert(holder: ExerciseBigImgHolder, item: ExerciseCourseSet) {
        holder.refreshData(item, isManyLines)
    }
}
