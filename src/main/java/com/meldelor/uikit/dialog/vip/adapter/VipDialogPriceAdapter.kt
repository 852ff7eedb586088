/*
 * Lists VipPriceInfo items. Each row is drawn by VipDialogPriceHolder, which highlights the row
 * whose position equals selectIndex.
 */
package com.meldelor.uikit.dialog.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldelor.uikit.R
import com.meldelor.uikit.dialog.vip.VipPriceInfo
import com.meldelor.uikit.dialog.vip.adapter.holder.VipDialogPriceHolder

class VipDialogPriceAdapter: BaseQuickAdapter<VipPriceInfo, VipDialogPriceHolder>(R.layout.item_dialog_vip_price) {

    /**
     * Starts at 0, so the first row is highlighted; a new value only shows on rows bound
     * afterwards.
     */
    var selectIndex = 0

    override fun convert(holder: VipDialogPriceHolder, item: VipPriceInfo) {
        holder.refreshData(item,selectIndex)
    }

}
