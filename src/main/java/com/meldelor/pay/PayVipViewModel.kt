/*
 * Loads VIP coupons and banners and starts paid VIP orders through Alipay or WeChat. Each network
 * method launches a coroutine in viewModelScope, calls CommonRetrofit.service and sorts the
 * result: a null response, code 200, code 1800 (which posts TokenLoseEvent), any other code, or a
 * thrown exception shown as a network failure. The two pay methods first fetch an order, then pass
 * it to the platform SDK. The Alipay result comes back from a worker thread through mHandler on
 * the main looper, which shows a toast, posts a PayEvent and sets aliPayStatus.
 */
package com.meldelor.pay

import android.annotation.SuppressLint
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
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.vip.PayResult
import com.meldelor.commonlibrary.bean.vip.VipBannerBean
import com.meldelor.commonlibrary.bean.vip.VipCouponBean
import com.meldelor.commonlibrary.bean.vip.WeChatPay
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Results reach observers through the three LiveData fields below and through the callbacks passed
 * to the coupon methods.
 */
class PayVipViewModel : BaseViewModel() {
    /**
     * Set only by getNewVipCoupon on code 200, and it can be set to null when the response has no
     * data.
     */
    var coupon = MutableLiveData<VipCouponBean>()
    /**
     * Written only by mHandler after an Alipay attempt: true when the status equals "9000", false
     * for any other status.
     */
    var aliPayStatus = MutableLiveData<Boolean>()
    /**
     * Set to null on a null response, an unhandled code or a failure, so observers also get a
     * value when loading fails.
     */
    var bannerImage = MutableLiveData<VipBannerBean>()

