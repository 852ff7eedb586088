/*
 * Binds each AnswerInfo in the list to a GuideExpectHolder built on item_guide_expect; the holder
 * draws the text and selection state, and no click handling is set here.
 */
package com.meldelor.guide.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.R
import com.meldelor.commonlibrary.bean.question.AnswerInfo
import com.meldelor.guide.adapter.holder.GuideExpectHolder

class GuideExpectAdapter : BaseQuickAdapter<AnswerInfo, GuideExpectHolder>(R.layout.item_guide_expect) {
    override fun convert(holder: GuideExpectHolder, item: AnswerInfo) {
        holder.refreshData(item)
    }
}
