package com.meldelor.plan.action.emun

/**
 * The status sent with each action report; FINISH is the value the server stores as done
 * (PlanUserCourse.status == 1).
 */
enum class ActionStatus(val status: Int) {
    START(0),
    FINISH(1)
}
