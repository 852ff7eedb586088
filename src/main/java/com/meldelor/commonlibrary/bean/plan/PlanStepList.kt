/*
 * Groups one plan step with the daily entries that belong to it.
 */
package com.meldelor.commonlibrary.bean.plan

data class PlanStepList(
    var step : PlanStep?  = null,
    var daily_list: ArrayList<PlanStepDaily> = ArrayList()
)
