/*
 * Binds each AnswerInfo to a GuideSportsHolder on item_guide_sports; the holder draws the text and
 * highlight, and no tap handling is attached here.
 */
package com.meldelor.guide.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.R
import com.meldelor.commonlibrary.bean.question.AnswerInfo
import com.meldelor.guide.adapter.holder.GuideSportsHolder

/**
 *注释：新手引导-运动方式列表Adapter
 */
class GuideSportsAdapter : BaseQuickAdapter<AnswerInfo, GuideSportsHolder>(R.layout.item_guide_sports) {


    override fun convert(holder: GuideSportsHolder, item: AnswerInfo) {
        holder.refreshData(item)
    }
}
