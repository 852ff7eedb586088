/*
 * Lists VipPayChannel items in the pay-channel layout. Each row is drawn by
 * VipDialogChannelHolder.refreshData, and the adapter can report which channel is marked selected.
 */
package com.meldelor.uikit.dialog.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.uikit.R
import com.meldelor.uikit.dialog.vip.VipPayChannel
import com.meldelor.uikit.dialog.vip.adapter.holder.VipDialogChannelHolder

class VipDialogChannelAdapter: BaseQuickAdapter<VipPayChannel, VipDialogChannelHolder>(R.layout.item_dialog_pay_channel){

    override fun convert(holder: VipDialogChannelHolder, item: VipPayChannel) {
        holder.refreshData(item)
    }

    /**
     * Scans in list order and returns the first item whose select is true, or null if no item has
     * it set.
     */
    fun getSelectChannel():VipPayChannel?{
        for(i in 0 until data.size){
            if(data[i].select){
                return data[i]
            }
        }
        return null
    }

}
