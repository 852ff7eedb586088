/*
 * Binds one VipPriceInfo row: title, trimmed money and remark, gold text and a selected background
 * when layoutPosition equals selectIndex, and a sale tip only when sale_info is non-empty.
 */
package com.meldelor.uikit.dialog.vip.adapter.holder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.uikit.R
import com.meldelor.uikit.databinding.ItemDialogVipPriceBinding
import com.meldelor.uikit.dialog.vip.VipPriceInfo

class VipDialogPriceHolder(view: View): BaseViewHolder(view) {

    var binding = ItemDialogVipPriceBinding.bind(view)

    fun refreshData(data:VipPriceInfo,selectIndex:Int){

        binding.tvTitle.text = data.price.name

        // money 去掉无用的0和小数点
        var money = data.price.money
        // Trims only when a decimal point exists, so "100" stays intact; "19.90" becomes "19.9"
        // and "30.00" becomes "30".
        if (money.contains('.')) {
            money = money.dropLastWhile { it == '0' }.dropLastWhile { it == '.' }
        }
        binding.tvMoney.text = money

        binding.tvRemark.text = data.price.remark

        // Both branches set every styled view, so recycled rows lose a stale highlight.
        if(layoutPosition == selectIndex){
            binding.tvTitle.setTextColor(Color.parseColor("#B77D22"))
            binding.tvRemark.setTextColor(Color.parseColor("#B77D22"))
            binding.llContent.setBackgroundResource(R.drawable.vip_dialog_price_sel)
        }else{
            binding.tvTitle.setTextColor(Color.parseColor("#1F1F1F"))
            binding.tvRemark.setTextColor(Color.parseColor("#4C4C4C"))
            binding.llContent.setBackgroundResource(R.drawable.vip_dialog_price_nor)
        }

        if(!TextUtils.isEmpty(data.price.sale_info)){
            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.text = data.price.sale_info
        }else{
            // INVISIBLE rather than GONE keeps the tip's space, so the row layout does not shift.
            binding.tvTip.visibility = View.INVISIBLE
        }
    }

}
