/*
 * Draws a medical-history row from an AnswerInfo using a binding supplied by the adapter: the main
 * text, an optional tip line and a selection background on the root view.
 */
package com.meldelor.guide.adapter.holder

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.R
import com.meldelor.commonlibrary.bean.question.AnswerInfo
import com.meldelor.databinding.ItemGuideIllnessBinding

/**
 *注释：新手引导-既往病史列表holder
 */
class GuideIllnessHolder(val view: View) : BaseViewHolder(view) {


    fun refreshData(item: AnswerInfo, binding: ItemGuideIllnessBinding) {
        binding.tvIllness.text = item.text

        // TextUtils.isEmpty treats null and "" alike, so the tip is hidden in both cases; GONE
        // also removes its space from the layout.
        if (!TextUtils.isEmpty(item.text_ext)) {
            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.text = item.text_ext
        } else {
            binding.tvTip.visibility = View.GONE
        }
        // Only the value 1 highlights; 0 or any other value leaves the white card.
        if (item.selected == 1) {
            binding.root.setBackgroundResource(R.drawable.expect_corners_borde_yellow_8)
        } else {
            binding.root.setBackgroundResource(R.drawable.white_corners_8)
        }
    }


}
