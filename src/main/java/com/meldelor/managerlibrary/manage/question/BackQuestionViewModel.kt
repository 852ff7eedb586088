/*
 * Delivers question data through callbacks. getBackQuestionInfo invokes success synchronously with
 * a new empty list and does not call error.
 */
package com.meldelor.managerlibrary.manage.question

import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.commonlibrary.bean.back.LeftQuestionInfo

class BackQuestionViewModel:BaseViewModel() {

    fun getBackQuestionInfo(success:((ArrayList<LeftQuestionInfo>?)->Unit),error:(()->Unit)){
        var resultList = arrayListOf<LeftQuestionInfo>()
        success.invoke(resultList)
    }

}
