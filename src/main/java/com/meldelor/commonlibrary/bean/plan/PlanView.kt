/*
 * Combines the plan header with its list of steps, each carrying its daily entries.
 */
package com.meldelor.commonlibrary.bean.plan

data class PlanView(
    var step_list : ArrayList<PlanStepList>  = ArrayList(),
    var plan : PlanHead?   = null,
)
