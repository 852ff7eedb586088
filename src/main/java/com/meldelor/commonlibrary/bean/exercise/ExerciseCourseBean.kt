/*
 * Album plus its course sets, exposed as a multi-type adapter item.
 */
package com.meldelor.commonlibrary.bean.exercise

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ExerciseCourseBean(
    var album: ExerciseAlbum,
    var course_set_list: ArrayList<ExerciseCourseSet> = arrayListOf()
) : MultiItemEntity {
    /**
     * Recomputed on each read, so it follows the current album.
     */
    override val itemType: Int
        get() = album.list_view_type

}
