/*
 * Renders the plan card of the home-mine list. The title row calls onClickMyPlan, and a nested
 * RecyclerView shows HomeMinePlanBean.list. A row tap hands that MyPlanInfo to
 * onClickMyPlanDetail. When list is null or empty, v_empty replaces the list and shows its prompt.
 */
package com.meldelor.mine.index.adapter.binder.plan

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.mine.R
import com.meldelor.mine.common.empty.MineCommonEmptyView
import com.meldelor.mine.index.adapter.HomeMineAdapterListener
import com.meldelor.mine.index.adapter.bean.HomeMinePlanBean
import com.meldelor.mine.index.adapter.binder.plan.adapter.HomeMinePlanAdapter

class HomeMinePlanBinder(val listener: HomeMineAdapterListener?) : QuickItemBinder<HomeMinePlanBean>() {

    override fun getLayoutId(): Int = R.layout.binder_mine_plan

    override fun convert(holder: BaseViewHolder, data: HomeMinePlanBean) {
        holder.getView<LinearLayout>(R.id.ll_title).setOnClickListener {
            listener?.onClickMyPlan()
        }

        val mAdapter = HomeMinePlanAdapter()
        // The adapter is rebuilt on each convert, so position indexes the list set during this
        // bind.
        mAdapter.setOnItemClickListener { _, _, position ->
            listener?.onClickMyPlanDetail(mAdapter.data[position])
        }
        val rvList = holder.getView<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.isNestedScrollingEnabled = false
        rvList.adapter = mAdapter

        val list = data.list
        // Both views are toggled in each branch because a recycled holder may still show the other
        // state from an earlier bind.
        if (list.isNullOrEmpty()) {
            holder.setGone(R.id.rv_list, true)
            holder.setGone(R.id.v_empty, false)
            holder.getView<MineCommonEmptyView>(R.id.v_empty).updateText("你还没有计划，快去试试吧！")
        } else {
            holder.setGone(R.id.rv_list, false)
            holder.setGone(R.id.v_empty, true)
            mAdapter.setNewInstance(list.toMutableList())
        }
    }
}
