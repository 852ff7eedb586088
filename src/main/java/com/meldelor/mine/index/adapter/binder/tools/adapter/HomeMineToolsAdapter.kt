/*
 * An adapter for single tool rows that binds each HomeMineToolItemBean's title text and icon
 * resource.
 */
package com.meldelor.mine.index.adapter.binder.tools.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.mine.R
import com.meldelor.mine.index.adapter.bean.HomeMineToolItemBean

class HomeMineToolsAdapter : BaseQuickAdapter<HomeMineToolItemBean, BaseViewHolder>(R.layout.item_mine_tool) {

    override fun convert(holder: BaseViewHolder, item: HomeMineToolItemBean) {
        holder.setText(R.id.tv_title,item.title)
        holder.setImageResource(R.id.iv_icon,item.img)
        // Every row, SERVICE or not, has tv_sub_title and iv_sub_icon set to GONE.
        if(item == HomeMineToolItemBean.SERVICE){
            holder.getView<TextView>(R.id.tv_sub_title).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_sub_icon).visibility = View.GONE
        }else{
            holder.getView<TextView>(R.id.tv_sub_title).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_sub_icon).visibility = View.GONE
        }
    }
}
