/*
 * Holds a plan header's text fields; only img_url is read-only and nullable.
 */
package com.meldelor.commonlibrary.bean.plan

data class PlanHead(
    var id : String,
    var title : String,
    var description : String,
    val img_url: String?
)
