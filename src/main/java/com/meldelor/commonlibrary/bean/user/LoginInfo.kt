/*
 * Login result holding the token name and value, the user profile, and phone and WeChat binding
 * flags.
 */
package com.meldelor.commonlibrary.bean.user

data class LoginInfo(
    val token_name: String,
    val token: String,
    var user_info: UserInfo,
    var bind_phone: Boolean,
    var bind_wechat: Boolean
)
