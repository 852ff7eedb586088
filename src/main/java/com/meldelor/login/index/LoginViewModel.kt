/*
 * Runs phone one-key login and binding from an access token, and WeChat login and binding from an
 * authorization code that arrives back over EventBus. preWxProcess records whether the WeChat
 * round trip is for binding or login and sends the authorization request; recWeiXinUserinfo later
 * receives the code and routes it to wxBind or wxLogin by that stored flag. Each network call runs
 * in viewModelScope and splits the outcome into a null response, code 200, code 1800, any other
 * code, or a thrown failure, hiding the loading state to match. Results reach observers as
 * Pair(LoginType, Boolean) on isBindSuc or isLoginSuc. EventBus registration starts at
 * construction and ends in onDestroy.
 */
package com.meldelor.login.index

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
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

/**
 * description:登录
 */
class LoginViewModel : BaseViewModel() {
    /**
     * Recreated on each preWxProcess call and null until the first one.
     */
    private var mWeChatApi: IWXAPI? = null // 微信
    /**
     * Set in preWxProcess and read only when the authorization code arrives, so it must be set
     * before that event; true sends the code to wxBind, false to wxLogin.
     */
    private var isWxBind = false //是否微信授权登录还是微信绑定

    /**
     * Written by oneKeyBind and wxBind; the first element tells observers which path finished.
     */
    var isBindSuc = MutableLiveData<Pair<LoginType, Boolean>>() //绑定成功
    /**
     * Written by oneKeyLogin and wxLogin, and by the failure paths of preWxProcess and
     * recWeiXinUserinfo.
     */
    var isLoginSuc = MutableLiveData<Pair<LoginType, Boolean>>() //登录成功
    /**
     * While true, recWeiXinUserinfo drops every event, leaving wxCode and both LiveData untouched.
     */
    var isPushToMobile = false // 为true时不再处理微信授权结果

    /**
     * Holds the last received code, stored before the empty check, so it can be null or empty.
     */
    var wxCode: String? = null

    /**
     * Failure paths assign LiveData.value directly, which LiveData allows only on the main thread.
     */
    fun preWxProcess(isWxBind: Boolean) {
        //跳转微信鉴权
        this.isWxBind = isWxBind
        //初始化
        mWeChatApi = WXAPIFactory.createWXAPI(BaseApp.instance, "YOUR_WX_APP_ID", true)
        //注册
        mWeChatApi?.registerApp("YOUR_WX_APP_ID")
        //跳转授权
        if (mWeChatApi != null && mWeChatApi!!.isWXAppInstalled) {
            // A throw while building or sending the request is published on isLoginSuc with WX,
            // whatever isWxBind holds.
            try {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "fit_wx_login"
                mWeChatApi?.sendReq(req)
            } catch (e: Exception) {
                isLoginSuc.value = Pair(LoginType.WX, false)
                CustomToast.showToast("微信登录异常")
                e.printStackTrace()
            }
        } else {
            // Reached when the API handle is null or WeChat reports it is not installed.
            isLoginSuc.value = Pair(LoginType.WX, false)
            CustomToast.showToast("您的当前手机没有安装微信或者更新微信")
        }
    }

