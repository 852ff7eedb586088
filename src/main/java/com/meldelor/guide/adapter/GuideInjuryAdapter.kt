/*
 * Shows AnswerInfo options with the item_guide_sports layout, toggling selection when the tvSports
 * text is tapped and reading the chosen items back through getSelectList. Drawing is left to
 * GuideInjuryHolder, and the selected flags on the items in data are the only selection state.
 */
package com.meldelor.guide.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.R
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.commonlibrary.bean.question.AnswerInfo
import com.meldelor.guide.adapter.holder.GuideInjuryHolder

/**
 *注释：新手引导-伤病情况列表Adapter
 */
class GuideInjuryAdapter : BaseQuickAdapter<AnswerInfo, GuideInjuryHolder>(R.layout.item_guide_sports) {


    /**
     * 获取已选列表
     */
    fun getSelectList(): ArrayList<AnswerInfo> {
        // Keeps adapter order and returns an empty list when no item has selected equal to 1.
        val list: java.util.ArrayList<AnswerInfo> = java.util.ArrayList()
        for (answerInfo in data) {
            if (answerInfo.selected == 1) {
                list.add(answerInfo)
            }
        }
        return list
    }

    override fun convert(holder: GuideInjuryHolder, item: AnswerInfo) {
        holder.refreshData(item)
        holder.binding.tvSports.setOnClickListener { v ->
            if (!FastClickUtils.isFastClick(v.id)) {
                // A type-0 tap clears only the exclusive rows (select_type 1). A tap on any other
                // type clears every row except this one, matched by layoutPosition against data
                // indices.
                if (item.select_type == 0) {
                    for (i in 0 until data.size) {
                        if (data[i].select_type == 1) {
                            data[i].selected = 0
                        }
                    }
                } else {
                    for (i in 0 until data.size) {
                        if (i != holder.layoutPosition) {
                            data[i].selected = 0
                        }
                    }
                }
                // The tapped item is flipped after the clearing, so tapping a selected exclusive
                // item leaves nothing selected.
                if (item.selected == 1) {
                    item.selected = 0
                } else {
                    item.selected = 1
                }
                notifyDataSetChanged()
            }
        }
    }
}
