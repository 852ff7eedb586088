package com.meldelor.commonlibrary.bean.question

/**
 * Desc: 问题
 */
data class QuestionInfo(var id: Int,
                        var type: Int, //1 单选/多选 2 填空 3 选择+填空 4 选择+补充
                        var text: String,
                        var ext: String,
                        var min: Int,
                        var max: Int)