    /**
     * 获取到微信授权
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recWeiXinUserinfo(event: WeiXinGetUserinfoEvent) {
        // ThreadMode.MAIN delivers this on the main thread, which the direct LiveData.value
        // assignments below require.
        if (!isPushToMobile) {
            wxCode = event.code
            // A null or empty code counts as failure or cancel and is reported on isLoginSuc even
            // in bind mode.
            if (event.code.isNullOrEmpty()) {
                isLoginSuc.value = Pair(LoginType.WX, false)
                CustomToast.showToast("微信登录失败或取消")
            } else {
                if (isWxBind) {
                    // The null check above makes the non-null assertion hold here and in the else
                    // branch.
                    wxBind(event.code!!)
                } else {
                    wxLogin(event.code!!)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so every field above
     * is set before events can be delivered.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * 绑定手机号码
     */
    fun oneKeyBind(token: String) {
        // runCatching turns a thrown exception from the suspend call into onFailure; a null
        // service makes the safe call yield null, which lands in onSuccess.
        viewModelScope.launch {
            runCatching {
                LoginRetrofit.service?.oneClickBindPhone(mutableMapOf<String, String>().apply {
                    this["access_token"] = token
                })
            }.onSuccess {
                // Null comes either from a missing service or from the call itself returning null,
                // and both are treated as a server error.
                if (it == null) {
                    hiddenLoadingByServerErr()
                    isBindSuc.value = Pair(LoginType.ONE_KEY, false)
                    CustomToast.showToast("服务异常")
                } else if (it.code == 200) {
                    hiddenLoadingBySuc()
                    // The bind flag is saved before isBindSuc changes, so observers reacting to
                    // true see the stored state.
                    KUserManager.getInstance().saveUserBindPhone(true)
                    isBindSuc.value = Pair(LoginType.ONE_KEY, true)
                } else if (it.code == 1800) {
                    // 登录失效
                    hiddenLoadingByServerErr()
                    // Code 1800 hides the loading state and posts TokenLoseEvent but sets no
                    // isBindSuc value, so observers get no result for this attempt.
                    EventBus.getDefault().post(TokenLoseEvent())
                } else {
                    hiddenLoadingByServerErr()
                    isBindSuc.value = Pair(LoginType.ONE_KEY, false)
                    val msg = it.msg
                    // A null or blank server message falls back to the generic text.
                    if (msg.isNullOrBlank()) {
                        CustomToast.showToast("服务异常")
                    } else {
                        CustomToast.showToast(msg)
                    }
                }
            }.onFailure {
                it.printStackTrace()
                // A thrown exception takes the network-error hide path; response-level failures
                // above take the server-error one.
                hiddenLoadingByNetErr()
                isBindSuc.value = Pair(LoginType.ONE_KEY, false)
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    //一键登录
    fun oneKeyLogin(token: String) {
        viewModelScope.launch {
            runCatching {
                LoginRetrofit.service?.oneClickLogin(mutableMapOf<String, String>().apply {
                    this["access_token"] = token
                    // These device fields are assigned to a Map<String, String>, so they must be
                    // non-null Strings.
                    this["device_id"] = DeviceManager.getInstance().deviceID
                    this["imei"] = DeviceManager.getInstance().imei
                    // The map holds String, not String?, so a null Android ID is sent as an empty
                    // string.
                    this["android_id"] = DeviceManager.getInstance().androidId.orEmpty()
                    this["mac"] = DeviceManager.getInstance().macAddress
                    this["oa_id"] = DeviceManager.getInstance().oaid
                    this["umid"] = DeviceManager.getInstance().umid
                })
            }.onSuccess {
                if (it == null) {
                    hiddenLoadingByServerErr()
                    isLoginSuc.value = Pair(LoginType.ONE_KEY, false)
                    CustomToast.showToast("服务异常")
                } else if (it.code == 200) {
                    hiddenLoadingBySuc()
                    // If code is 200 but data is null, success is still published without storing
                    // any login data.
                    it.data?.also { loginInfo ->
                        KUserManager.getInstance().dealWithLoginData(loginInfo)
                        // The whole login payload is handled first, then its nested user_info is
                        // saved separately.
                        KUserManager.getInstance().saveUserInfoData(loginInfo.user_info)
                    }
                    isLoginSuc.value = Pair(LoginType.ONE_KEY, true)
                } else if (it.code == 1800) {
                    // 登录失效
                    hiddenLoadingByServerErr()
                    // As in oneKeyBind, code 1800 publishes no isLoginSuc value.
                    EventBus.getDefault().post(TokenLoseEvent())
                } else {
                    hiddenLoadingByServerErr()
                    isLoginSuc.value = Pair(LoginType.ONE_KEY, false)
                    val msg = it.msg
                    if (msg.isNullOrBlank()) {
                        CustomToast.showToast("服务异常")
                    } else {
                        CustomToast.showToast(msg)
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                isLoginSuc.value = Pair(LoginType.ONE_KEY, false)
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 绑定微信登录
     */
    private fun wxBind(code: String) {
        viewModelScope.launch {
            runCatching {
                // Sends only the authorization code; device fields go to the login calls alone.
                LoginRetrofit.service?.bindWx(mutableMapOf<String, String>().apply {
                    this["code"] = code
                })
            }.onSuccess {
                if (it == null) {
                    hiddenLoadingByServerErr()
                    isBindSuc.value = Pair(LoginType.WX, false)
                    CustomToast.showToast("服务异常")
                } else if (it.code == 200) {
                    hiddenLoadingBySuc()
                    // The WeChat bind flag is persisted before observers are told of success.
                    KUserManager.getInstance().saveUserBindWX(true)
                    isBindSuc.value = Pair(LoginType.WX, true)
                } else if (it.code == 1800) {
                    // 登录失效
                    hiddenLoadingByServerErr()
                    EventBus.getDefault().post(TokenLoseEvent())
                } else {
                    hiddenLoadingByServerErr()
                    isBindSuc.value = Pair(LoginType.WX, false)
                    val msg = it.msg
                    if (msg.isNullOrBlank()) {
                        CustomToast.showToast("服务异常")
                    } else {
                        CustomToast.showToast(msg)
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                isBindSuc.value = Pair(LoginType.WX, false)
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 登录
     */
    private fun wxLogin(code: String) {
        viewModelScope.launch {
            runCatching {
                // Carries the same device fields as oneKeyLogin, with the WeChat code in place of
                // the access token.
                LoginRetrofit.service?.loginWx(mutableMapOf<String, String>().apply {
                    this["code"] = code
                    this["device_id"] = DeviceManager.getInstance().deviceID
                    this["imei"] = DeviceManager.getInstance().imei
                    this["android_id"] = DeviceManager.getInstance().androidId.orEmpty()
                    this["mac"] = DeviceManager.getInstance().macAddress
                    this["oa_id"] = DeviceManager.getInstance().oaid
                    this["umid"] = DeviceManager.getInstance().umid
                })
            }.onSuccess {
                if (it == null) {
                    hiddenLoadingByServerErr()
                    isLoginSuc.value = Pair(LoginType.WX, false)
                    CustomToast.showToast("服务异常")
                } else if (it.code == 200) {
                    hiddenLoadingBySuc()
                    // Success with null data publishes true without updating stored user data.
                    it.data?.also { loginInfo ->
                        KUserManager.getInstance().dealWithLoginData(loginInfo)
                        KUserManager.getInstance().saveUserInfoData(loginInfo.user_info)
                    }
                    isLoginSuc.value = Pair(LoginType.WX, true)
                } else if (it.code == 1800) {
                    // 登录失效
                    hiddenLoadingByServerErr()
                    // Only the token-loss event is posted here, and isLoginSuc is left unchanged.
                    EventBus.getDefault().post(TokenLoseEvent())
                } else {
                    hiddenLoadingByServerErr()
                    isLoginSuc.value = Pair(LoginType.WX, false)
                    val msg = it.msg
                    if (msg.isNullOrBlank()) {
                        CustomToast.showToast("服务异常")
                    } else {
                        CustomToast.showToast(msg)
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                // A network failure is reported under LoginType.WX on isLoginSuc, matching the
                // login entry path.
                isLoginSuc.value = Pair(LoginType.WX, false)
                CustomToast.showToast("网络连接失败")
            }
        }
    }
}
