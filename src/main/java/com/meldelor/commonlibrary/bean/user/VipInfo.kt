/*
 * Membership record that links a user id to a vip end date string.
 */
package com.meldelor.commonlibrary.bean.user

data class VipInfo(
    var id: String,
    var user_id: String,
    var vip_end_date: String
)
