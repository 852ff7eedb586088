package com.meldelor.commonlibrary.bean.plan

import com.meldelor.commonlibrary.bean.user.VipStatus

/**
 * Desc: 用户计划
 */
data class UserPlanBean(
    var plan_view: PlanView? = null,
    var vip_status: VipStatus? = null,
    var subscribe_vip_img: String
)
