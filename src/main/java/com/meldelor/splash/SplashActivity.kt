/*
 * Runs the launch screen: it shows the system splash, makes one open-app request, stores a fixed
 * fallback configuration when that request fails, then asks for privacy consent if needed before
 * routing to the main, guide or login screen and finishing. On Android 12 and later the request
 * starts from whichever comes first, the splash exit animation or a timer, and an atomic flag lets
 * only the first one through. Earlier versions start it directly from UI setup. Every result
 * except token loss ends in configSuccess, which shows the consent dialogs when needed and then
 * calls enterApp.
 */
package com.meldelor.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.R
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.config.AppOpenBean
import com.meldelor.commonlibrary.event.AgreePrivacyEvent
import com.meldelor.databinding.ActivitySplashBinding
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.oaid.OaidHelper
import com.meldelor.managerlibrary.manage.privacy.PrivacyDialog
import com.meldelor.managerlibrary.manage.privacy.PrivacyTwoDialog
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.getHasLoginHistory
import com.meldelor.managerlibrary.manage.user.isAgreeProtocol
import com.meldelor.managerlibrary.manage.user.isShowGuidePage
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>() {

    /**
     * Created only on Android 12 and later, so it stays null below that and the cancel in
     * onDestroy does nothing there.
     */
    private var mCoroutineScope: CoroutineScope? = null

    /**
     * Delay in milliseconds before the timer path starts the request, if the splash exit listener
     * has not already done so.
     */
    var SPLASH_TIME = 1000L
    /**
     * Starts true. Whichever of the exit listener and the timer first swaps it to false calls
     * requestOpenApp, so those two paths make the request at most once.
     */
    private val mKeepOnAtomicBool = AtomicBoolean(true)
    override fun requireGetBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        // Makes both system bars transparent with dark status bar text, then hides the navigation
        // bar.
        ImmersionBar.with(this).transparentStatusBar()
            .transparentNavigationBar()
            .statusBarDarkFont(true).init()

        hiddenNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 启动闪屏
            val splashScreen = installSplashScreen()
            super.onCreate(savedInstanceState)
            // Swaps the exit view's children for view_splash instead of removing the splash view,
            // so that layout stays visible while the request runs.
            splashScreen.setOnExitAnimationListener { splashScreenView ->
                val content= splashScreenView.view as ViewGroup
                content.removeAllViews()
                content.addView(LayoutInflater.from(this@SplashActivity).inflate(R.layout.view_splash,null))

                if (mKeepOnAtomicBool.compareAndSet(true, false)) {
                    requestOpenApp()
                }
            }
            // The timer body runs on IO and launches back onto this Main scope before calling
            // requestOpenApp, because that method touches the view model and the UI.
            mCoroutineScope = CoroutineScope(Job() + Dispatchers.Main)
            mCoroutineScope?.launch(Dispatchers.IO) {
                BaseLog.makeLog(this.javaClass,"----launch----")
                delay(SPLASH_TIME)
                if (mKeepOnAtomicBool.compareAndSet(true, false)) {
                    mCoroutineScope?.launch(Dispatchers.Main) {
                        requestOpenApp()
                    }
                }
            }
        } else {
            // Below Android 12 no splash listener or timer is set up; requireInitUIAndData starts
            // the request instead.
            super.onCreate(savedInstanceState)
        }
    }

    override fun userPendingTransition(): Boolean {
        return false
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        // When the task already holds other activities and this launch came from the launcher's
        // MAIN intent, this instance closes without requesting, and the activity beneath it shows
        // again.
        if (!isTaskRoot) {
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
                finish()
                return
            }
        }
        // On Android 12 and later the exit listener or the timer makes this call instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            requestOpenApp()
        }
    }

    fun requestOpenApp() {
        viewModel.isPageLoading.value = true
        val manager = AppEnterManager.instance
        // Launched in AppEnterManager's viewModelScope rather than this activity's, so the request
        // and its handlers continue after the activity is destroyed; configSuccess checks for
        // that.
        manager.viewModelScope.launch {
            // runCatching sends any thrown exception to onFailure. A null service makes the ?.
            // call yield null, which lands in the null-model branch.
            runCatching {
                CommonRetrofit.service?.openApp(LinkedHashMap<String, String>())
            }.onSuccess { model ->
                if (model == null) {
                    manager.hiddenLoadingByServerErr()
                    // With no response, a fixed AppOpenBean is stored so later code has a
                    // configuration, and entry goes on as it would after success.
                    AppEnterManager.instance.appOpenBean =
                        AppOpenBean(
                            "https://docs.example/doc-1",
                            "https://docs.example/doc-2",
                            "https://docs.example/doc-3",
                            "",false
                        )
                    this@SplashActivity.configSuccess()
                    CustomToast.showToast("服务异常")
                } else if (model.code != BaseViewModel.NET_SUCCESS_CODE) {
                    // For example, a code equal to TOKEN_LOSE only posts TokenLoseEvent and stops
                    // here: no fallback bean is stored and configSuccess is not called.
                    if (model.code == BaseViewModel.TOKEN_LOSE) {
                        // 登录失效
                        manager.hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    } else {
                        manager.hiddenLoadingByServerErr()
                        // Any other error code gets the same fallback as a null model. The toast
                        // shows the server's msg unless it is null or blank.
                        AppEnterManager.instance.appOpenBean =
                            AppOpenBean(
                                "https://docs.example/doc-1",
                                "https://docs.example/doc-2",
                                "https://docs.example/doc-3",
                                "",false
                            )
                        this@SplashActivity.configSuccess()
                        val msg = model.msg
                        if(!msg.isNullOrBlank())
                            CustomToast.showToast(msg)
                        else
                            CustomToast.showToast("服务异常")
                    }
                } else {
                    manager.hiddenLoadingBySuc()
                    // Stores the server's data in place of the fallback and clears the loading
                    // flag before continuing.
                    manager.appOpenBean = model.data
                    viewModel.isPageLoading.value = false
                    this@SplashActivity.configSuccess()
                }
            }.onFailure { e ->
                e.printStackTrace()
                manager.hiddenLoadingByNetErr()
                // Exceptions from the call, such as network errors, also fall back to the fixed
                // AppOpenBean and continue to configSuccess.
                AppEnterManager.instance.appOpenBean =
                    AppOpenBean(
                        "https://docs.example/doc-1",
                        "https://docs.example/doc-2",
                        "https://docs.example/doc-3",
                        "",false
                    )
                this@SplashActivity.configSuccess()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    fun configSuccess() {
        // The request outlives this activity; once it is finishing or destroyed there is nothing to
        // show a dialog on or to route from.
        if (isFinishing || isDestroyed) return
        // Stored consent skips the dialogs entirely.
        if (KUserManager.getInstance().isAgreeProtocol()) {
            enterApp()
        } else {
            var dialog = PrivacyDialog(context())
            dialog.lisenter = object : PrivacyDialog.AgreementPrivacy {
                override fun onAgreement() {
                    MobclickAgent.onEvent(this@SplashActivity, "agree_privacy")
                    KUserManager.getInstance().setAgreeProtocol(true)
                    enterApp()
                }

                // Declining the first dialog stores false and offers the second dialog instead of
                // closing.
                override fun onDisAgreement() {
                    MobclickAgent.onEvent(this@SplashActivity, "dis_agree_privacy")
                    KUserManager.getInstance().setAgreeProtocol(false)
                    showPrivacyTwoDialog()
                }
            }
            dialog.show()
        }
    }

    /**
     * Agreeing here enters the app without calling setAgreeProtocol, so the stored flag stays
     * false and the next configSuccess shows the first dialog again. Declining opens login and
     * closes this screen.
     */
    private fun showPrivacyTwoDialog() {
        var dialog = PrivacyTwoDialog(context())
        dialog.lisenter = object : PrivacyTwoDialog.AgreementPrivacy {
            override fun onAgreement() {
                MobclickAgent.onEvent(this@SplashActivity, "agree_privacy")
                enterApp()
            }

            override fun onDisAgreement() {
                MobclickAgent.onEvent(this@SplashActivity, "dis_agree_privacy")
                KUserManager.presentToLogin()
                finish()
            }
        }
        dialog.show()
    }

    // 进入应用
    private fun enterApp() {
        // Posts AgreePrivacyEvent before any device identifiers are read.
        EventBus.getDefault().post(AgreePrivacyEvent())
        val manager = DeviceManager.getInstance()
        // OAID is fetched only when none is stored. The result arrives through a callback and is
        // stored only when non-null, and failures are ignored, so the routing below does not wait
        // for it.
        if (TextUtils.isEmpty(manager.oaid)) {
            // 获取OAID
            val myHelper = OaidHelper(
                object : OaidHelper.AppIdsUpdater {
                    override fun onIdsValid(oaid: String?) {
                        if (oaid != null) {
                            manager.oaid = oaid
                        }
                    }
                    override fun OnIdsFail(errorCode: Int) {}},
                "msaoaidsec"
            )
            myHelper.getDeviceIds(this)
        }

        DeviceManager.getInstance().getUmId()

        // Logged in with isShowGuidePage true goes to main, and logged in otherwise goes to guide.
        // Logged out with login history goes to login, and logged out without it goes to guide.
        if (KUserManager.isLogin()) {
            if (KUserManager.getInstance().isShowGuidePage()) {
                ARouter.getInstance().build("/module_main/main").navigation()
            } else {
                ARouter.getInstance().build("/module_main/guide").navigation()
            }
        } else {
            if (KUserManager.getInstance().getHasLoginHistory()) {
                KUserManager.presentToLogin()
            } else {
                ARouter.getInstance().build("/module_main/guide").navigation()
            }
        }
        // Finishes in every case, so going back from the next screen does not return to the
        // splash.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending timer so it cannot start a request after destruction. The
        // request itself runs in another scope and is not cancelled here.
        mCoroutineScope?.cancel()
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun isTransparentNavigationBar(): Boolean {
        return true
    }
}
