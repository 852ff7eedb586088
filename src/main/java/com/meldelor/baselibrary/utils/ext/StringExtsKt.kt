/*
 * Extension functions on String: two build a SpannableStringBuilder copy with color or underline
 * spans over the text, and one trims trailing zeros and a dangling decimal point from a number
 * string.
 */
@file:JvmName("StringExtsKt")

package com.meldelor.baselibrary.utils.ext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan

/**
 * 将指定数据某一段数据的字体变为指定的颜色
 * @param colors List<Int> 颜色数据集合
 * @param subStrs List<String> 需要应用颜色数据集合，子str集合 必须与颜色数据集合 一一对应
 */
fun String.diffColorBySubStr(
    colors: List<Int>,
    subStrs: List<String>
): SpannableStringBuilder {
    val ssb = SpannableStringBuilder.valueOf(this)
    subStrs.forEachIndexed { index, subStr ->
        val color = colors[index]
        // Only the first occurrence of each substring gets colored.
        val start = indexOf(subStr)
        val end = start + subStr.length
        ssb.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return ssb
}

fun String.underLine(): SpannableStringBuilder {
    val ssb = SpannableStringBuilder.valueOf(this)
    ssb.setSpan(UnderlineSpan(), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ssb
}


/**
 * 去掉小数点后面多余的0，如果没有小数点啥都不操作
 * @receiver String
 * @return String
 */
fun String.getDoubleData(): String {
    if (!TextUtils.isEmpty(this)) {
        if (!contains('.')) {
            return this
        }
        val doubleStr = this
        var zeroStr = ""
        // Scans from the end for the first char that is not '0', so "1.500" gives "1.5" and "2.00"
        // gives "2.".
        for (index in doubleStr.lastIndex downTo 0) {
            if (doubleStr[index] != '0') {
                zeroStr = doubleStr.substring(0, index + 1)
                break
            }
        }
        var pointStr = ""
        // Drops a leftover trailing point, so "2." becomes "2" while "1.5" is unchanged.
        for (index in zeroStr.lastIndex downTo 0) {
            if (zeroStr[index] != '.') {
                pointStr = zeroStr.substring(0, index + 1)
                break
            }
        }
        return pointStr
    }
    return this
}
