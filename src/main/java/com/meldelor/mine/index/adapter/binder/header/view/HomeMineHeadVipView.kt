/*
 * Sizes and fills the VIP card. The expiry text's top margin scales with the card width. Status 0
 * selects the has-VIP background with either a permanent label or the formatted end date, while
 * any other status shows the plain background and no text.
 */
package com.meldelor.mine.index.adapter.binder.header.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.utils.time.TimerUtils
import com.meldelor.commonlibrary.bean.user.VipStatus
import com.meldelor.mine.R
import com.meldelor.mine.databinding.ViewMineHeaderVipBinding

class HomeMineHeadVipView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    private val binding = ViewMineHeaderVipBinding.inflate(LayoutInflater.from(context), this, true)

    fun refreshVipInfo(vipStatus: VipStatus) {
//        346 : 113
        val cardWidth = ScreenUtils.screenWidth() - ScreenUtils.dp2px(26f)
        // For example, a 1002px card gives a ratio of 1002 × 0.3266 / 346 ≈ 0.946, so a 14dp
        // margin of 42px becomes 39px after truncation.
        val ratio = (cardWidth * 1.0 * 0.3265895953757225) / 346
        binding.tvTime.apply {
            (this.layoutParams as RelativeLayout.LayoutParams).topMargin = (ScreenUtils.dp2px(14f) * ratio).toInt()
        }

        if (vipStatus.status == 0){
            binding.ivBg.setImageResource(R.mipmap.ic_mine_has_vip_bg)
            if (vipStatus.vip_forever){
                binding.tvTime.text = "永久有效"
            }else {
                binding.tvTime.text = "${TimerUtils.getVipTime(vipStatus.vip?.vip_end_date)} 到期"
            }
        }else{
            binding.ivBg.setImageResource(R.mipmap.ic_mine_vip_bg)
            binding.tvTime.text = ""
        }

    }
}
