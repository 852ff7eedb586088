/*
 * Runs the login screen. When the user has agreed to the protocol, it starts one-key phone-number
 * auth with PhoneNumberAuthHelper; otherwise it shows the normal view with WeChat and mobile entry
 * points. A token from the SDK goes to the view model as oneKeyLogin or oneKeyBind, depending on
 * isBind. The view model's isLoginSuc and isBindSuc results then decide where to navigate before
 * finishing. Every change of isOneKeyRoot toggles the background, header and normal view, hiding
 * them while the SDK's auth page is in front. Loading is a separate page opened by route and
 * closed by a sticky EventBus event.
 */
package com.meldelor.login.index

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.login.R
import com.meldelor.login.common.view.normal.LoginNormalView
import com.meldelor.login.databinding.ActivityLoginBinding
import com.meldelor.login.index.helper.OneKeyHelper
import com.meldelor.login.index.type.LoginType
import com.meldelor.login.loading.LoginLoadingEvent
import com.meldelor.login.mobile.event.LoginMobileEvent
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.isAgreeProtocol
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>() {
    @JvmField
    var isBind: Boolean = false
    /**
     * Set when a WeChat login starts so the next onResume can check whether a code arrived. It is
     * cleared there and whenever a WX result is observed.
     */
    private var isTouchWx: Boolean = false
    private var phoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    private var tokenResultListener: TokenResultListener? = null
    /**
     * Main-thread handler for the delayed WeChat check; its callbacks are removed in onDestroy.
     */
    private var wxHandler = Handler(Looper.getMainLooper())
    private var oneKeyHelper: OneKeyHelper? = null
    /**
     * Each assignment calls changeLoginType, which touches binding, so this must only be set after
     * the binding exists.
     */
    private var isOneKeyRoot: Boolean = false
        set(value) {
            field = value
            changeLoginType()
        }

    override fun requireGetBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white).statusBarDarkFont(true).init()
        hiddenNavigation()
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        // Set true first so the normal view is hidden while the SDK decides; both branches and
        // later callbacks can reset it to false to reveal it.
        isOneKeyRoot = true
        viewModel.isPageLoading.value = true
        // Observers are registered before any token is requested, so results from oneKeyLogin or
        // oneKeyBind always have a receiver.
        observeViewModel()
        if (KUserManager.getInstance().isAgreeProtocol()) {
            oneKeyConfig()
        } else {
            viewModel.isPageLoading.value = false
            isOneKeyRoot = false
        }
        binding.vNormal.listener = object : LoginNormalView.LoginNormalViewListener {
            override fun onWxLogin() {
                showLoading()
                isTouchWx = true
                viewModel.preWxProcess(isBind)
            }

            override fun onPushToMobileLogin() {
                pushToMobileLogin()
            }
        }
    }

    private fun oneKeyConfig() {
        // Built before oneKeySdkInit because PhoneNumberAuthHelper.getInstance receives this
        // listener.
        tokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                BaseLog.makeLog(javaClass,"onTokenSuccess")
                viewModel.isPageLoading.value = false
                try {
                    val ret = TokenRet.fromJson(s)
                    // "600001" marks the auth page as shown. "600000" carries a token into
                    // bind or login. Any other code changes nothing.
                    if ("600001" == ret.code) {
                        isOneKeyRoot = true
                    } else if ("600000" == ret.code) {
                        phoneNumberAuthHelper?.setAuthListener(null)
                        phoneNumberAuthHelper?.hideLoginLoading()
                        // isBind, filled from the intent by the ARouter injector, selects
                        // oneKeyBind over oneKeyLogin for the same token.
                        if (isBind) {
                            viewModel.oneKeyBind(ret.token)
                        } else {
                            viewModel.oneKeyLogin(ret.token)
                        }
                    }
                } catch (e: Exception) {
                    // A response that cannot be parsed drops back to the normal view.
                    isOneKeyRoot = false
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(s: String) {
                BaseLog.makeLog(javaClass,"onTokenFailed:$s")
                viewModel.isPageLoading.value = false
                phoneNumberAuthHelper?.hideLoginLoading()
                try {
                    val ret = TokenRet.fromJson(s)
                    // Code "700000" closes the whole activity. Any other failure, including a null
                    // ret, quits the auth page, hides loading and shows the normal view.
                    if ("700000" == ret?.code) {
                        finish()
                    } else {
                        hiddenLoading()
                        phoneNumberAuthHelper?.quitLoginPage()
                        isOneKeyRoot = false
                    }
                } catch (e: Exception) {
                    isOneKeyRoot = false
                    e.printStackTrace()
                }
                // Runs on every failure path, including a parse error, so this listener is
                // detached after any failure.
                phoneNumberAuthHelper?.setAuthListener(null)
            }
        }

        oneKeySdkInit()
        oneKeyHelper = OneKeyHelper(this,phoneNumberAuthHelper,object : OneKeyHelper.OneKeyHelperListener{
            override fun onOneKeyLogin() {
                showLoading()
            }

            override fun onWxLogin() {
                showLoading()
                isTouchWx = true
                viewModel.preWxProcess(isBind)
            }

            override fun onPushToMobileLogin() {
                pushToMobileLogin()
            }
        })
        oneKeyHelper?.configAuthPage()
        // Requests the token with 2000 as the timeout; the result arrives at tokenResultListener
        // above.
        phoneNumberAuthHelper?.getLoginToken(this, 2000)
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume; pushToMobileLogin sets it just before leaving for the mobile
        // page.
        viewModel.isPushToMobile = false
        if (isTouchWx) {
            // Returning from WeChat: if the view model still has no wxCode (null or empty) 1000 ms
            // later, the loading page is closed. For example, a tap at t=0 that comes back with no
            // code leaves loading up until about t=1000 ms.
            wxHandler.postDelayed({
                if (viewModel.wxCode.isNullOrEmpty()) {
                    hiddenLoading()
                }
            }, 1000)
            isTouchWx = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending WeChat check so it cannot run after the activity is destroyed.
        wxHandler.removeCallbacksAndMessages(null)
        oneKeyHelper?.onDestroy()
    }

    override fun useEventBus(): Boolean = true

    private fun oneKeySdkInit() {
        try {
            phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(applicationContext, tokenResultListener)

            phoneNumberAuthHelper?.reporter?.setLoggerEnable(true)
            phoneNumberAuthHelper?.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET".trim())

            phoneNumberAuthHelper?.checkEnvAvailable()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observeViewModel() {
        // Each value carries the login type in first and the success flag in second.
        viewModel.isBindSuc.observe(this) {
            hiddenLoading()
            // Navigation and finish are posted to the main looper so they run after the current
            // observer callback returns.
            Handler(Looper.getMainLooper()).post {
                when (it.first) {
                    LoginType.ONE_KEY -> {
                        if (it.second) {
                            bindSucJump()
                        } else {
                            // A failed one-key bind still quits the auth page and goes to the main
                            // page, only without the success toast.
                            phoneNumberAuthHelper?.quitLoginPage()
                            ARouter.getInstance().build("/module_main/main").navigation()
                            finish()
                        }
                    }
                    else -> {
                        if (it.first == LoginType.WX) {
                            isTouchWx = false
                        }
                        if (it.second) {
                            bindSucJump()
                        }
                    }
                }
            }
        }
        viewModel.isLoginSuc.observe(this) {
            hiddenLoading()
            Handler(Looper.getMainLooper()).post {
                when (it.first) {
                    LoginType.ONE_KEY -> {
                        if (it.second) {
                            loginSucJump()
                        } else {
                            phoneNumberAuthHelper?.quitLoginPage()
                            // A failed one-key login leaves the SDK page and reveals the normal
                            // view so another method can be chosen.
                            isOneKeyRoot = false
                        }
                    }
                    else -> {
                        if (it.first == LoginType.WX) {
                            isTouchWx = false
                        }
                        if (it.second) {
                            loginSucJump()
                        }
                    }
                }
            }
        }
    }

    private fun bindSucJump() {
        CustomToast.showToast("绑定成功")
        phoneNumberAuthHelper?.quitLoginPage()
        ARouter.getInstance().build("/module_main/main").navigation()
        finish()
    }

    private fun loginSucJump() {
        phoneNumberAuthHelper?.quitLoginPage()
        // VIP users go straight to main; others go to the guide page first.
        if (KUserManager.isVip()) {
            ARouter.getInstance().build("/module_main/main").navigation()
        } else {
            ARouter.getInstance().build("/module_main/guide").navigation()
        }
        finish()
    }

    private fun changeLoginType() {
        // Called only from the isOneKeyRoot setter, so the views always follow that flag.
        if (isOneKeyRoot) {
            binding.ivBg.visibility = View.GONE
            binding.vHead.visibility = View.GONE
            binding.vNormal.visibility = View.GONE
        } else {
            binding.ivBg.visibility = View.VISIBLE
            binding.vHead.visibility = View.VISIBLE
            binding.vNormal.visibility = View.VISIBLE
        }
    }

    fun pushToMobileLogin() {
        // The flag stays true until the next onResume clears it.
        viewModel.isPushToMobile = true
        ARouter.getInstance().build("/module_login/login_mobile")
            .withBoolean("isBind", isBind)
            .navigation()
    }

    private fun showLoading() {
        // withTransition(0, 0) opens the loading page without animation. A hide left from before
        // must not close the new page.
        EventBus.getDefault().removeStickyEvent(LoginLoadingEvent::class.java)
        ARouter.getInstance().build("/module_login/login_loading").withTransition(0, 0).navigation()
    }

    private fun hiddenLoading() {
        // Loading is dismissed by posting LoginLoadingEvent, with no direct reference to the
        // loading page. Sticky, so a page still starting (e.g. a WeChat tap that fails at once)
        // gets it too.
        EventBus.getDefault().postSticky(LoginLoadingEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mobileLoginSuccess(event: LoginMobileEvent) {
        // Closes the SDK auth page when the mobile login page reports success; this activity
        // itself is not finished here.
        phoneNumberAuthHelper?.quitLoginPage()
    }

    override fun isFullscreen() = true

    override fun isTransparentNavigationBar() = true
}
