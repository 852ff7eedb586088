/*
 * Stores duration as an Int but calories burned as a String.
 */
package com.meldelor.commonlibrary.bean.exercise

data class EndTrain(
    var total_duration: Int,
    var total_calories_burned: String,
    var img_url: String,
    var title: String
)
