/*
 * Lazily creates a single CommonApi implementation and exposes it as CommonRetrofit.service.
 */
package com.meldelor.managerlibrary.api

import com.meldelor.managerlibrary.manage.net.RetrofitManager

class CommonRetrofit {

    private val api = RetrofitManager.instance.create(CommonApi::class.java)

    companion object {


         private val  instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            CommonRetrofit()
        }

        private val serviceLazy by lazy {
            instance.api
        }
        
        // The first read runs RetrofitManager's create, and every later read returns that same
        // implementation.
        val  service:CommonApi get() = serviceLazy
    }

}
