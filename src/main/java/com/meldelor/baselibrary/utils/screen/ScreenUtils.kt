/*
 * Converts between dp and px and reads screen, status-bar and navigation-bar sizes, mostly through
 * the application context in BaseApp.context. Methods that depend on that context return 0 when it
 * is null. The reSize helpers scale against a 375 by 667 dp design screen by combining dp2px with
 * screenWidth or screenHeight. Navigation-bar height is reported only when hasNavBar decides a bar
 * is shown. That decision combines a framework boolean resource with the qemu.hw.mainkeys system
 * property, read by reflection.
 */
package com.meldelor.baselibrary.utils.screen

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewConfiguration
import android.view.WindowManager
import com.meldelor.baselibrary.application.BaseApp

class ScreenUtils {

    companion object {
        /**
         * 设计屏幕的宽
         */
        private const val W = 375

        /**
         * 设计屏幕的高
         */
        private const val H = 667

        /**
         * dp2px
         *
         * @param dpValue dp
         * @return px
         */
        @JvmStatic
        fun dp2px(dpValue: Float): Int {
            // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
            // density 2.75 gives 27.5 + 0.5, so 28.
            return BaseApp.context?.let {
                val scale = it.resources.displayMetrics.density
                (dpValue * scale + 0.5f).toInt()
            } ?: 0
        }

        /**
         * px2dp
         *
         * @param pxValue px
         * @return dp
         */
        @JvmStatic
        fun px2dp(context: Context?, pxValue: Float): Int {
            // Density comes from BaseApp.context; 100 px at density 3 gives 33.33 + 0.5, truncated
            // to 33.
            return BaseApp.context?.let {
                val scale = it.resources.displayMetrics.density
                (pxValue / scale + 0.5f).toInt()
            } ?: 0
        }

        /**
         * Uses the system resources' display metrics rather than an app context and returns an
         * unrounded float.
         */
        @JvmStatic
        fun textSizeByDP(size: Float): Float =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().displayMetrics)

        /**
         * 获取状态栏高度
         *
         * @return 返回状态栏高度的像素值
         */
        @JvmStatic
        fun getStatusBarHeight(): Int {
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

        /**
         * 获取手机屏幕的高度
         *
         * @return 手机屏幕的高度
         */
        @JvmStatic
        fun screenHeight(): Int {
            return BaseApp.context?.let {
                val localDisplayMetrics = DisplayMetrics()
                val windowManager = (it.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                // getMetrics fills the fresh DisplayMetrics from the default display of the window
                // service.
                windowManager.defaultDisplay.getMetrics(localDisplayMetrics)
                localDisplayMetrics.heightPixels
            } ?: 0
        }

        /**
         * 获取手机屏幕的宽度
         *
         * @return 手机屏幕的宽度
         */
        @JvmStatic
        fun screenWidth(): Int {
            return BaseApp.context?.let {
                val localDisplayMetrics = DisplayMetrics()
                val windowManager = (it.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                windowManager.defaultDisplay.getMetrics(localDisplayMetrics)
                localDisplayMetrics.widthPixels
            } ?: 0
        }

        /**
         * 根据设计的宽375dp，把当前宽的dp转换成代表宽375dp的dp，以达适配效果
         */
        @JvmStatic
        fun reSizeHeight(oHeight: Int): Int {
            // The screen width over the design width in px gives the scale: with 1080 px at
            // density 3, 1080 / 1125 = 0.96, so oHeight 100 becomes 300 * 0.96 = 288. Converting
            // the divisor to float keeps the ratio from truncating to 0.
            return (dp2px(oHeight.toFloat()) * (screenWidth() / dp2px(W.toFloat()).toFloat())).toInt()
        }

        @JvmStatic
        fun reSizeRota(): Float {
            // Returns the ratio of the real screen height to the 667 dp design height, both in px.
            return (screenHeight() / dp2px(H.toFloat()).toFloat())
        }

        @JvmStatic
        private fun getNavBarOverride(): String {
            var sNavBarOverride: String? = null
            // Reads the property through the hidden SystemProperties class; any throwable is
            // swallowed, leaving null, which becomes an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    val c = Class.forName("android.os.SystemProperties")
                    val m = c.getDeclaredMethod("get", String::class.java)
                    m.setAccessible(true)
                    sNavBarOverride = m.invoke(null, "qemu.hw.mainkeys") as String
                } catch (e: Throwable) {
                }

            }
            return sNavBarOverride ?: ""
        }

        @JvmStatic
        private fun hasNavBar(context: Context?): Boolean {
            var hasNavigationBar = false
            if (context != null) {
                // getIdentifier returns 0 when the framework has no such bool resource, which
                // sends control to the menu-key fallback.
                val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
                if (id != 0) {
                    hasNavigationBar = context.resources.getBoolean(id)
                    val sNavBarOverride = getNavBarOverride()
                    // The property value "1" forces no bar and "0" forces a bar; any other value
                    // keeps the resource's answer.
                    if ("1" == sNavBarOverride) {
                        hasNavigationBar = false
                    } else if ("0" == sNavBarOverride) {
                        hasNavigationBar = true
                    }
                } else {
                    val config = ViewConfiguration.get(context)
                    // When the resource is absent, a device without a permanent menu key is taken
                    // to have an on-screen bar.
                    hasNavigationBar = !config.hasPermanentMenuKey()
                }
            }
            return hasNavigationBar
        }

        @JvmStatic
        fun getNavigationBarHeight(context: Context): Int {
            var result = 0
            val hasNav = hasNavBar(context)
            if (hasNav) {
                val resources = context.resources
                val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                // The result stays 0 when no bar is detected or the framework dimen cannot be
                // found.
                if (resourceId > 0) {
                    result = resources.getDimensionPixelSize(resourceId)
                }
            }
            return result
        }
    }
}
