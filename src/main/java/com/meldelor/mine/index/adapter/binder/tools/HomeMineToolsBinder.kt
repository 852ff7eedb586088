/*
 * Fills the tools card. Each bind builds a HomeMineToolsAdapter, puts it into the nested vertical
 * list rv_list and loads data.list into it. A tap on a tool passes that item and data.kefuWeixin
 * to the listener.
 */
package com.meldelor.mine.index.adapter.binder.tools

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearItemDecoration
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.mine.R
import com.meldelor.mine.index.adapter.HomeMineAdapterListener
import com.meldelor.mine.index.adapter.bean.HomeMineToolsBean
import com.meldelor.mine.index.adapter.binder.tools.adapter.HomeMineToolsAdapter

class HomeMineToolsBinder(val listener: HomeMineAdapterListener?) : QuickItemBinder<HomeMineToolsBean>() {


    override fun convert(holder: BaseViewHolder, data: HomeMineToolsBean) {
        // A new adapter is built on every convert, so its click handler sees the kefuWeixin of the
        // item now bound.
        val mAdapter = HomeMineToolsAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            listener?.onClickTool(item, data.kefuWeixin)
        }

        val rvList = holder.getView<RecyclerView>(R.id.rv_list)
        // The divider is added only when no decoration exists yet; otherwise a reused holder would
        // stack one more divider on each bind.
        if (rvList.itemDecorationCount <= 0) {
            rvList.addItemDecoration(
                RecyclerViewLinearItemDecoration.Builder(context)
                    .color(Color.parseColor("#F7F7F7"))
                    .thickness(ScreenUtils.dp2px(1f))
                    .lastLineVisible(false)
                    .paddingStart(ScreenUtils.dp2px(20f))
                    .paddingEnd(ScreenUtils.dp2px(20f))
                    .create()
            )
        }
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvList.layoutManager = mLayoutManager
        rvList.adapter = mAdapter

        // toMutableList gives the adapter its own list, so the adapter's changes do not touch
        // data.list.
        mAdapter.setNewInstance(data.list.toMutableList())
    }

    override fun getLayoutId(): Int = R.layout.binder_mine_tools

}
