/*
 * Pairs a tip text with a finish count and an index.
 */
package com.meldelor.commonlibrary.bean.exercise

data class ExerciseTip(var finishNum: Int, var index: Int, var tip: String)
