/*
 * Renders the course card of the home-mine list. Tapping the title row calls onClickMyCourse. A
 * nested RecyclerView lists the bean's courses, and tapping one passes that MyCourseInfo to
 * onClickMyCourseDetail. A null or empty list swaps the nested list for an empty view with a
 * prompt.
 */
package com.meldelor.mine.index.adapter.binder.course

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.mine.R
import com.meldelor.mine.common.empty.MineCommonEmptyView
import com.meldelor.mine.index.adapter.HomeMineAdapterListener
import com.meldelor.mine.index.adapter.bean.HomeMineCourseBean
import com.meldelor.mine.index.adapter.binder.course.adapter.HomeMineCourseAdapter

class HomeMineCourseBinder(val listener: HomeMineAdapterListener?) : QuickItemBinder<HomeMineCourseBean>() {

    override fun getLayoutId(): Int = R.layout.binder_mine_course

    override fun convert(holder: BaseViewHolder, data: HomeMineCourseBean) {
        holder.getView<LinearLayout>(R.id.ll_title).setOnClickListener {
            listener?.onClickMyCourse()
        }

        // A new adapter is made on every convert, and the click lambda reads the tapped position
        // from this same adapter's data.
        val mAdapter = HomeMineCourseAdapter()
        mAdapter.setOnItemClickListener { _, _, position ->
            listener?.onClickMyCourseDetail(mAdapter.data[position])
        }
        val rvList = holder.getView<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(context)
        // Turned off so the embedded list does not scroll on its own inside the outer list.
        rvList.isNestedScrollingEnabled = false
        rvList.adapter = mAdapter

        val list = data.list
        if (list.isNullOrEmpty()) {
            holder.setGone(R.id.rv_list, true)
            holder.setGone(R.id.v_empty, false)
            holder.getView<MineCommonEmptyView>(R.id.v_empty).updateText("你还没练过，快去试试吧！")
        } else {
            holder.setGone(R.id.rv_list, false)
            holder.setGone(R.id.v_empty, true)
            // toMutableList copies the bean's list, so the adapter works on its own list, not the
            // bean's.
            mAdapter.setNewInstance(list.toMutableList())
        }
    }
}
