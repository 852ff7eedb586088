/*
 * Holds one course's title, video, cover and dub URLs, duration, calories text and an integer
 * realIndex.
 */
package com.meldelor.commonlibrary.bean.plan

data class PlanCourse(
    var id : String,
    var title :String,
    var duration : Long,
    var calories : String,
    var view_type : Int,
    var video_url : String,
    var video_cover : String,
    var dub_url : String,
    var realIndex : Int//真正的序列
)
