/*
 * Ties a user id and plan ids to a part title and seq number.
 */
package com.meldelor.commonlibrary.bean.plan

data class PlanStep(
    var id: String,
    var user_id: String,
    var plan_id: Int,
    var user_plan_id: String,
    var part_title: String,
    var seq: Int
)
