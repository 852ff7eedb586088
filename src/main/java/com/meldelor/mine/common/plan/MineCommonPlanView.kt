/*
 * FrameLayout that inflates its layout and, through refresh, fills an image, title, day count and
 * time from one plan record.
 */
package com.meldelor.mine.common.plan

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.mine.databinding.ViewMineCommonPlanBinding
import com.meldelor.mine.index.adapter.bean.MyPlanInfo

class MineCommonPlanView : FrameLayout {

    private val binding = ViewMineCommonPlanBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * A missing plan gives an empty image URL and an empty title, and a null day count falls back
     * to the zero-day text.
     */
    fun refresh(item: MyPlanInfo) {
        val imgUrl = item.plan?.img_url ?: ""
        GlideUtils.loadImage(context, imgUrl,binding.ivImg)
        binding.tvTitle.text = item.plan?.title ?: ""
        binding.tvDay.text =  item.between_day ?: "0天"
        binding.tvTime.text = item.last_time

    }

}
