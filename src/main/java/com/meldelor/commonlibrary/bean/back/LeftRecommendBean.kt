/*
 * Each recommendation pairs a course set with a user case; only the outer list has a default.
 */
package com.meldelor.commonlibrary.bean.back

import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseSet

data class LeftRecommendBean(var list: ArrayList<LeftRecommendInfo> = arrayListOf())

data class LeftRecommendInfo(var course_set: ExerciseCourseSet, var user_case: LeftUserCase)

data class LeftUserCase(var comparison_photos: String)
