/*
 * Holds a single MineApi built by RetrofitManager. The instance is created lazily on first access
 * to service.
 */
package com.meldelor.mine.api

import com.meldelor.managerlibrary.manage.net.RetrofitManager

class MineRetrofit {

    internal var api: MineApi =
        RetrofitManager.instance.create(MineApi::class.java)

    companion object {
        private val instance: MineRetrofit by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MineRetrofit()
        }

        // By default lazy is also synchronized, so the api is read once and then cached.
        val service: MineApi by lazy {
            instance.api
        }
    }
}
