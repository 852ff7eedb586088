/*
 * Draws an expectation option, showing its text and a background on rlExpect that reflects the
 * item's selected flag; the binding is created once per holder.
 */
package com.meldelor.guide.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.R
import com.meldelor.commonlibrary.bean.question.AnswerInfo
import com.meldelor.databinding.ItemGuideExpectBinding

class GuideExpectHolder(val view: View) : BaseViewHolder(view) {

    var binding: ItemGuideExpectBinding = ItemGuideExpectBinding.bind(view)

    fun refreshData(item: AnswerInfo) {
        binding.tvExpect.text = item.text
        // Only selected == 0 gets the plain white card; any other value, not just 1, shows the
        // yellow border.
        if (item.selected == 0) {
            binding.rlExpect.setBackgroundResource(R.drawable.white_corners_8)
        } else {
            binding.rlExpect.setBackgroundResource(R.drawable.expect_corners_borde_yellow_8)
        }
    }

}
