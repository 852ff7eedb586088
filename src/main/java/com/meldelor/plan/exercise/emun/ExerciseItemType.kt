/*
 * Pairs each exercise list layout with an integer item type code.
 */
package com.meldelor.plan.exercise.emun

/**
 * des:默认一行1个，大图显示
 */
enum class ExerciseItemType(var itemType: Int) {
    SINGLE_ROW(0), BIG_IMAGE(1)
}
