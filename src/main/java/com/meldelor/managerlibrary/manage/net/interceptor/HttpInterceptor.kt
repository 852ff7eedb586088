/*
 * Rebuilds every outgoing request with shared headers before forwarding it. These are a
 * form-urlencoded Content-Type, the login token when a user is logged in, the app version, and a
 * User-Agent, all read from KUserManager and DeviceManager.
 */
package com.meldelor.managerlibrary.manage.net.interceptor

import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.user.KUserManager

import okhttp3.Interceptor
import okhttp3.Response

class HttpInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        //设置原始请求
        val request = chain.request()

        val builder = request.newBuilder()

        /**添加统一请求头*/
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
        // addHeader appends rather than replaces, so the existing User-Agent is removed first to
        // leave exactly one value.
        builder.removeHeader("User-Agent")
        // The token header is sent only when logged in with a non-null token_name. That field
        // names the header and token supplies its value, with an empty string if token is null.
        if (KUserManager.isLogin() && KUserManager.getLoginInfo()!=null  && KUserManager.getLoginInfo()?.token_name != null) {
            builder.addHeader(KUserManager.getLoginInfo()?.token_name ?: "", KUserManager.getLoginInfo()?.token ?: "")
        }
        builder.addHeader("app-version", DeviceManager.versionName())
        builder.addHeader("User-Agent", DeviceManager.getUserAgent() ?: "")

        val newRequest = builder.build()

        return chain.proceed(newRequest)

    }
}
