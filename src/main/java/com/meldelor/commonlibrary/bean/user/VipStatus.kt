/*
 * A user's vip state; the detailed VipInfo defaults to null when left out.
 */
package com.meldelor.commonlibrary.bean.user

data class VipStatus(
    var status: Int,
    var vip_forever: Boolean,  // 是否是永久会员
    var vip: VipInfo? = null
)
