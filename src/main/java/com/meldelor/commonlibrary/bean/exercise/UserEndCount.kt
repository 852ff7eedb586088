/*
 * Record of a user's counted seconds, score, video course count and calories (held as text).
 */
package com.meldelor.commonlibrary.bean.exercise

data class UserEndCount(
    var id: String,
    var user_id: String,
    var client_count_seconds: Int,
    var train_score: Int,
    var video_course_count: Int,
    var total_calories_burned: String
)