    /**
     * 支付宝
     */
    fun payAli(context: Activity, price_id: String, coupon_user_id: String, create_from: Int) {
        // The HUD is shown before the coroutine starts, and each result branch below clears it
        // with one of the hiddenLoading calls.
        isCommitLoading.value = HudData(true, "获取支付订单...")
        viewModelScope.launch {
            runCatching {
                // If service is null, the safe call yields null without throwing, so this case
                // lands in the data == null branch and shows "服务异常" rather than the network error.
                CommonRetrofit.service?.getAliPay(mutableMapOf<String, String>().apply {
                    put("price_id", price_id)
                    put("coupon_user_id", coupon_user_id)
                    // The map only holds strings, so create_from is converted here; for example, 3
                    // is sent as "3".
                    put("create_from", create_from.toString())
                })
            }.onSuccess { data ->
                when {
                    data == null -> {
                        hiddenLoadingByServerErr()
                        CustomToast.showToast("服务异常")
                    }
                    data.code == 200 -> {
                        hiddenLoadingBySuc()
                        // A 200 reply with no data starts nothing; an empty order string is also
                        // skipped inside startAliPay.
                        data.data?.let {
                            startAliPay(context, it.order)
                        }
                    }
                    // 1800: 登录失效
                    data.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        showServerMsg(data.msg)
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 微信
     */
    fun payWechat(context: Activity, price_id: String, coupon_user_id: String, create_from: Int) {
        // Same flow as payAli, but the order comes from getWechatPay and the pay_info object goes
        // to startWeChatPay.
        isCommitLoading.value = HudData(true, "获取支付订单...")
        viewModelScope.launch {
            runCatching {
                CommonRetrofit.service
                    ?.getWechatPay(mutableMapOf<String, String>().apply {
                        put("price_id", price_id)
                        put("coupon_user_id", coupon_user_id)
                        put("create_from", create_from.toString())
                    })
            }.onSuccess { data ->
                when {
                    data == null -> {
                        hiddenLoadingByServerErr()
                        CustomToast.showToast("服务异常")
                    }
                    data.code == 200 -> {
                        hiddenLoadingBySuc()
                        data.data?.let {
                            // The pay_info object may be null; startWeChatPay checks it and its
                            // app_id before calling the WeChat SDK.
                            startWeChatPay(context, it.pay_info)
                        }
                    }
                    // 1800: 登录失效
                    data.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        showServerMsg(data.msg)
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * Tags the message sent from the Alipay thread so that handleMessage can tell it apart from
     * any other message.
     */
    val SDK_PAY_FLAG = 1
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    /**
     * Bound to the main looper because LiveData.value and the toasts below must run on the main
     * thread, while payV2 runs on a worker thread.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj holds the map returned by payV2 in startAliPay, and PayResult reads
                    // resultStatus from it.
                    @Suppress("UNCHECKED_CAST") val payResult = PayResult(msg.obj as Map<String?, String?>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = payResult.resultStatus
                    val resultAili = resultInfo
                    // TextUtils.equals accepts null, so a missing resultStatus takes the failure
                    // branch, like any status other than "9000".
                    if (TextUtils.equals(resultAili, "9000")) {
                        // 支付成功
                        CustomToast.showToast("支付成功")
                        // type 0 marks success and type -1 marks failure; both use channel "ali"
                        // so subscribers can tell them apart from other channels.
                        EventBus.getDefault().post(PayEvent().apply {
                            type = 0
                            channel = "ali"
                        })
                        aliPayStatus.value = true
                    } else {
                        // 支付失败
                        CustomToast.showToast("支付失败")
                        EventBus.getDefault().post(PayEvent().apply {
                            type = -1
                            channel = "ali"
                        })
                        aliPayStatus.value = false
                    }
                }
            }
        }
    }

    /**
     * 打开Alipay APP
     *
     */
    fun startAliPay(context: Activity, s: String?) {
        // A null or empty order string does nothing: no thread starts, no toast appears and
        // aliPayStatus is not updated.
        if (!TextUtils.isEmpty(s)) {
            // payV2 blocks until the Alipay flow finishes, so it runs on a new thread, and the
            // result goes back to the main thread through mHandler.
            Thread {
                val alipay = PayTask(context)
                val result = alipay.payV2(s, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }.start()
        }

    }

    /**
     * 打开微信
     *
     */
    fun startWeChatPay(context: Context?, payInfo: WeChatPay?) {
        // The safe call covers both a null payInfo and a null app_id, and either one shows "支付异常".
        if (payInfo?.app_id == null) {
            CustomToast.showToast(msg = "支付异常")
            return
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, payInfo.app_id)
        // The check returns only isWXAppInstalled, so an installed app with an older version still
        // reaches sendReq.
        if (isWXAppInstalledAndSupported(api)) {
            try {
                // Each PayReq field is copied as-is from the server's WeChatPay; no fields are
                // computed or checked here.
                val request = PayReq()
                request.appId = payInfo.app_id
                request.partnerId = payInfo.partner_id
                request.prepayId = payInfo.prepay_id
                request.packageValue = payInfo.package_value
                request.nonceStr = payInfo.nonce_str
                request.timeStamp = payInfo.time_stamp
                request.sign = payInfo.sign
                // Nothing here posts a PayEvent or sets aliPayStatus for WeChat; this method ends
                // once the request is sent.
                api.sendReq(request)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            CustomToast.showToast(msg = "您的当前手机没有安装微信或者更新微信")
        }
    }


    private fun isWXAppInstalledAndSupported(api: IWXAPI): Boolean {
        return api.isWXAppInstalled
    }

    // 服务端返回的提示，为空时显示默认提示
    private fun showServerMsg(msg: String?) {
        // A blank message such as "  " counts as empty and falls back to "服务异常".
        if (!msg.isNullOrBlank()) {
            CustomToast.showToast(msg)
        } else {
            CustomToast.showToast("服务异常")
        }
    }


    /**
     * 最新的一张可使用的VIP优惠券
     */
    fun getNewVipCoupon(success: () -> Unit, error: () -> Unit) {
        viewModelScope.launch {
            runCatching {
                // Sends an empty parameter map, so the request carries no client-supplied fields.
                CommonRetrofit.service?.getNewVipCoupon(mutableMapOf())
            }.onSuccess { data ->
                when {
                    data == null -> {
                        hiddenLoadingByServerErr()
                        error()
                        CustomToast.showToast("服务异常")
                    }
                    // success() runs even when data.data is null, right after coupon is set to
                    // that null value.
                    data.code == 200 -> {
                        hiddenLoadingBySuc()
                        coupon.value = data.data
                        success()
                    }
                    // 1800: 登录失效
                    data.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        error()
                        showServerMsg(data.msg)
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                error()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * 领取优惠券
     */
    fun receiveCoupon(coupon_id: String, success: () -> Unit) {
        // Unlike payAli and payWechat, this method does not set isCommitLoading before the
        // request.
        viewModelScope.launch {
            runCatching {
                CommonRetrofit.service
                    ?.receiveCoupon(mutableMapOf<String, String>().apply {
                        put("coupon_id", coupon_id)
                    })
            }.onSuccess { data ->
                when {
                    data == null -> {
                        hiddenLoadingByServerErr()
                        CustomToast.showToast("服务异常")
                    }
                    data.code == 200 -> {
                        hiddenLoadingBySuc()
                        // success() is the only callback; every non-200 outcome shows a toast or
                        // posts TokenLoseEvent without notifying the caller.
                        success()
                    }
                    // 1800: 登录失效
                    data.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        showServerMsg(data.msg)
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }

    }


    /**
     * 会员banner图
     */
    fun getVipBanner() {
        viewModelScope.launch {
            runCatching {
                CommonRetrofit.service?.vipScrollImg(
                    mutableMapOf()
                )
            }.onSuccess { data ->
                when {
                    data == null -> {
                        hiddenLoadingByServerErr()
                        bannerImage.value = null
                    }
                    data.code == 200 -> {
                        hiddenLoadingBySuc()
                        // A 200 reply with null data leaves bannerImage at its previous value,
                        // unlike the error branches, which set it to null.
                        data.data?.let {
                            bannerImage.value = it
                        }
                    }
                    // 1800: 登录失效
                    data.code == 1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        bannerImage.value = null
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                bannerImage.value = null
            }
        }
    }
}
