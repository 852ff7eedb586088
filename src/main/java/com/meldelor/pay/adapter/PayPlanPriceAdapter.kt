/*
 * Binds price options, giving each holder the shared selectIndex to decide how it is highlighted.
 */
package com.meldelor.pay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.R
import com.meldelor.pay.adapter.holder.PayPlanPriceViewHolder
import com.meldelor.uikit.dialog.vip.VipPriceInfo

class PayPlanPriceAdapter : BaseQuickAdapter<VipPriceInfo, PayPlanPriceViewHolder>(R.layout.item_pay_plan_price) {

    /**
     * Changing this value alone does not rebind rows, so holders only see the new value on their
     * next convert call.
     */
    var selectIndex = 0

    override fun convert(holder: PayPlanPriceViewHolder, item: VipPriceInfo) {
        holder.refreshData(item, selectIndex)
    }
}
