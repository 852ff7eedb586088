/*
 * Binds price options with a shared selectIndex and gives each holder a reference to this adapter.
 */
package com.meldelor.pay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.R
import com.meldelor.pay.adapter.holder.PayPriceViewHolder
import com.meldelor.uikit.dialog.vip.VipPriceInfo

class PayPriceAdapter : BaseQuickAdapter<VipPriceInfo, PayPriceViewHolder>(R.layout.item_pay_price) {

    var selectIndex = 0

    override fun convert(holder: PayPriceViewHolder, item: VipPriceInfo) {
        // Passing this lets the holder reach the adapter, for example to read or update selection
        // state.
        holder.refreshData(item, selectIndex,this)
    }
}
