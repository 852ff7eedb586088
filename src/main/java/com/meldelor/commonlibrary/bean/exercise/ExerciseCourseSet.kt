package com.meldelor.commonlibrary.bean.exercise

/**
 * @ClassName: ExerciseCourseSet
 */
data class ExerciseCourseSet(
    var id: String,
    var type: Int,
    var seq: Int,
    var title: String,
    var short_description: String,
    var description: String,
    var img_url: String,
    var tag_img_url: String,
    var total_duration: Long,
    var total_calories_burned: String,
    var tag: String,
    var bg_url: String,
    var album: ExerciseAlbum,
    var is_vip: Int
)
