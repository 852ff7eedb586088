package com.meldelor.mine.index.adapter.bean

/**
 * 我的数据-训练计划
 */
data class HomeMinePlanBean(
    val list: List<MyPlanInfo>?
)
