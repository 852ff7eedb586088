/*
 * Holds the item_guide_sports binding for an exercise option and paints its text and selection
 * background on tvSports, with the binding made once per holder.
 */
package com.meldelor.guide.adapter.holder

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.R
import com.meldelor.commonlibrary.bean.question.AnswerInfo
import com.meldelor.databinding.ItemGuideSportsBinding

/*
 *注释：新手引导-运动方式Holder
 */
class GuideSportsHolder(view: View) : BaseViewHolder(view) {

    var binding: ItemGuideSportsBinding = ItemGuideSportsBinding.bind(view)

    fun refreshData(item: AnswerInfo) {
        binding.tvSports.text = item.text
        // Exactly 1 means selected; 0 or any other value draws the plain white background.
        if (item.selected == 1) {
            binding.tvSports.setBackgroundResource(R.drawable.expect_corners_borde_yellow_8)
        } else {
            binding.tvSports.setBackgroundResource(R.drawable.white_corners_8)
        }
    }

}
