/*
 * Binds one payment-channel row from a VipPayChannel: a check icon for the selection flag, the
 * channel name, a brand icon picked by type, and content gravity that alternates with adapter
 * position.
 */
package com.meldelor.pay.adapter.holder

import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.R
import com.meldelor.databinding.ItemPayChannelBinding
import com.meldelor.uikit.dialog.vip.VipPayChannel

class PayChannelViewHolder(view: View) : BaseViewHolder(view) {

    var binding: ItemPayChannelBinding = ItemPayChannelBinding.bind(view)

    fun refreshData(data: VipPayChannel,size:Int){
        if (data.select){
            binding.ivCheck.setImageResource(R.mipmap.vip_pay_sel)
        }else{
            binding.ivCheck.setImageResource(R.drawable.vip_pay_nor)
        }
        binding.tvTitle.text = data.pay_name
        // Only these two type strings set an icon; any other type leaves whatever image the view
        // last showed.
        if (data.type == "wechat"){
            binding.ivImg.setImageResource(R.mipmap.vip_wechat)
        }else if (data.type == "alipay"){
            binding.ivImg.setImageResource(R.mipmap.vip_ali)
        }
        // Even positions align right and odd ones left, so position 0 is right-aligned and
        // position 1 left-aligned.
        if (layoutPosition % 2 == 0){
            binding.llContent.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        }else{
            binding.llContent.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        }
    }
}
