/*
 * Seven mutable string fields, each defaulting to empty, so any subset can be passed at
 * construction.
 */
package com.meldelor.commonlibrary.bean.vip

data class WeChatPay(
    var sign: String = "",
    var prepay_id: String = "",
    var partner_id: String = "",
    var app_id: String = "",
    var package_value: String = "",
    var time_stamp: String = "",
    var nonce_str: String = ""
)
