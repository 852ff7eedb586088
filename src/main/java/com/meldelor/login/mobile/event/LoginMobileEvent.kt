package com.meldelor.login.mobile.event

/**
 * 登录事件
 */
class LoginMobileEvent {
}
