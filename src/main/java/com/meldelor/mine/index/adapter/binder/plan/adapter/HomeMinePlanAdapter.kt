/*
 * A list adapter for plan rows; each row's layout holds a MineCommonPlanView, and each MyPlanInfo
 * item is handed to that view's refresh.
 */
package com.meldelor.mine.index.adapter.binder.plan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.mine.R
import com.meldelor.mine.common.plan.MineCommonPlanView
import com.meldelor.mine.index.adapter.bean.MyPlanInfo

class HomeMinePlanAdapter : BaseQuickAdapter<MyPlanInfo, BaseViewHolder>(R.layout.item_home_mine_plan) {

    override fun convert(holder: BaseViewHolder, item: MyPlanInfo) {
        holder
            .getView<MineCommonPlanView>(R.id.v_plan)
            .refresh(item)
    }
}
