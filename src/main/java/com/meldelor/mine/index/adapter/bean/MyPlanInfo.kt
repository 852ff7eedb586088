package com.meldelor.mine.index.adapter.bean

import com.meldelor.commonlibrary.bean.plan.PlanHead

/**
 * 我的数据-训练计划
 */
data class MyPlanInfo(
    val plan: PlanHead?,
    val between_day: String?,
    val last_time: String?
)
