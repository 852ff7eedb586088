package com.meldelor.commonlibrary.bean.question

/**
 * Desc: 问题选项
 */
data class AnswerInfo(
    var id: Int,
    var question_id: Int,
    var sqe: Int,
    var text: String, // 1 text 例如:男/女/10岁之前 2 img_url select_txt 若存在，是填空题 3 img_url
    var text_ext: String,//补充信息（eg.体重单位）
    var img_url: String,// img_url select_txt 若存在，是填空题 3 img_url
    var answer_min: Int,// 体重填空题最小值
    var answer_max: Int,// 体重填空题最大值
    var answer_unit: String,// 体重填空题单位
    var select_txt: String,// 问题填空提示文字
    var selected: Int,
    var select_type: Int// 1 问题普通选项 2 单选输入框 3 多选输入
)
