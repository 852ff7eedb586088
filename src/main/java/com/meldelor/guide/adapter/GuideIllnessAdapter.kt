/*
 * Shows AnswerInfo options as rows whose selected flags change on tap, then redraws the list;
 * getSelectList reads back the chosen items. convert binds the row view itself and passes the
 * binding to GuideIllnessHolder for drawing. Selection state lives only in the AnswerInfo objects
 * in data, so the click handler and getSelectList share it directly.
 */
package com.meldelor.guide.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.R
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.commonlibrary.bean.question.AnswerInfo
import com.meldelor.databinding.ItemGuideIllnessBinding
import com.meldelor.guide.adapter.holder.GuideIllnessHolder

/**
 *注释：新手引导-既往病史列表Adapter
 */
class GuideIllnessAdapter : BaseQuickAdapter<AnswerInfo, GuideIllnessHolder>(R.layout.item_guide_illness) {


    /**
     * 获取已选列表
     */
    fun getSelectList(): ArrayList<AnswerInfo> {
        // Walks data in adapter order, copying items whose selected is 1; the result is empty when
        // nothing is chosen.
        val list: ArrayList<AnswerInfo> = ArrayList()
        for (answerInfo in data) {
            if (answerInfo.selected == 1) {
                list.add(answerInfo)
            }
        }
        return list
    }

    override fun convert(holder: GuideIllnessHolder, item: AnswerInfo) {
        val binding = ItemGuideIllnessBinding.bind(holder.itemView)
        holder.refreshData(item, binding)
        binding.root.setOnClickListener { v ->
            if (!FastClickUtils.isFastClick(v.id)) {
                // Rows with select_type 0 can be combined, while rows with any other select_type
                // are exclusive. Example: A and B have type 0 and C has type 1; tapping C clears A
                // and B, then selects C. Tapping A afterwards clears only C.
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
                // Toggling, not forcing, to 1 lets a second tap deselect, so the list can end with
                // nothing selected.
                if (item.selected == 1) {
                    item.selected = 0
                } else {
                    item.selected = 1
                }
                // Flags on other rows may have changed too, so the whole list is redrawn.
                notifyDataSetChanged()
            }
        }
    }
}
