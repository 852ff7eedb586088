/*
 * Creates the PlanApi proxy once from the shared RetrofitManager instance. It is exposed as
 * service, and the singleton is built on first access under a synchronized lazy.
 */
package com.meldelor.plan.api

import com.meldelor.managerlibrary.manage.net.RetrofitManager
import kotlin.LazyThreadSafetyMode

/**
 * TODO(网络请求单例)
 */
class PlanRetrofit {

    internal val api: PlanApi = RetrofitManager.instance.create(
        PlanApi::class.java)


    companion object {
        /**
         * 定义一个实例
         */
        private val instance : PlanRetrofit by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { PlanRetrofit() }

        val service : PlanApi by lazy { instance.api }
    }
}
