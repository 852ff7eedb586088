package com.meldelor.commonlibrary.bean.question

import java.util.ArrayList

/**
 * Desc: 问题实体
 */
data class QuestionData(var question: QuestionInfo,               // 问题
                        var answer_options: ArrayList<AnswerInfo> = arrayListOf(),    // 问题选项
                        var answer_option: AnswerInfo)          // 最终选择答案
