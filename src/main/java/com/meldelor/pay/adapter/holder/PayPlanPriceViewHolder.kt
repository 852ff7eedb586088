/*
 * Binds one plan-price tile from a VipPriceInfo: price, title, struck-through remark, and a
 * selected or normal background.
 */
package com.meldelor.pay.adapter.holder

import android.graphics.Paint
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.R
import com.meldelor.databinding.ItemPayPlanPriceBinding
import com.meldelor.uikit.dialog.vip.VipPriceInfo

class PayPlanPriceViewHolder(view: View):BaseViewHolder(view) {

    var binding:ItemPayPlanPriceBinding = ItemPayPlanPriceBinding.bind(view)

    fun refreshData(
        data: VipPriceInfo,
        selectIndex:Int
    ){
        binding.tvMoney.text = "￥${data.price.money}"
        binding.tvPayTitle.text = data.price.name
        binding.tvNotMoney.text = data.price.remark
        // Assigning flags replaces every other paint flag, so anti-aliasing has to be switched
        // back on right after.
        binding.tvNotMoney.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.tvNotMoney.paint.isAntiAlias = true
        // The tile whose adapter position equals selectIndex gets the selected background; a
        // selectIndex matching no position leaves every tile normal.
        if (layoutPosition == selectIndex){
            binding.rlPay.setBackgroundResource(R.mipmap.vip_plan_money_bg_sel)
        }else{
            binding.rlPay.setBackgroundResource(R.mipmap.vip_money_bg_nor)
        }
    }

}
