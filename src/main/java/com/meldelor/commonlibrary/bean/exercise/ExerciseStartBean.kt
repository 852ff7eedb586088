package com.meldelor.commonlibrary.bean.exercise

/**
 * @Description    训练的接口返回的数据
 */
data class ExerciseStartBean(var train_user_count_id: String)
