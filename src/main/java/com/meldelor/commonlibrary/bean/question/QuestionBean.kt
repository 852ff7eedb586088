/*
 * Holds a questionnaire as a mutable list of question entries.
 */
package com.meldelor.commonlibrary.bean.question

import java.util.ArrayList

/**
 * Desc: 问卷实体类
 */
class QuestionBean {
    /**
     * Defaults to an empty list rather than null.
     */
    var questions: ArrayList<QuestionData> = ArrayList()
}
