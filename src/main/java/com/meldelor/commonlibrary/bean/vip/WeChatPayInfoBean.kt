/*
 * Wraps one WeChatPay under pay_info, which is required and non-null.
 */
package com.meldelor.commonlibrary.bean.vip

data class WeChatPayInfoBean(
    var pay_info: WeChatPay
)
