/*
 * Row model that selects HomeMineExerciseBinder and carries a possibly null TrainUserInfo.
 */
package com.meldelor.mine.index.adapter.bean

data class HomeMineExerciseBean(val trainUserInfo: TrainUserInfo?)
