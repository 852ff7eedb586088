/*
 * Wraps one list, empty by default, so no-argument construction works.
 */
package com.meldelor.commonlibrary.bean.exercise

data class ExerciseAllClassifyBean(var course_set: ArrayList<ExerciseClassifyBean> = arrayListOf())
