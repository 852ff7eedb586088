/*
 * Pairs one album with its course sets, which default to empty.
 */
package com.meldelor.commonlibrary.bean.exercise

data class ExerciseClassifyBean(
    var album: ExerciseAlbum,
    var course_set_list: ArrayList<ExerciseCourseSet> = arrayListOf()
)
