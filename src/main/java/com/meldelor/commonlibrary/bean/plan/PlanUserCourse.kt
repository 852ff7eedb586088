/*
 * Links a user's plan day to one course through user_step_daily_id and course_id, ordered by seq.
 */
package com.meldelor.commonlibrary.bean.plan

data class PlanUserCourse(
    var id: String,
    var user_id: String,
    var plan_id : Long,
    var user_step_daily_id :Long,
    var course_id :Long,
    var seq : Int,
    var status : Int
)
