/*
 * Fills the personal-data card. Three HomeMineMyDataItemView tiles each get a unit label and a
 * value from data.userInfo, an optional text block is shown or hidden, and the edit button reports
 * taps to the listener.
 */
package com.meldelor.mine.index.adapter.binder.mydata

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.roundview.RoundLinearLayout
import com.meldelor.mine.R
import com.meldelor.mine.index.adapter.HomeMineAdapterListener
import com.meldelor.mine.index.adapter.bean.HomeMineMyDataBean
import com.meldelor.mine.index.adapter.binder.mydata.view.HomeMineMyDataItemView

class HomeMineMyDataBinder(val listener: HomeMineAdapterListener?) : QuickItemBinder<HomeMineMyDataBean>() {

    override fun convert(holder: BaseViewHolder, data: HomeMineMyDataBean) {
        val vKg = holder.getView<HomeMineMyDataItemView>(R.id.v_kg)
        val vCm = holder.getView<HomeMineMyDataItemView>(R.id.v_cm)
        val vAge = holder.getView<HomeMineMyDataItemView>(R.id.v_age)

        // A missing userInfo or weight falls back to the text "0", so the tile never shows an
        // empty value.
        vKg.refresh("公斤", (data.userInfo?.weight ?: "0"))
        vCm.refresh("厘米", (data.userInfo?.height ?: "0"))
        // Age goes through string interpolation, so a null userInfo or age shows 0.
        vAge.refresh("岁", "${data.userInfo?.age ?: 0}")

        val userText = data.userText
        // Null and empty text both hide rll_bl. The else branch is needed because a reused holder
        // may still show an earlier item's block.
        if (!userText.isNullOrEmpty()) {
            holder.setGone(R.id.rll_bl, false)
            holder.setText(R.id.tv_bl, data.userText)
        } else {
            holder.setGone(R.id.rll_bl, true)
        }

        holder.getView<RoundLinearLayout>(R.id.ll_edit).setOnClickListener {
            listener?.onClickEdit()
        }
    }

    override fun getLayoutId(): Int = R.layout.binder_mine_my_data

}
