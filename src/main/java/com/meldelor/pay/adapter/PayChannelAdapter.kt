/*
 * Lists payment channels, with the selection state stored on each item's select flag rather than
 * in the adapter.
 */
package com.meldelor.pay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.R
import com.meldelor.pay.adapter.holder.PayChannelViewHolder
import com.meldelor.uikit.dialog.vip.VipPayChannel

class PayChannelAdapter :
    BaseQuickAdapter<VipPayChannel, PayChannelViewHolder>(R.layout.item_pay_channel) {

    override fun convert(holder: PayChannelViewHolder, item: VipPayChannel) {
        // Passes the list size so the holder can change its display according to how many channels
        // there are.
        holder.refreshData(item, data.size)
    }

    /**
     * Returns the first channel flagged as selected, or null if the list is empty or none is
     * flagged.
     */
    fun getSelectedChannel(): VipPayChannel? {
        if (data.size > 0) {
            val size = data.size
            for (i in 0 until size) {
                if (data[i].select) {
                    return data[i]
                }
            }
        }
        return null
    }

}
