/*
 * Binds each course entry to a row inflated from item_home_mine_course. The whole item goes to the
 * row's MineCommonCourseView, which decides what to display.
 */
package com.meldelor.mine.index.adapter.binder.course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.mine.R
import com.meldelor.mine.common.course.MineCommonCourseView
import com.meldelor.mine.index.adapter.bean.MyCourseInfo

class HomeMineCourseAdapter : BaseQuickAdapter<MyCourseInfo, BaseViewHolder>(R.layout.item_home_mine_course){
    override fun convert(holder: BaseViewHolder, item: MyCourseInfo) {
        holder.getView<MineCommonCourseView>(R.id.v_course).refresh(item)
    }
}
