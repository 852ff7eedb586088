/*
 * Binds one VipPayChannel row: a check icon reflecting select, a logo chosen by type, the pay_name
 * title, and content gravity that alternates with row position.
 */
package com.meldelor.uikit.dialog.vip.adapter.holder

import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.uikit.R
import com.meldelor.uikit.databinding.ItemDialogPayChannelBinding
import com.meldelor.uikit.dialog.vip.VipPayChannel

class VipDialogChannelHolder(view: View): BaseViewHolder(view) {

    var binding = ItemDialogPayChannelBinding.bind(view)

    fun refreshData(data: VipPayChannel){
        if(data.select){
            binding.ivCheck.setImageResource(R.mipmap.vip_pay_sel)
        }else{
            binding.ivCheck.setImageResource(R.drawable.vip_pay_nor)
        }
        // Types other than "wechat" and "alipay" set no logo, so a recycled view keeps its
        // previous image.
        if(data.type == "wechat"){
            binding.ivImg.setImageResource(R.mipmap.vip_wechat)
        }else if(data.type == "alipay"){
            binding.ivImg.setImageResource(R.mipmap.vip_ali)
        }
        binding.tvTitle.text = data.pay_name
        // Even positions such as 0 and 2 align right; odd ones such as 1 align left.
        if(layoutPosition % 2 == 0){
            binding.llContent.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        }else{
            binding.llContent.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        }
    }

}
