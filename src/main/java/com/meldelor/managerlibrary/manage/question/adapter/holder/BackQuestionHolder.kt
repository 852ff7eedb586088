/*
 * Represents one item_question row. Its binding is created once from the row view, so refreshData
 * can reach the row's views each time the adapter binds an item.
 */
package com.meldelor.managerlibrary.manage.question.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.commonlibrary.bean.back.LeftQuestionInfo
import com.meldelor.managerlibrary.databinding.ItemQuestionBinding

class BackQuestionHolder(val view: View) : BaseViewHolder(view) {

    var binding: ItemQuestionBinding = ItemQuestionBinding.bind(view)

    fun refreshData(item: LeftQuestionInfo) {
    }
}
