package com.meldelor.mine.index.adapter.bean

/**
 * 我的数据-运动数据
 */
data class TrainUserInfo(
    val total_duration: Int?,
    val total_calories_burned: String?,
    val total_days: Int?,
    val last_train_day: String?,
)
