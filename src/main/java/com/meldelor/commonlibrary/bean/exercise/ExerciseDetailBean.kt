package com.meldelor.commonlibrary.bean.exercise

import com.meldelor.commonlibrary.bean.user.VipStatus

/**
 * @ClassName: ExerciseDetailBean
 */
data class ExerciseDetailBean(
    var course_set: ExerciseCourseSet,
    var course_list: ArrayList<ExerciseCourseList> = arrayListOf(),
    var dub_urls: Any,
    var last_course_id: String,
    var vip_status: VipStatus,
    var app_review: Boolean
)
