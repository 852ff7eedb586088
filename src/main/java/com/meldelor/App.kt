/*
 * Starts the app in a fixed order: it first suppresses the hidden-API warning by reflection, then
 * sets up routing, EventBus, foreground tracking and the network environment, but only in the main
 * process. SDKs that need privacy consent go through lazyInit. lazyInit runs at once if
 * KUserManager already records agreement, or later when an AgreePrivacyEvent arrives. It passes
 * the logged-in user id, or an empty string, to both crash reporters and finally builds BaseApp's
 * video cache.
 */
package com.meldelor

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.core.RouteTables
import com.alibaba.android.arouter.launcher.ARouter
import com.apm.insight.MonitorCrash
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.observe.ForeAndBackObserve
import com.meldelor.commonlibrary.CommonConfig
import com.meldelor.commonlibrary.event.AgreePrivacyEvent
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.env.EnvManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.isAgreeProtocol
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class App : BaseApp() {

    override fun onCreate() {
        super.onCreate()

        // This runs in every process before any SDK starts. Both reflective steps swallow their
        // exceptions, so startup continues where the hidden members are absent.
        closeAndroidPDialog()

        // Only the process whose name equals the package name does this setup, so secondary
        // processes skip it.
        if (isMainProcess()) {
            UMConfigure.preInit(this, CommonConfig.umAppkey, CommonConfig.umChannel)
            RouteTables.register()
            ARouter.init(this)
            // Registration happens only here, so agreePrivacy is delivered only in the main
            // process.
            EventBus.getDefault().register(this)
            ForeAndBackObserve.init(this)
            EnvManager.configNetServiceEnv()
        }
        // Unlike the block above, this check runs in every process; without recorded consent,
        // initialisation waits for agreePrivacy.
        if (KUserManager.getInstance().isAgreeProtocol()) {
            lazyInit()
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this)
    }

    //同意隐私合规，再初始化SDK
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun agreePrivacy(event: AgreePrivacyEvent?) {
        if (event != null) {
            lazyInit()
        }
    }

    private fun lazyInit() {
        System.loadLibrary("msaoaidsec")
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(this, CommonConfig.umAppkey, CommonConfig.umChannel, UMConfigure.DEVICE_TYPE_PHONE, null)
        // The callback returns the logged-in user's id, or an empty string when nobody is logged
        // in or no login info is stored.
        UMCrash.registerUMCrashCallback {
            if (KUserManager.isLogin()) {
                val loginInfo = KUserManager.getLoginInfo()
                if (loginInfo != null) {
                    return@registerUMCrashCallback loginInfo.user_info.id
                }
            }
            return@registerUMCrashCallback ""
        }
        DeviceManager.getInstance().getUmId()

        initHuoShanSdk()
        initVideoCache()
    }

    private fun initHuoShanSdk() {
        val channel = try {
            // An exception, such as an absent meta-data bundle, gives an empty channel, while a
            // missing key gives null and falls back to easyfit_0 below.
            getStringMetaData("UMENG_CHANNEL")
        } catch (e: Exception) {
            ""
        }

        val config = MonitorCrash.Config.app(getString(R.string.huoshan_appid))
            .token(getString(R.string.huoshan_appkey))
            .versionCode(getAppVersionCode())
            .versionName(getAppVersionName())
            .channel(channel ?: "easyfit_0")
            .dynamicParams(object : MonitorCrash.Config.IDynamicParams {
                override fun getUserId(): String? {
                    if (KUserManager.isLogin()) {
                        val loginInfo = KUserManager.getLoginInfo()
                        if (loginInfo != null) {
                            return loginInfo.user_info.id
                        }
                    }
                    return ""
                }

                override fun getDid(): String {
                    return ""
                }
            }).build()

        // If init returns null, start is skipped.
        MonitorCrash.init(this, config)?.start()
    }

    /**
     * Finds this pid among the running processes and compares that entry's name with the package
     * name; if no entry matches, it returns false.
     */
    private fun isMainProcess(): Boolean {
        val myPid = Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in activityManager.runningAppProcesses) {
            if (info.pid == myPid) {
                return applicationInfo.packageName == info.processName
            }
        }
        return false
    }

    /**
     * Makes the String constructor of PackageParser$Package accessible, then sets
     * mHiddenApiWarningShown to true on the current ActivityThread.
     */
    private fun closeAndroidPDialog() {
        try {
            val aClass: Class<*> = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor: Constructor<*> = aClass.getDeclaredConstructor(String::class.java)
            declaredConstructor.isAccessible = true
        } catch (e: Exception) {
        }
        try {
            val cls: Class<*> = Class.forName("android.app.ActivityThread")
            val declaredMethod: Method = cls.getDeclaredMethod("currentActivityThread")
            declaredMethod.isAccessible = true
            val activityThread = declaredMethod.invoke(null)
            val mHiddenApiWarningShown: Field = cls.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
        }
    }
}
