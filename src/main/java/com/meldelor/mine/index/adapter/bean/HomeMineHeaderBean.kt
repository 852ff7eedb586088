/*
 * Header row model: nullable user, VIP and KeFuWxBean data plus non-null phone and WeChat binding
 * flags.
 */
package com.meldelor.mine.index.adapter.bean

import com.meldelor.commonlibrary.bean.user.UserInfo
import com.meldelor.commonlibrary.bean.user.VipStatus

data class HomeMineHeaderBean(
    val userInfo: UserInfo?,
    val vipInfo: VipStatus?,
    val bindPhone: Boolean,
    val bindWeChat: Boolean,
    val kefuWeixin:KeFuWxBean?)
