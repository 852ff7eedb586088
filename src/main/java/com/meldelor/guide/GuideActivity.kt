/*
 * Runs the guide screen. On start it either logs in a device that is not logged in, using its
 * identifiers, or quietly refreshes a logged-in user's VIP info. If showWelcome is set, it then
 * plays two timed welcome texts before loading the question list; otherwise it loads the list at
 * once. Every network call ends the view model's loading state on each outcome, posts
 * TokenLoseEvent on code 1800, and changes KUserManager only on success. The listener given to the
 * view model supplies finishPostData, which refreshes user info if needed and then routes by VIP
 * status. In loginAgain and getQuestion, failures other than code 1800 open a retry dialog that
 * repeats the same step.
 */
package com.meldelor.guide

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.R
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.databinding.ActivityGuideBinding
import com.meldelor.guide.listener.GuidePostListener
import com.meldelor.login.api.LoginRetrofit
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.setShowGuidePage
import com.meldelor.mine.api.MineRetrofit
import com.meldelor.uikit.dialog.CustomDialogListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 *function：引导页
 */
class GuideActivity : BaseActivity<ActivityGuideBinding,GuideViewModel>() {

    @JvmField
    var showWelcome:Boolean=true

    /**
     * Filled from the "isReset" extra (default false) and only passed on to the plan route in
     * jumpPlanActivity.
     */
    @JvmField
    var isReset=false

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun requireGetBinding(): ActivityGuideBinding {
        return ActivityGuideBinding.inflate(layoutInflater)
    }

