/*
 * Binds LeftQuestionInfo items to item_question rows, handing each bind to the holder's
 * refreshData. getSelectList returns a newly built list on each call, which the dialog checks
 * before committing.
 */
package com.meldelor.managerlibrary.manage.question.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.commonlibrary.bean.back.LeftQuestionInfo
import com.meldelor.managerlibrary.R
import com.meldelor.managerlibrary.manage.question.adapter.holder.BackQuestionHolder

class BackQuestionAdapter : BaseQuickAdapter<LeftQuestionInfo,BackQuestionHolder>(R.layout.item_question) {

    override fun convert(holder: BackQuestionHolder, item: LeftQuestionInfo) {
        holder.refreshData(item)
    }

    fun getSelectList(): ArrayList<LeftQuestionInfo>{
        var resultList = arrayListOf<LeftQuestionInfo>()
        return resultList
    }


}
