/*
 * Lists LinkBean rows in item_setting, showing only each bean's title.
 */
package com.meldelor.mine.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.mine.R
import com.meldelor.mine.setting.bean.LinkBean

class SettingAdapter : BaseQuickAdapter<LinkBean, BaseViewHolder>(R.layout.item_setting) {

    /**
     * Called by BaseQuickAdapter for each row; only title is written to the row.
     */
    override fun convert(holder: BaseViewHolder, item: LinkBean) {
        holder.setText(R.id.tv_title, item.title)
    }
}
