/*
 * A list of question entries; when none is passed, the default is a new, mutable and empty list.
 */
package com.meldelor.commonlibrary.bean.back

data class LeftQuestionBean(var list: ArrayList<LeftQuestionInfo> = arrayListOf())
