package com.meldelor.commonlibrary.bean.question

import com.meldelor.commonlibrary.bean.user.VipStatus

/**
 * Desc: 问卷重测完成返回
 */
data class ResetBean(var vip_status: VipStatus)
