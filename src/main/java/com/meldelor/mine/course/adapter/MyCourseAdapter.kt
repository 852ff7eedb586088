/*
 * Binds each MyCourseInfo row of a BaseQuickAdapter list to the item_my_course layout by passing
 * the item to the MineCommonCourseView inside it.
 */
package com.meldelor.mine.course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.mine.R
import com.meldelor.mine.common.course.MineCommonCourseView
import com.meldelor.mine.index.adapter.bean.MyCourseInfo

class MyCourseAdapter :
    BaseQuickAdapter<MyCourseInfo, BaseViewHolder>(R.layout.item_my_course) {

    override fun convert(holder: BaseViewHolder, item: MyCourseInfo) {
        // The layout must contain a MineCommonCourseView with id v_course.
        val view = holder.getView<MineCommonCourseView>(R.id.v_course)
        view.refresh(item)
    }

}
