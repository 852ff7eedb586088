/*
 * Wraps the nullable list of MyPlanInfo entries for the plan index.
 */
package com.meldelor.mine.plan.bean

import com.meldelor.mine.index.adapter.bean.MyPlanInfo

data class MyPlanIndexBean(
    val plan_list:List<MyPlanInfo>?
)
