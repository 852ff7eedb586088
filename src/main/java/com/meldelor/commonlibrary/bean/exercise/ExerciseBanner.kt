/*
 * Mutable banner record with audit stamps, title, image, link, ordering and integer flags.
 */
package com.meldelor.commonlibrary.bean.exercise

/**
 * Equality and copy cover all twelve fields.
 */
data class ExerciseBanner(
    var create_by: String,
    var create_time: String,
    var update_by: String,
    var update_time: String,
    var id: Int,
    var title: String,
    var image_path: String,
    var status: Int,
    var seq: Int,
    var url: String,
    var type: Int,
    var del_flag: Int
)
