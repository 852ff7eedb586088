package com.meldelor.mine.index.adapter.bean

import com.meldelor.commonlibrary.bean.user.UserInfo

/**
 * 我的数据-身高体重
 */
data class HomeMineMyDataBean(
    val userInfo: UserInfo?,
    val userText: String?,
)
