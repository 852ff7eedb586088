/*
 * Runs the phone-number screen that either logs in or binds a number, chosen by isBind. Button
 * taps check the fields and call the view model, whose LiveData results drive a 60-second resend
 * countdown, the navigation after success and the loading HUD. verifyInitTime links the countdown
 * to the resend button: it is non-zero while a countdown runs. A WX tap sets isTouchWx, and the
 * next onResume uses it to hide the HUD if no WX code arrived.
 */
package com.meldelor.login.mobile

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.utils.activity.ActivityStack
import com.meldelor.baselibrary.utils.keyboard.KeyboardUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.login.R
import com.meldelor.login.databinding.ActivityLoginMobileBinding
import com.meldelor.login.index.type.LoginType
import com.meldelor.login.mobile.event.LoginMobileEvent
import com.meldelor.managerlibrary.manage.user.KUserManager
import org.greenrobot.eventbus.EventBus

class LoginMobileActivity : BaseActivity<ActivityLoginMobileBinding, LoginMobileViewModel>() {

    /**
     * Filled from the "isBind" extra by the syringe class; false selects the login calls, true the
     * bind calls.
     */
    @Autowired(name = "isBind")
    @JvmField
    var isBind: Boolean = false

    /**
     * Start time in ms of the running countdown, or 0 when none runs; the resend guard and the
     * resumed-countdown math both read it.
     */
    var verifyInitTime: Long = 0L
    var timer: CountDownTimer? = null
    private var timeLeft: Long = 0L
    /**
     * Set by a WX tap and consumed by the next onResume.
     */
    private var isTouchWx: Boolean = false
    private var wxHandler = Handler(Looper.getMainLooper())

    override fun requireGetBinding(): ActivityLoginMobileBinding {
        return ActivityLoginMobileBinding.inflate(layoutInflater)
    }

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()

