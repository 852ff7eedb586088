/*
 * Pairs one plan course with an integer status value.
 */
package com.meldelor.commonlibrary.bean.exercise

import com.meldelor.commonlibrary.bean.plan.PlanCourse

data class ExerciseCourseList(
    var course: PlanCourse,
    var status: Int)
