/*
 * Builds one Retrofit client for the app and hands out service implementations from it. The base
 * URL is read from EnvManager only once, in init. For that reason, EnvManager.configNetServiceEnv
 * must run before the instance is first used if the stored URL is to apply. A later updateEnv has
 * no effect on an existing client.
 */
package com.meldelor.managerlibrary.manage.net

import com.meldelor.managerlibrary.manage.env.EnvManager
import com.meldelor.managerlibrary.manage.net.interceptor.DynamicTimeoutInterceptor
import com.meldelor.managerlibrary.manage.net.interceptor.HttpInterceptor
import com.meldelor.managerlibrary.manage.net.interceptor.SignInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager {

    private var mRetrofit: Retrofit? = null

    companion object {

        val instance: RetrofitManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitManager()
        }
    }

    init {
        val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
        // Level NONE writes no log output.
        logging.level = HttpLoggingInterceptor.Level.NONE

        // OkHttp runs these interceptors in the order they are added, so the logging interceptor
        // sees the request after the other three have handled it.
        val httpClientBuilder = OkHttpClient.Builder().apply {
            addInterceptor(SignInterceptor())
            addInterceptor(HttpInterceptor())
            addInterceptor(DynamicTimeoutInterceptor())
            addInterceptor(logging)
        }

        mRetrofit = Retrofit.Builder()
            .baseUrl(EnvManager.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClientBuilder.build())
            .build()
    }

    /**
     * init always sets mRetrofit, so the service is never null.
     */
    fun <T> create(service: Class<T>): T {
        return mRetrofit!!.create(service)
    }

}
