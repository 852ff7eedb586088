/*
 * One question entry; because every property has a default, it also has a no-argument constructor.
 */
package com.meldelor.commonlibrary.bean.back

data class LeftQuestionInfo(var id: String = "", var title: String = "")