        hiddenNavigation()
    }


    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        observeViewModel()

        binding.tvVerify.setOnClickListener {
            // A non-zero start time means a countdown is running, so taps during it send nothing.
            if (verifyInitTime != 0L) {
                return@setOnClickListener
            }

            KeyboardUtils.closeKeyboard(binding.etPhone)
            KeyboardUtils.closeKeyboard(binding.etCode)

            // Trims and strips inner spaces, so " 138 1234 5678 " becomes "13812345678"; the login
            // button uses the same rule.
            val phoneStr = binding.etPhone.text.toString().trim().replace(" ", "")
            // The countdown is not started here; it starts only when the matching send result
            // observed below is true.
            if (phoneStr.isNotEmpty()) {
                if (isBind) {
                    viewModel.sendBindSms(phoneStr)
                } else {
                    viewModel.sendLoginSms(phoneStr)
                }
            } else {
                CustomToast.showToast("请输入手机号码")
            }
        }

        binding.tvLogin.setOnClickListener {
            val phoneStr = binding.etPhone.text.toString().trim().replace(" ", "")
            if (phoneStr.isEmpty()) {
                CustomToast.showToast("请输入手机号码")
                return@setOnClickListener
            }

            if (binding.etCode.text.toString().isEmpty()) {
                CustomToast.showToast("请输入验证码")
                return@setOnClickListener
            }

            KeyboardUtils.closeKeyboard(binding.etPhone)
            KeyboardUtils.closeKeyboard(binding.etCode)

            if (isBind) {
                viewModel.mobileBind(phoneStr, binding.etCode.text.toString())
            } else {
                viewModel.mobileLogin(phoneStr, binding.etCode.text.toString())
            }


        }

        binding.tvOther.setOnClickListener {
            finish()
        }

        // The flag is raised before the WX flow starts so the next onResume can check whether a
        // code arrived.
        binding.llWx.setOnClickListener {
            isTouchWx = true
            viewModel.preWxProcess(isBind)
        }


    }


    override fun onResume() {
        super.onResume()
        if (isTouchWx){
            // After a 1-second wait, a null or empty wxCode hides the loading HUD; a non-empty
            // code leaves the HUD to the login or bind result.
            wxHandler.postDelayed({
                //未获取到wxcode
                if (viewModel.wxCode.isNullOrEmpty()){
                    viewModel.isCommitLoading.value = HudData(false)
                }
            },1_000)

            // Cleared at once so later resumes schedule no further checks.
            isTouchWx = false
        }
    }


    private fun observeViewModel() {
        viewModel.isBindSmsSuc.observe(this) {
            if (it) {
                startCountDown()
            }
        }

        viewModel.isLoginSmsSuc.observe(this) {
            if (it) {
                startCountDown()
            }
        }

        viewModel.isBindSuc.observe(this) {

            if (it.first == LoginType.WX){
                isTouchWx = false
            }

            if (it.second) {
                CustomToast.showToast("绑定成功")

                // Posted before navigating, so subscribers learn of the bind even though this
                // screen finishes right after.
                EventBus.getDefault().post(LoginMobileEvent())

                ARouter.getInstance().build("/module_main/main").navigation()
                finish()
            }
        }

        viewModel.isLoginSuc.observe(this) {
            if (it.first == LoginType.WX){
                isTouchWx = false
            }

            // On success the route depends on KUserManager.isVip(): main when true, guide
            // otherwise; ActivityStack.finishAll runs only after the route is requested.
            if (it.second) {
                EventBus.getDefault().post(LoginMobileEvent())
                //跳转主页
                if (KUserManager.isVip()) {
                    ARouter.getInstance().build("/module_main/main").navigation()
                } else {
                    ARouter.getInstance().build("/module_main/guide").navigation()
                }
                ActivityStack.finishAll()
            }else{
                // A failed login only hides the loading HUD so the user can try again.
                viewModel.isCommitLoading.value = HudData(false)
            }
        }
    }


    /**
     * 开始验证码倒计时
     */
    private fun startCountDown(isEnter: Boolean = false) {
        // With isEnter true the countdown continues from the stored start: a start 20 s ago gives
        // 60000 − 20000 = 40000 ms. Otherwise a new start is recorded and the full 60000 ms is
        // used.
        val remainTime: Long = if (isEnter) {
            val currentTime = System.currentTimeMillis()
            (60 * 1000L) - (currentTime - verifyInitTime)
        } else {
            verifyInitTime = System.currentTimeMillis()
            60 * 1000L
        }

        // Ticks every 1000 ms; each tick redraws the button and onFinish restores it.
        timer = object : CountDownTimer(remainTime, 1000) {
            override fun onTick(remainMillis: Long) {
                changeVerifyBtnByTime(remainMillis)
            }

            override fun onFinish() {
                resumeVerifyBtnClickState()
                timer?.cancel()
            }
        }
        timer?.start()
    }


    /**
     * 倒计时中更新验证码按钮
     */
    private fun changeVerifyBtnByTime(millisUntilFinished: Long) {
        // Integer division rounds down, so 59 999 ms shows "59".
        timeLeft = millisUntilFinished / 1000
        binding.tvVerify.run {
            text = "$timeLeft"
            // Grey colours for the normal and pressed states make the button look disabled; taps
            // are actually blocked by the verifyInitTime guard.
            delegate.setBackgroundColor(Color.parseColor("#EAEAEA"))
            delegate.setBackgroundPressColor(Color.parseColor("#EAEAEA"))
            setTextColor(Color.parseColor("#9A9A9A"))
        }
    }


    /**
     * Clearing verifyInitTime reopens the resend button; focus then returns to the phone field,
     * and the button gets its dark look and prompt text back.
     */
    private fun resumeVerifyBtnClickState() {
        timeLeft = 0
        verifyInitTime = 0L
        binding.etPhone.setFocusableInTouchMode(true)
        binding.etPhone.setFocusable(true)
        binding.etPhone.requestFocus()
        binding.tvVerify.run {
            delegate.setBackgroundColor(Color.parseColor("#1D2026"))
            delegate.setBackgroundPressColor(Color.parseColor("#1D2026"))
            setTextColor(Color.parseColor("#FFFFFF"))
            text = "获取验证码"
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks and the WX check from updating views after the screen is destroyed.
        timer?.cancel()
        wxHandler.removeCallbacksAndMessages(null)
    }



    override fun isTransparentNavigationBar(): Boolean {
        return true
    }

    override fun isFullscreen(): Boolean {
        return true
    }
}