    /**
     * Sets a transparent status bar with dark icons and a white navigation bar, then calls
     * hiddenNavigation.
     */
    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏，不写默认透明色
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
            .init()
        hiddenNavigation()

    }

    override fun isTransparentNavigationBar(): Boolean {
        return true
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        val statusBarHeight = ScreenUtils.getStatusBarHeight()
        // Only a status bar taller than 20dp resizes the placeholder view. For example, at density
        // 3, 20dp is 60px, so a 72px bar sets the view to 72px while a 60px bar keeps the layout's
        // own height.
        if(statusBarHeight>ScreenUtils.dp2px(20f)){
            binding.guideStatusView.layoutParams.height=statusBarHeight
        }

        //对未登录的用户上传设备信息做登录，已经登录则刷新用户信息
        if(!KUserManager.isLogin()){  //未登录
            // When umid is empty, this branch only starts the umid fetch and sends no device login. A login
            // can still happen later through loginAgain, once the welcome animation ends.
            if(TextUtils.isEmpty(DeviceManager.getInstance().umid)){
                DeviceManager.getInstance().getUmId()
            }else{
                // The coroutine does not block the welcome setup below, so login and animation run
                // together. A null androidId is sent as an empty string. Failures here only show a
                // toast and open no retry dialog, unlike in loginAgain.
                viewModel.viewModelScope.launch {
                    val model=try {
                        val map=mutableMapOf<String,String>(
                            "device_id" to DeviceManager.getInstance().deviceID,
                            "imei" to DeviceManager.getInstance().imei,
                            "android_id" to (DeviceManager.getInstance().androidId?:""),
                            "mac" to DeviceManager.getInstance().macAddress,
                            "oa_id" to DeviceManager.getInstance().oaid,
                            "umid" to DeviceManager.getInstance().umid)
                        // If service is null, the safe call yields null. That lands in the
                        // model==null branch and is shown as a server error.
                        LoginRetrofit.service?.loginUploadDevice(map)
                    }catch (throwable:Throwable){
                        throwable.printStackTrace()
                        viewModel.hiddenLoadingByNetErr()

                        CustomToast.showToast("网络连接失败")
                        return@launch
                    }
                    if(model==null){
                        viewModel.hiddenLoadingByServerErr()

                        CustomToast.showToast("服务异常")

                        return@launch
                    }
                    if(model.code!=200){
                        // Code 1800 posts TokenLoseEvent and shows no toast. Any other non-200
                        // code shows the server message as a toast.
                        if(model.code==1800){
                            viewModel.hiddenLoadingByServerErr()

                            //token过期了，发起事件通知
                            EventBus.getDefault().post(TokenLoseEvent())
                            return@launch
                        }else{
                            viewModel.hiddenLoadingByServerErr()

                            val msg=model.msg
                            // A null or blank msg falls back to the generic 服务异常 toast.
                            if(msg==null||msg.isNullOrBlank()){
                                CustomToast.showToast("服务异常")
                            }else{
                                CustomToast.showToast(msg)
                            }
                            return@launch
                        }
                    }

                    viewModel.hiddenLoadingBySuc()

                    val loginInfo=model.data
                    //保存用户信息
                    loginInfo?.let {
                        KUserManager.getInstance().dealWithLoginData(loginInfo)
                        viewModel.isLoginSuc.value=true
                    }?:let {
                        CustomToast.showToast("登录失败,数据有误")
                    }
                }
            }
        }else{
            //已经登陆 去更新下用户信息
            viewModel.viewModelScope.launch {
                // Silent refresh for a logged-in user: no failure shows a toast. Success sets
                // isRefreshUserInfo, so finishPostData can navigate without requesting user info
                // again.
                val model=try {
                    val map=mutableMapOf<String,String>()
                    MineRetrofit.service?.userInfo(map)
                }catch (throwable:Throwable){
                    throwable.printStackTrace()
                    viewModel.hiddenLoadingByNetErr()
                    return@launch
                }
                if(model==null){
                    viewModel.hiddenLoadingByServerErr()
                    return@launch
                }
                if(model.code!=200){
                    if(model.code==1800){
                        viewModel.hiddenLoadingByServerErr()

                        //token过期了，发起事件通知
                        EventBus.getDefault().post(TokenLoseEvent())
                        return@launch
                    }else{
                        viewModel.hiddenLoadingByServerErr()
                        return@launch
                    }
                }

                viewModel.hiddenLoadingBySuc()
                viewModel.isRefreshUserInfo=true

                val baseUserInfoBean=model.data
                //保存vip信息
                baseUserInfoBean?.let {
                    // saveVipInfo runs only when both data and vip_status are non-null.
                    it.vip_status?.let {
                        KUserManager.getInstance().saveVipInfo(it)
                    }
                }
            }
        }

        // Hands the activity, binding and listener to the view model. finishPostData is where this
        // page moves on to the next screen.
        viewModel.setActivityBind(this,binding,object : GuidePostListener {
            override fun finishPostData() {
                //未刷新过用户信息则先刷新，成功后再跳转
                if (!viewModel.isRefreshUserInfo) {
                    // If this refresh fails for any reason, jumpPlanActivity is not called and the
                    // user stays on this page.
                    viewModel.viewModelScope.launch {
                        val model = try {
                            val map = mutableMapOf<String, String>()
                            MineRetrofit.service?.userInfo(map)
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                            viewModel.hiddenLoadingByNetErr()
                            return@launch
                        }
                        if (model == null) {
                            viewModel.hiddenLoadingByServerErr()
                            return@launch
                        }
                        if (model.code != 200) {
                            if (model.code == 1800) {
                                viewModel.hiddenLoadingByServerErr()

                                //token过期了，发起事件通知
                                EventBus.getDefault().post(TokenLoseEvent())
                                return@launch
                            } else {
                                viewModel.hiddenLoadingByServerErr()
                                return@launch
                            }
                        }
                        viewModel.hiddenLoadingBySuc()
                        viewModel.isRefreshUserInfo = true
                        val baseUserInfoBean = model.data
                        //保存vip信息
                        baseUserInfoBean?.let {
                            it.vip_status?.let {
                                KUserManager.getInstance().saveVipInfo(it)
                            }
                        }

                        jumpPlanActivity()
                    }
                } else {
                    jumpPlanActivity()
                }
            }
        })

        viewModel.isWelcome = showWelcome
        //不显示欢迎语时直接加载问题
        if(showWelcome){
            // -1 marks the first welcome text. onAnimationEnd moves it to 0, so a later end
            // callback does not schedule the second text again while it stays at 0 or above.
            viewModel.currentIndex=-1
            val textInAni=AnimationUtils.loadAnimation(viewModel.binding.tvGuide1.context, R.anim.anim_welcome_in)
            // Each stage is a 1500ms animation followed by a 1500ms postDelayed pause. With two
            // stages, the login or question request starts about 6000ms after the first animation
            // begins.
            textInAni.duration=1500
            textInAni.repeatCount=0
            textInAni.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation?) {
                    viewModel.binding.tvGuide1.text=viewModel.text1
                }

                override fun onAnimationEnd(animation: Animation?) {
                    if(viewModel.currentIndex<0){
                        viewModel.currentIndex=0
                        viewModel.binding.tvGuide1.postDelayed({
                            viewModel.binding.tvGuide1.text=""
                            viewModel.binding.tvGuide1.clearAnimation()

                            val textInAni2=AnimationUtils.loadAnimation(viewModel.binding.tvGuide1.context, R.anim.anim_welcome_in)
                            textInAni2.duration=1500
                            textInAni2.repeatCount=0
                            textInAni2.setAnimationListener(object : Animation.AnimationListener{
                                override fun onAnimationStart(animation: Animation?) {
                                    // text2 is set only when its animation starts, after the view
                                    // was emptied above.
                                    viewModel.binding.tvGuide1.text=viewModel.text2
                                    viewModel.binding.tvGuide1.visibility= View.VISIBLE
                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    viewModel.binding.tvGuide1.postDelayed({
                                        //未登录则重新登录，否则加载问题
                                        if(!KUserManager.isLogin()){
                                            loginAgain()
                                        }else{
                                            getQuestion()
                                        }
                                    },1500)
                                }

                                override fun onAnimationRepeat(animation: Animation?) {
                                }
                            })
                            viewModel.binding.tvGuide1.startAnimation(textInAni2)
                        },1500)
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            viewModel.binding.tvGuide1.startAnimation(textInAni)
        }else{
            // Without the welcome texts, the page loader shows at once and the questions are
            // fetched directly, without waiting for the device login above.
            showPageLoading()
            getQuestion()
        }
    }

    //跳转
    fun jumpPlanActivity() {
        // Non-VIP users go to the plan route carrying isReset. VIP users get the guide-page flag
        // set and go straight to main. In both cases this activity then finishes.
        if (!KUserManager.isVip()) {
            ARouter.getInstance().build("/module_plan/plan")
                .withBoolean("isReset",isReset)
                .navigation()
        } else {
            KUserManager.getInstance().setShowGuidePage(true)
            ARouter.getInstance().build("/module_main/main").navigation()
        }
        finish()
    }

    //重新登录
    fun loginAgain(){
        // Starts the commit loading state. Every outcome below ends it through one of the
        // hiddenLoading methods.
        viewModel.isCommitLoading.value= HudData(true)
        // When umid is empty, the umid fetch is started first. The map below still takes its value from umid.
        if(TextUtils.isEmpty(DeviceManager.getInstance().umid)){
            DeviceManager.getInstance().getUmId()
        }
        viewModel.viewModelScope.launch {
            val model=try {
                val map=mutableMapOf<String,String>(
                    "device_id" to DeviceManager.getInstance().deviceID,
                    "imei" to DeviceManager.getInstance().imei,
                    "android_id" to (DeviceManager.getInstance().androidId?:""),
                    "mac" to DeviceManager.getInstance().macAddress,
                    "oa_id" to DeviceManager.getInstance().oaid,
                    "umid" to DeviceManager.getInstance().umid)
                LoginRetrofit.service?.loginUploadDevice(map)
            }catch (throwable:Throwable){
                throwable.printStackTrace()
                viewModel.hiddenLoadingByNetErr()
                // Type 0 makes the dialog's retry button call loginAgain again.
                showNetAlertDialog(0)
                CustomToast.showToast("网络连接失败")
                return@launch
            }
            if(model==null){
                viewModel.hiddenLoadingByServerErr()
                showNetAlertDialog(0)
                CustomToast.showToast("服务异常")

                return@launch
            }
            if(model.code!=200){
                // Code 1800 only posts TokenLoseEvent, without a toast or a retry dialog.
                if(model.code==1800){
                    viewModel.hiddenLoadingByServerErr()
                    //token过期了，发起事件通知
                    EventBus.getDefault().post(TokenLoseEvent())
                    return@launch
                }else{
                    viewModel.hiddenLoadingByServerErr()
                    showNetAlertDialog(0)
                    val msg=model.msg
                    if(msg==null||msg.isNullOrBlank()){
                        CustomToast.showToast("服务异常")
                    }else{
                        CustomToast.showToast(msg)
                    }
                    return@launch
                }
            }

            viewModel.hiddenLoadingBySuc()

            val loginInfo=model.data
            //保存用户信息
            loginInfo?.let {
                KUserManager.getInstance().dealWithLoginData(loginInfo)
                viewModel.isLoginSuc.value=true
            }?:let {
                showNetAlertDialog(0)
                CustomToast.showToast("登录失败,数据有误")
                return@launch
            }

            //已经登陆 去更新下用户信息
            viewModel.viewModelScope.launch {
                val model=try {
                    val map=mutableMapOf<String,String>()
                    MineRetrofit.service?.userInfo(map)
                }catch (throwable:Throwable){
                    throwable.printStackTrace()
                    viewModel.hiddenLoadingByNetErr()
                    return@launch
                }
                if(model==null){
                    viewModel.hiddenLoadingByServerErr()
                    return@launch
                }
                if(model.code!=200){
                    if(model.code==1800){
                        viewModel.hiddenLoadingByServerErr()

                        //token过期了，发起事件通知
                        EventBus.getDefault().post(TokenLoseEvent())
                        return@launch
                    }else{
                        viewModel.hiddenLoadingByServerErr()
                        return@launch
                    }
                }

                viewModel.hiddenLoadingBySuc()
                viewModel.isRefreshUserInfo=true

                val baseUserInfoBean=model.data
                //保存vip信息
                baseUserInfoBean?.let {
                    it.vip_status?.let {
                        KUserManager.getInstance().saveVipInfo(it)
                    }
                }
            }

            // Reached only after a successful login that returned data.
            getQuestion()
        }
    }

    /**
     * Fetches the question list and passes model.data to initQuestionData. Every failure except
     * code 1800 hides the page loader and opens the retry dialog with type 1, so retry calls
     * getQuestion again.
     */
    fun getQuestion(){
        viewModel.viewModelScope.launch {
            val model=try {
                val map=mutableMapOf<String,String>()
                CommonRetrofit.service?.getQuestionList(map)
            }catch (throwable:Throwable){
                throwable.printStackTrace()
                viewModel.hiddenLoadingByNetErr()
                hiddenPageLoading()
                // Type 1 (any value other than 0) makes retry call getQuestion.
                showNetAlertDialog(1)
                CustomToast.showToast("网络连接失败")
                return@launch
            }
            if(model==null){
                viewModel.hiddenLoadingByServerErr()

                hiddenPageLoading()
                showNetAlertDialog(1)
                CustomToast.showToast("服务异常")

                return@launch
            }
            if(model.code!=200){
                if(model.code==1800){
                    viewModel.hiddenLoadingByServerErr()

                    //token过期了，发起事件通知
                    EventBus.getDefault().post(TokenLoseEvent())
                    return@launch
                }else{
                    viewModel.hiddenLoadingByServerErr()
                    hiddenPageLoading()
                    showNetAlertDialog(1)
                    val msg=model.msg
                    if(msg==null||msg.isNullOrBlank()){
                        CustomToast.showToast("服务异常")
                    }else{
                        CustomToast.showToast(msg)
                    }
                    return@launch
                }
            }

            viewModel.hiddenLoadingBySuc()

            hiddenPageLoading()

            viewModel.initQuestionData(model.data)
        }
    }

    fun showNetAlertDialog(type:Int){
        // Retry reruns the step chosen by type. Cancel ends the whole process with System.exit(0)
        // instead of just finishing this activity.
        AppDialogManager.instance.showCustomDialog(this,"提示","当前网络异常，请检查或打开网络设置","重试","退出",object : CustomDialogListener{
            override fun onCancel() {
                System.exit(0)
            }

            override fun onCommit() {
                if(type==0){
                    loginAgain()
                }else{
                    getQuestion()
                }
            }
        })
    }

    /**
     * super.onBackPressed is not called, so back handling is left entirely to the view model.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
