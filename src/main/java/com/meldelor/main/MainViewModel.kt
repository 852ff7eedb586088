/*
 * Drives the main screen's device login and its VIP purchases through Alipay or WeChat. Each
 * request runs in viewModelScope with its network call wrapped in runCatching. The outcome is then
 * sorted into network failure, null response, non-200 code (with a 1800 branch that posts
 * TokenLoseEvent) or success, and the HUD is hidden through the matching BaseViewModel method. The
 * payment flows first fetch an order from the server and then hand it to the payment SDK. Alipay's
 * result comes back on a worker thread and reaches the main looper through mHandler, which posts a
 * PayEvent and sets aliPayStatus.
 */
package com.meldelor.main

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alipay.sdk.app.PayTask
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.baselibrary.base.viewmodel.LoginSuccessEvent
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.vip.AliOderBean
import com.meldelor.commonlibrary.bean.vip.PayResult
import com.meldelor.commonlibrary.bean.vip.WeChatPay
import com.meldelor.commonlibrary.bean.vip.WeChatPayInfoBean
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.login.api.LoginRetrofit
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.uikit.dialog.vip.VipPayChannel
import com.meldelor.uikit.dialog.vip.VipPriceInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class MainViewModel : BaseViewModel() {
    //首次点击退出的时间
    var exitTime: Long = 0
    //是否在对焦
    val isFocus = MutableLiveData<Boolean>()

    /**
     * Set to true only after a device login whose response carries non-null data; nothing in this
     * class sets it back to false.
     */
    val isLoginSuc = MutableLiveData<Boolean>()
    /**
     * True from the start of requestUploadDevice until its coroutine ends; every outcome branch
     * resets it to false, so it blocks overlapping login requests.
     */
    val isLoginLoading = MutableLiveData<Boolean>()
    /**
     * True when Alipay reports status "9000", false for any other status; the WeChat flow never
     * touches it.
     */
    var aliPayStatus = MutableLiveData<Boolean>()

    /**
     * Tag that startAliPay's worker thread puts on its Message; mHandler ignores messages with any
     * other what.
     */
    val SDK_PAY_FLAG = 1

    //上传设备信息登录
    fun requestUploadDevice() {
        //防止多次请求
        if (isLoginLoading.value == true) {
            // A second call while a login is still in flight is only logged and dropped.
            BaseLog.makeLog(javaClass, "login loading")
            return
        }
        // Set before the coroutine starts, so a call arriving right after this one is already
        // refused; as a LiveData setValue it must run on the main thread.
        isLoginLoading.value = true
        //内部开启协程
        viewModelScope.launch {
            //网络请求
            val netResult = runCatching {
                // If service is null the safe call yields null instead of throwing, so that case
                // lands in the "服务异常" branch below, not the network-failure branch.
                LoginRetrofit.service?.loginUploadDevice(
                    mutableMapOf(
                        "device_id" to DeviceManager.getInstance().deviceID,
                        "imei" to DeviceManager.getInstance().imei,
                        "android_id" to (DeviceManager.getInstance().androidId ?: ""),
                        "mac" to DeviceManager.getInstance().macAddress,
                        "oa_id" to DeviceManager.getInstance().oaid,
                        "umid" to DeviceManager.getInstance().umid,
                    )
                )
            }
            //请求失败
            if (netResult.isFailure) {
                // Exceptions thrown by the call (e.g. no connection) are printed and surfaced as a
                // network error toast.
                netResult.exceptionOrNull()?.printStackTrace()
                hiddenLoadingByNetErr()
                isLoginLoading.value = false
                CustomToast.showToast("网络连接失败")
                return@launch
            }
            // Reached with null when the service or the response is null.
            val baseModel = netResult.getOrNull() ?: run {
                hiddenLoadingByServerErr()
                isLoginLoading.value = false
                CustomToast.showToast("服务异常")
                return@launch
            }
            // Any code other than 200 counts as an error.
            if (baseModel.code != 200) {
                //token 过期
                if (baseModel.code == 1800) {
                    hiddenLoadingByServerErr()
                    EventBus.getDefault().post(TokenLoseEvent())
                    // Reset after the post, so the device login that TokenLoseEvent asks for on the
                    // main thread is still refused and a repeated 1800 doesn't loop.
                    isLoginLoading.value = false
                    return@launch
                }
                hiddenLoadingByServerErr()
                baseModel.code
                baseModel.msg
                isLoginLoading.value = false
                //优先显示服务端返回的msg
                val msg = baseModel.msg
                if (!msg.isNullOrBlank()) {
                    CustomToast.showToast(msg)
                } else {
                    CustomToast.showToast("服务异常")
                }
                return@launch
            }
            //登录成功
            hiddenLoadingBySuc()
            isLoginLoading.value = false
            val loginInfo = baseModel.data
            if (loginInfo == null) {
                CustomToast.showToast("登录失败,数据有误")
                return@launch
            }
            //通知登录成功并处理登录数据
            EventBus.getDefault().post(LoginSuccessEvent())
            KUserManager.getInstance().dealWithLoginData(loginInfo)
            isLoginSuc.value = true
        }
    }

    //调用支付
    public fun payVip(
        context: Activity,
        price: VipPriceInfo,
        channel: VipPayChannel
    ) {
        // Only "alipay" and "wechat" are handled; any other channel type does nothing. Both pass
        // create_from as 0.
        if (channel.type == "alipay") {
            payAli(context, price.price.id, price.coupon_user_id, 0)
        } else if (channel.type == "wechat") {
            payWechat(context, price.price.id, price.coupon_user_id, 0)
        }
    }

    /**
     * 阿里支付
     */
    fun payAli(
        context: Activity,
        price_id: String,
        coupon_user_id: String,
        create_from: Int
    ) {
        //开启加载弹窗
        isCommitLoading.value = HudData(true, "获取支付订单...")
        //内部开启协程
        viewModelScope.launch {
            //网络请求
            val netResult = runCatching {
                // Same null-service behaviour as the login call: a null service ends in the "服务异常"
                // toast.
                CommonRetrofit.service?.getAliPay(
                    mutableMapOf(
                        "price_id" to price_id,
                        "coupon_user_id" to coupon_user_id,
                        "create_from" to create_from.toString()
                    )
                )
            }
            //请求失败
            if (netResult.isFailure) {
                netResult.exceptionOrNull()?.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
                return@launch
            }
            val baseModel = netResult.getOrNull() ?: run {
                hiddenLoadingByServerErr()
                CustomToast.showToast("服务异常")
                return@launch
            }
            // Unlike the login flow, no loading flag is kept here, so repeated taps can start
            // several order requests.
            if (baseModel.code != 200) {
                //token 过期
                if (baseModel.code == 1800) {
                    hiddenLoadingByServerErr()
                    EventBus.getDefault().post(TokenLoseEvent())
                    return@launch
                }
                hiddenLoadingByServerErr()
                baseModel.code
                baseModel.msg
                //优先显示服务端返回的msg
                val msg = baseModel.msg
                if (!msg.isNullOrBlank()) {
                    CustomToast.showToast(msg)
                } else {
                    CustomToast.showToast("服务异常")
                }
                return@launch
            }
            //请求成功
            hiddenLoadingBySuc()
            // If data is null the HUD is already hidden and no payment starts, with no message
            // shown.
            val bean = baseModel.data as AliOderBean?
            if (bean != null) {
                startAliPay(context, bean.order)
            }

        }
    }
    //启动阿里支付
    fun startAliPay(context: Activity, order: String?) {
        // A null or empty order string ends the flow silently.
        if (TextUtils.isEmpty(order)) {
            return
        }
        // payV2 blocks until the user finishes in the Alipay UI, so it runs off the main thread.
        // Its result map is sent to mHandler so the toast, event and LiveData update happen on the
        // main looper.
        val payRunnable = Runnable {
            val alipay = PayTask(context)
            val result = alipay.payV2(
                order,
                true
            )
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // Each call starts a new thread; nothing here stops two payments from running at once.
        val payThread = Thread(payRunnable)
        payThread.start()
    }
    /**
     * Bound to the main looper, so handleMessage runs on the main thread regardless of which
     * thread sent the message.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the map returned by payV2 and is cast without a check.
                val payResult = PayResult(msg.obj as Map<String?, String?>)
                val resultInfo = payResult.result // 同步返回需要验证的信息
                val resultStatus = payResult.resultStatus
                //		判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功
                    CustomToast.showToast("支付成功")
                    // Success is reported as type 0 on channel "ali".
                    val payEvent = PayEvent()
                    payEvent.type = 0
                    payEvent.channel = "ali"
                    EventBus.getDefault().post(payEvent)
                    aliPayStatus.value = true
                } else {
                    //判断resultStatus 为非"9000"则代表可能支付失败
                    //支付失败
                    CustomToast.showToast("支付失败")
                    // Any status other than "9000", including a null status, is reported as type
                    // -1.
                    val payEvent = PayEvent()
                    payEvent.type = -1
                    payEvent.channel = "ali"
                    EventBus.getDefault().post(payEvent)
                    aliPayStatus.value = false
                }
            }
        }
    }

    /**
     * 微信支付
     */
    fun payWechat(
        context: Activity,
        price_id: String,
        coupon_user_id: String,
        create_from: Int
    ) {
        //开启加载弹窗
        isCommitLoading.value = HudData(true, "获取支付订单...")
        //内部开启协程
        viewModelScope.launch {
            //网络请求
            val netResult = runCatching {
                // Same request shape as getAliPay; only the endpoint and the type of the returned
                // data differ.
                CommonRetrofit.service?.getWechatPay(
                    mutableMapOf(
                        "price_id" to price_id,
                        "coupon_user_id" to coupon_user_id,
                        "create_from" to create_from.toString()
                    )
                )
            }
            //请求失败
            if (netResult.isFailure) {
                netResult.exceptionOrNull()?.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
                return@launch
            }
            val baseModel = netResult.getOrNull() ?: run {
                hiddenLoadingByServerErr()
                CustomToast.showToast("服务异常")
                return@launch
            }
            if (baseModel.code != 200) {
                //token 过期
                if (baseModel.code == 1800) {
                    hiddenLoadingByServerErr()
                    EventBus.getDefault().post(TokenLoseEvent())
                    return@launch
                }
                hiddenLoadingByServerErr()
                baseModel.code
                baseModel.msg
                //优先显示服务端返回的msg
                val msg = baseModel.msg
                if (!msg.isNullOrBlank()) {
                    CustomToast.showToast(msg)
                } else {
                    CustomToast.showToast("服务异常")
                }
                return@launch
            }
            //请求成功
            hiddenLoadingBySuc()
            // Only the request is launched here. No PayEvent is posted for WeChat in this class,
            // so the payment outcome is not reported from here.
            val bean = baseModel.data as WeChatPayInfoBean?
            if (bean != null) {
                startWeChatPay(context, bean.pay_info)
            }

        }
    }
    //启动微信支付
    public fun startWeChatPay(context: Context, payInfo: WeChatPay?) {
        // A null payInfo or a null app_id both end in the "支付异常" toast.
        if (payInfo?.app_id != null) {
            val api = WXAPIFactory.createWXAPI(context, payInfo.app_id)
            // When WeChat is not installed, the user gets a toast asking them to install or update
            // it, and no request is sent.
            if (isWXAppInstalledAndSupported(api)) {
                // 调起微信支付
                try {
                    val payRequest = PayReq()
                    payRequest.appId = payInfo.app_id
                    payRequest.partnerId = payInfo.partner_id //商家id
                    payRequest.prepayId = payInfo.prepay_id //预支付订单号
                    payRequest.packageValue = payInfo.package_value
                    payRequest.nonceStr = payInfo.nonce_str //随机码
                    payRequest.timeStamp = payInfo.time_stamp //时间戳
                    payRequest.sign = payInfo.sign //签名
                    // The boolean returned by sendReq is not checked.
                    api.sendReq(payRequest) //发起支付请求
                } catch (e: Exception) {
                    // Exceptions while building or sending the request are only printed; the user
                    // sees no message.
                    e.printStackTrace()
                }
            } else {
                CustomToast.showToast("您的当前手机没有安装微信或者更新微信")
            }
        } else {
            CustomToast.showToast("支付异常")
        }
    }

    /**
     * Returns msgApi.isWXAppInstalled.
     */
    private fun isWXAppInstalledAndSupported(msgApi: IWXAPI) =
        msgApi.isWXAppInstalled


}
