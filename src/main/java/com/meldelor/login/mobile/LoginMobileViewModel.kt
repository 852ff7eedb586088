/*
 * Drives the phone-number and WeChat screens for logging in and for binding an account. Each
 * public action turns on the loading HUD, sends one request through LoginRetrofit inside
 * viewModelScope, then hides the HUD and publishes a Boolean or a (LoginType, Boolean) result on a
 * LiveData field that the view observes. Every request handler splits the outcome the same way: no
 * response object, code 200, code 1800, any other code, or a thrown exception, each with its own
 * HUD-hiding call and toast. WeChat takes two steps: preWxProcess records whether this is a bind
 * or a login and opens WeChat authorization, and the code comes back later as a
 * WeiXinGetUserinfoEvent on EventBus, which is routed to wxBind or wxLogin. The instance stays
 * registered with EventBus from construction until onDestroy.
 */
package com.meldelor.login.mobile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.event.WeiXinGetUserinfoEvent
import com.meldelor.login.api.LoginRetrofit
import com.meldelor.login.index.type.LoginType
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginMobileViewModel : BaseViewModel() {
    /**
     * Results of sendLoginSms and sendBindSms; they are set to true only when the server answers
     * with code 200.
     */
    var isLoginSmsSuc = MutableLiveData<Boolean>()
    var isBindSmsSuc = MutableLiveData<Boolean>()
    /**
     * The LoginType half tells observers which channel produced the result, because both the
     * mobile and WeChat flows post to isBindSuc and isLoginSuc.
     */
    var isBindSuc = MutableLiveData<Pair<LoginType, Boolean>>()
    var isLoginSuc = MutableLiveData<Pair<LoginType, Boolean>>()
    /**
     * Set by preWxProcess and read when the WeChat code arrives, where it decides between binding
     * and logging in, so preWxProcess must run before the event is delivered.
     */
    private var isWxBind = false
    private var mWeChatApi: IWXAPI? = null
    /**
     * Holds the last code delivered by WeChat, including a null or empty one from a failed or
     * cancelled authorization.
     */
    var wxCode: String? = null

    init {
        // Registration relies on the @Subscribe method below. The matching unregister is in
        // onDestroy; without it, EventBus would keep a reference to this instance.
        EventBus.getDefault().register(this)
    }

    /**
     * 获取绑定短信验证码
     */
    fun sendBindSms(mobile: String) {
        // The HUD is shown before the coroutine starts, and every branch below ends by calling one
        // of the hiddenLoading methods.
        isCommitLoading.setValue(HudData(true))
        viewModelScope.launch {
            // runCatching turns a thrown error into a failed Result, so a network failure lands in
            // exceptionOrNull below instead of crashing the coroutine. If service is null, the ?.
            // call returns null, which is handled by the model == null branch.
            val result = runCatching {
                LoginRetrofit.service?.sendBindSms(mutableMapOf<String, String>(Pair("phone", mobile)))
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        isBindSmsSuc.setValue(false)
                        CustomToast.showToast("服务异常")
                    }
                    model.code == 200 -> {
                        hiddenLoadingBySuc()
                        isBindSmsSuc.setValue(true)
                    }
                    // For code 1800, only a TokenLoseEvent is posted and isBindSmsSuc is not set,
                    // so its observers get no value in that case.
                    model.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        isBindSmsSuc.setValue(false)
                        val msg = model.msg
                        // The server message is shown when it has text; a null or blank message
                        // falls back to the generic service-error toast.
                        if (!msg.isNullOrBlank()) CustomToast.showToast(msg) else CustomToast.showToast("服务异常")
                    }
                }
            }
            // onSuccess and this block never both run, because a Result holds either a value or an
            // exception.
            result.exceptionOrNull()?.let { e ->
                e.printStackTrace()
                hiddenLoadingByNetErr()
                isBindSmsSuc.setValue(false)
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 获取登录短信验证码
     */
    fun sendLoginSms(mobile: String) {
        // Same flow as sendBindSms, but the outcome is posted to isLoginSmsSuc.
        isCommitLoading.setValue(HudData(true))
        viewModelScope.launch {
            val result = runCatching {
                LoginRetrofit.service?.sendLoginSms(mutableMapOf<String, String>(Pair("phone", mobile)))
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        isLoginSmsSuc.setValue(false)
                        CustomToast.showToast("服务异常")
                    }
                    model.code == 200 -> {
                        hiddenLoadingBySuc()
                        isLoginSmsSuc.setValue(true)
                    }
                    model.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        isLoginSmsSuc.setValue(false)
                        val msg = model.msg
                        if (!msg.isNullOrBlank()) CustomToast.showToast(msg) else CustomToast.showToast("服务异常")
                    }
                }
            }
            result.exceptionOrNull()?.let { e ->
                e.printStackTrace()
                hiddenLoadingByNetErr()
                isLoginSmsSuc.setValue(false)
                CustomToast.showToast("网络连接失败")
            }
        }
    }


    /**
     * 手机绑定
     */
    fun mobileBind(mobile: String, code: String) {
        // Binding sends the phone number together with the SMS code obtained through sendBindSms.
        isCommitLoading.setValue(HudData(true))
        viewModelScope.launch {
            val result = runCatching {
                LoginRetrofit.service?.bindPhone(mutableMapOf<String, String>(Pair("phone", mobile), Pair("code", code)))
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        isBindSuc.setValue(Pair(LoginType.MOBILE, false))
                        CustomToast.showToast("服务异常")
                    }
                    model.code == 200 -> {
                        hiddenLoadingBySuc()
                        // The bound-phone flag is saved before isBindSuc fires, so observers
                        // reacting to true already find it stored.
                        KUserManager.getInstance().saveUserBindPhone(true)
                        isBindSuc.setValue(Pair(LoginType.MOBILE, true))
                    }
                    model.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        isBindSuc.setValue(Pair(LoginType.MOBILE, false))
                        val msg = model.msg
                        if (!msg.isNullOrBlank()) CustomToast.showToast(msg) else CustomToast.showToast("服务异常")
                    }
                }
            }
            result.exceptionOrNull()?.let { e ->
                e.printStackTrace()
                hiddenLoadingByNetErr()
                isBindSuc.setValue(Pair(LoginType.MOBILE, false))
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 手机登录
     */
    fun mobileLogin(mobile: String, code: String) {
        // Besides phone and code, the login request carries device identifiers from DeviceManager;
        // a null androidId is sent as an empty string.
        isCommitLoading.setValue(HudData(true))
        viewModelScope.launch {
            val result = runCatching {
                LoginRetrofit.service?.phoneLogin(
                    mutableMapOf<String, String>(
                        Pair("phone", mobile),
                        Pair("code", code),
                        Pair("device_id", DeviceManager.getInstance().deviceID),
                        Pair("imei", DeviceManager.getInstance().imei),
                        Pair("android_id", DeviceManager.getInstance().androidId ?: ""),
                        Pair("mac", DeviceManager.getInstance().macAddress),
                        Pair("oa_id", DeviceManager.getInstance().oaid),
                        Pair("umid", DeviceManager.getInstance().umid)
                    )
                )
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        isLoginSuc.setValue(Pair(LoginType.MOBILE, false))
                        CustomToast.showToast("服务异常")
                    }
                    model.code == 200 -> {
                        hiddenLoadingBySuc()
                        // A 200 response with no data still reports success on isLoginSuc, but
                        // nothing is stored in KUserManager.
                        val data = model.data
                        if (data != null) {
                            // Login data and user info are handed to KUserManager before
                            // isLoginSuc is set, so a screen reacting to success already finds the
                            // user stored.
                            KUserManager.getInstance().dealWithLoginData(data)
                            KUserManager.getInstance().saveUserInfoData(data.user_info)
                        }
                        isLoginSuc.setValue(Pair(LoginType.MOBILE, true))
                    }
                    model.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        isLoginSuc.setValue(Pair(LoginType.MOBILE, false))
                        val msg = model.msg
                        if (!msg.isNullOrBlank()) CustomToast.showToast(msg) else CustomToast.showToast("服务异常")
                    }
                }
            }
            result.exceptionOrNull()?.let { e ->
                e.printStackTrace()
                hiddenLoadingByNetErr()
                isLoginSuc.setValue(Pair(LoginType.MOBILE, false))
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 去微信登录
     */
    fun preWxProcess(isWxBind: Boolean) {
        this.isWxBind = isWxBind
        // The same id string is passed both when creating the API object and to registerApp.
        mWeChatApi = WXAPIFactory.createWXAPI(BaseApp.instance, "WECHAT_APP_ID", true)
        mWeChatApi?.registerApp("WECHAT_APP_ID")
        // If WeChat is not installed, no request is sent and failure is reported immediately on
        // isLoginSuc as WX, whether or not this was a bind.
        if (mWeChatApi != null && mWeChatApi!!.isWXAppInstalled) {
            try {
                // The HUD turned on here stays up while the user is in WeChat. It is hidden later
                // by wxBind, wxLogin or the empty-code branch of recWeiXinUserinfo.
                isCommitLoading.setValue(HudData(true))
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                // The scope and state are fixed values sent with every authorization request.
                req.state = "fit_wx_login"
                mWeChatApi?.sendReq(req)
            } catch (e: java.lang.Exception) {
                isLoginSuc.setValue(Pair(LoginType.WX, false))
                CustomToast.showToast("微信登录异常")
                e.printStackTrace()
            }
        } else {
            isLoginSuc.setValue(Pair(LoginType.WX, false))
            CustomToast.showToast("您的当前手机没有安装微信或者更新微信")
        }

    }

    /**
     * 接收微信登录信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recWeiXinUserinfo(event: WeiXinGetUserinfoEvent) {
        wxCode = event.code
        // A null code and an empty code both count as failure or cancellation.
        if (event.code?.isNotEmpty() == true) {
            // For example, after preWxProcess(true) a code "abc" goes to wxBind("abc"); after
            // preWxProcess(false) the same code goes to wxLogin("abc").
            if (isWxBind) {
                wxBind(event.code!!)
            } else {
                wxLogin(event.code!!)
            }
        } else {
            isCommitLoading.setValue(HudData(false))
            // This failure is posted to isLoginSuc even in bind mode, so a bind screen must also
            // observe isLoginSuc to see it.
            isLoginSuc.setValue(Pair(LoginType.WX, false))
            CustomToast.showToast("微信登录失败或取消")
        }
    }

    private fun wxBind(code: String) {
        // No HUD is turned on here; the one preWxProcess showed before leaving for WeChat is the
        // one hidden below.
        viewModelScope.launch {
            val result = runCatching {
                LoginRetrofit.service?.bindWx(mutableMapOf<String, String>(Pair("code", code)))
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        isBindSuc.setValue(Pair(LoginType.WX, false))
                        CustomToast.showToast("服务异常")
                    }
                    model.code == 200 -> {
                        hiddenLoadingBySuc()
                        // The WeChat-bound flag is stored before isBindSuc reports true.
                        KUserManager.getInstance().saveUserBindWX(true)
                        isBindSuc.setValue(Pair(LoginType.WX, true))
                    }
                    model.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        isBindSuc.setValue(Pair(LoginType.WX, false))
                        val msg = model.msg
                        if (!msg.isNullOrBlank()) CustomToast.showToast(msg) else CustomToast.showToast("服务异常")
                    }
                }
            }
            result.exceptionOrNull()?.let { e ->
                e.printStackTrace()
                hiddenLoadingByNetErr()
                isBindSuc.setValue(Pair(LoginType.WX, false))
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 微信登录
     */
    private fun wxLogin(code: String) {
        // Works like mobileLogin, but the WeChat code replaces the phone number and SMS code, and
        // the same device identifiers are attached.
        viewModelScope.launch {
            val result = runCatching {
                LoginRetrofit.service?.loginWx(
                    mutableMapOf<String, String>(
                        Pair("code", code),
                        Pair("device_id", DeviceManager.getInstance().deviceID),
                        Pair("imei", DeviceManager.getInstance().imei),
                        Pair("android_id", DeviceManager.getInstance().androidId ?: ""),
                        Pair("mac", DeviceManager.getInstance().macAddress),
                        Pair("oa_id", DeviceManager.getInstance().oaid),
                        Pair("umid", DeviceManager.getInstance().umid)
                    )
                )
            }
            result.onSuccess { model ->
                when {
                    model == null -> {
                        hiddenLoadingByServerErr()
                        isLoginSuc.setValue(Pair(LoginType.WX, false))
                        CustomToast.showToast("服务异常")
                    }
                    model.code == 200 -> {
                        hiddenLoadingBySuc()
                        val data = model.data
                        if (data != null) {
                            KUserManager.getInstance().dealWithLoginData(data)
                            KUserManager.getInstance().saveUserInfoData(data.user_info)
                        }
                        isLoginSuc.setValue(Pair(LoginType.WX, true))
                    }
                    model.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        isLoginSuc.setValue(Pair(LoginType.WX, false))
                        val msg = model.msg
                        if (!msg.isNullOrBlank()) CustomToast.showToast(msg) else CustomToast.showToast("服务异常")
                    }
                }
            }
            result.exceptionOrNull()?.let { e ->
                e.printStackTrace()
                hiddenLoadingByNetErr()
                isLoginSuc.setValue(Pair(LoginType.WX, false))
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * Unregisters from EventBus so that no further WeiXinGetUserinfoEvent reaches this ViewModel
     * after it is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
