/*
 * Fills each row of item_my_plan by passing its MyPlanInfo to refresh on the MineCommonPlanView
 * with id v_plan, which does all the row binding.
 */
package com.meldelor.mine.plan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.mine.R
import com.meldelor.mine.common.plan.MineCommonPlanView
import com.meldelor.mine.index.adapter.bean.MyPlanInfo

class MyPlanAdapter: BaseQuickAdapter<MyPlanInfo, BaseViewHolder>(R.layout.item_my_plan) {
    override fun convert(holder: BaseViewHolder, item: MyPlanInfo) {
        holder.getView<MineCommonPlanView>(R.id.v_plan).refresh(item)
    }

}
