package com.meldelor.commonlibrary.event

/**
 * 作用: 微信事件
 *
 */
class WeiXinGetUserinfoEvent(val code: String?)
