package com.meldelor.commonlibrary.bean.exercise

/**
 * @ClassName: ExerciseEndBean
 */
data class ExerciseEndBean(
    var train_user_count: UserEndCount,
    var course_list: ArrayList<EndCourse> = arrayListOf(),
    var train: EndTrain
)
