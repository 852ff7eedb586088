/*
 * Holds an index, title and seconds count, all required.
 */
package com.meldelor.commonlibrary.bean.exercise

data class EndCourse(
    var index: Int,
    var video_course_title: String,
    var client_count_seconds: Int
)
