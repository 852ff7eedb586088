/*
 * Groups a step record, a course list that defaults to empty, untyped dub_urls, a nullable vip
 * status and a review flag.
 */
package com.meldelor.commonlibrary.bean.plan

import com.meldelor.commonlibrary.bean.user.VipStatus

data class PlanDetailBean(
    var user_step_daily: PlanStepDaily,
    var daily_course_list: ArrayList<PlanCourseList> = arrayListOf(),
    var dub_urls : Any,
    var vip_status : VipStatus?,
    var app_review : Boolean
)
