/*
 * Holds the base URL used for network setup, which starts as the release environment's URL.
 * updateEnv stores a new URL and, after a one second delay on the main thread, calls
 * ActivityStack.finishAndKill. configNetServiceEnv must run before anything reads baseUrl.
 */
package com.meldelor.managerlibrary.manage.env

import android.os.Handler
import android.os.Looper
import com.meldelor.baselibrary.utils.activity.ActivityStack
import com.meldelor.baselibrary.utils.sp.SpUtils
import kotlin.jvm.JvmStatic

class EnvManager {

    companion object {

        private const val baseUrlKey = "base_url_key"

        //当前全局Url
        @JvmStatic
        var baseUrl: String = EnvType.RELEASE.baseUrl

        /**
         * A base URL stored by updateEnv replaces the default at start.
         */
        @JvmStatic
        fun configNetServiceEnv() {
            // A missing or empty stored value leaves the current URL unchanged.
            SpUtils.getInstance().getString(baseUrlKey)?.takeIf { it.isNotEmpty() }?.let { baseUrl = it }
        }

        @JvmStatic
        fun updateEnv(baseUrl: String) {
            SpUtils.getInstance().put(baseUrlKey, baseUrl)
            Handler(Looper.getMainLooper()).postDelayed({
                ActivityStack.finishAndKill()
            }, 1000L)
        }
    }
}
