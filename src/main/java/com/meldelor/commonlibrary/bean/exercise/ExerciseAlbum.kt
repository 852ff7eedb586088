/*
 * Holds one record of thirteen mutable fields, all required; times and id are strings, flags and
 * layout choices plain integers.
 */
package com.meldelor.commonlibrary.bean.exercise

data class ExerciseAlbum(
    var create_by: String,
    var create_time: String,
    var update_by: String,
    var update_time: String,
    var id: String,
    var view_type: Int,
    var seq: Int,
    var title: String,
    var description: String,
    var img_url: String,
    var del_flag: Int,
    var list_view_type: Int, //column下三种UI（不分排序）一行一个，两个，3个
    var more_btn: Int //是否显示全部按钮 1是 0否
)
