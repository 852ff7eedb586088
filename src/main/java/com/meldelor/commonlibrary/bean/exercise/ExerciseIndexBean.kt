/*
 * Holds lists of albums, banners, course sets and text, plus a research URL and VIP status.
 */
package com.meldelor.commonlibrary.bean.exercise

import com.meldelor.commonlibrary.bean.user.VipStatus

/**
 * Only the four lists default to empty; the other fields must be given.
 */
data class ExerciseIndexBean(
    var album_list: ArrayList<ExerciseAlbum> = arrayListOf(),
    var research_url: String,
    var required_course_name: String,
    var banner_list: ArrayList<ExerciseBanner> = arrayListOf(),
    var popular_science_txt: ArrayList<String> = arrayListOf(),
    var course_set: ArrayList<ExerciseCourseBean> = arrayListOf(),
    var vip_status: VipStatus
)
