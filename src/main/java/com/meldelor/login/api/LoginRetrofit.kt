/*
 * Keeps one LoginApi proxy, built lazily and under synchronization from the shared
 * RetrofitManager, and exposes it as LoginRetrofit.service.
 */
package com.meldelor.login.api

import com.meldelor.managerlibrary.manage.net.RetrofitManager

class LoginRetrofit {

    private val api = RetrofitManager.instance.create(LoginApi::class.java)

    companion object {
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginRetrofit()
        }

        val service by lazy {
            instance.api
        }
    }
}
