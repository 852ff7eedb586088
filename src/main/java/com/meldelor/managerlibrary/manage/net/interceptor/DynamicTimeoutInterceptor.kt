/*
 * Overrides the connect, read and write timeouts of every request to CONNECT_SHOT_TIMEOUT, 15
 * seconds, before proceeding.
 */
package com.meldelor.managerlibrary.manage.net.interceptor

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

class DynamicTimeoutInterceptor : Interceptor {
    val CONNECT_SHOT_TIMEOUT = 15
    val CONNECT_LONG_TIMEOUT = 120
    /**
     * Each with*Timeout call returns an adjusted chain, so these limits hold only for this
     * request's downstream steps.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        //获得原始Request
        val request = chain.request()
        //所有请求使用15秒的超时时间
        return chain.withConnectTimeout(CONNECT_SHOT_TIMEOUT, TimeUnit.SECONDS).withReadTimeout(CONNECT_SHOT_TIMEOUT, TimeUnit.SECONDS).withWriteTimeout(CONNECT_SHOT_TIMEOUT, TimeUnit.SECONDS).proceed(request)
    }

    private fun isLoginTimeOut(url: String): Boolean {
        return url.contains("")
    }
}
