/*
 * Pairs one PlanCourse with its PlanUserCourse; neither field may be null.
 */
package com.meldelor.commonlibrary.bean.plan

data class PlanCourseList(
    var daily_course: PlanCourse,
    var daily_user_course: PlanUserCourse
)
