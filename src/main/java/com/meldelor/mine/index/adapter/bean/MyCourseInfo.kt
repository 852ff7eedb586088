package com.meldelor.mine.index.adapter.bean

import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet

/**
 * 我的数据-课程
 */
data class MyCourseInfo(
    val course_set: ExerciseCourseSet?,
    val last_time: String?
)
