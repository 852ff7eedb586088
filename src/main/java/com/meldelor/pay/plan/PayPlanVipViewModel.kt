/*
 * Runs VIP plan purchases and loads the scrolling text for the plan page. payAli and payWechat
 * send the chosen price, coupon and source to the backend through CommonRetrofit. A code 200 reply
 * hands the order to the Alipay SDK or the WeChat SDK. The Alipay result comes back through
 * mHandler on the main thread, which shows a toast, posts a PayEvent and sets aliPayStatus. All
 * three requests share the same reply handling: a thrown error hides loading as a network error, a
 * null reply or an unknown code hides it as a server error, and code 1800 posts TokenLoseEvent.
 */
package com.meldelor.pay.plan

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
import com.meldelor.commonlibrary.bean.vip.VipScrollBean
import com.meldelor.commonlibrary.bean.vip.WeChatPay
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class PayPlanVipViewModel : BaseViewModel() {

    /**
     * Set only when getScrollText gets code 200, so an error leaves the previous value in place.
     */
    var scrollText = MutableLiveData<VipScrollBean>()
    /**
     * Written only from the Alipay handler, true for status 9000 and false for anything else; the
     * WeChat path never touches it.
     */
    var aliPayStatus = MutableLiveData<Boolean>()

    //支付宝返回标识
    val SDK_PAY_FLAG = 1
    /**
     * Bound to the main looper, so handleMessage runs on the main thread even though the message
     * is sent from the pay thread in startAliPay; that is what lets it set LiveData.value and show
     * toasts directly.
     */
    private val mHandler: Handler =
            @SuppressLint("HandlerLeak")
            object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        SDK_PAY_FLAG -> {
                            // msg.obj is the map that payV2 returned; the cast is unchecked and
                            // holds only for messages sent by startAliPay.
                            val payResult = PayResult(msg.obj as Map<String?, String?>)
                            val resultStatus = payResult.resultStatus
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                CustomToast.showToast("支付成功")
                                // Subscribers get type 0 and channel "ali" on success; the else
                                // branch sends type -1 with the same channel.
                                var payEvent = PayEvent()
                                payEvent.type = 0
                                payEvent.channel = "ali"
                                EventBus.getDefault().post(payEvent)
                                aliPayStatus.value = true
                            } else {
                                CustomToast.showToast("支付失败")
                                var payEvent = PayEvent()
                                payEvent.type = -1
                                payEvent.channel = "ali"
                                EventBus.getDefault().post(payEvent)
                                aliPayStatus.value = false
                            }
                        }
                        else -> {}
                    }
                }

            }

    /**
     * 支付宝
     */
    fun payAli(context: Activity,
               price_id: String, coupon_user_id: String, create_from: Int) {

        // The loading HUD is shown before the coroutine starts, and each exit branch below hides
        // it through one of the hiddenLoadingBy* calls.
        isCommitLoading.value = HudData(true, "获取支付订单...")
        viewModelScope.launch {

            val responseResult = runCatching {
                val requestMap = mutableMapOf<String, String>()
                requestMap["price_id"] = price_id
                requestMap["coupon_user_id"] = coupon_user_id
                requestMap["create_from"] = create_from.toString()
                // If service is null, the block returns null instead of throwing, so the flow goes
                // to the null branch ("服务异常") and not to the network-failure branch.
                CommonRetrofit.service?.getAliPay(requestMap)
            }.onFailure {
                //失败
                it.printStackTrace()

                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
            // onFailure has already hidden the loading and shown a toast, so returning here only
            // stops further processing.
            if (responseResult.isFailure) {
                return@launch
            }

            val result = responseResult.getOrNull()
            if (result == null) {
                hiddenLoadingByServerErr()
                CustomToast.showToast("服务异常")
                return@launch
            }

            // 200 means an order was issued; 1800 is treated as a lost token; any other code shows
            // the server message, or a default message when it is blank.
            if (result.code == 200) {
                //成功
                hiddenLoadingBySuc()
                result.data?.let {
                    // If data is null, the loading is hidden as a success but no payment starts
                    // and no message is shown.
                    startAliPay(context,it.order)
                }
            } else if (result.code == 1800) {
                hiddenLoadingByServerErr()
                //传递token过期
                EventBus.getDefault().post(TokenLoseEvent())
            } else {
                hiddenLoadingByServerErr()
                if (!result.msg.isNullOrBlank()) {
                    CustomToast.showToast(result.msg!!)
                } else {
                    CustomToast.showToast("服务异常")
                }
            }
        }

    }

    /**
     * 微信
     */
    fun payWechat(context: Activity,
                  price_id: String, coupon_user_id: String, create_from: Int) {

        isCommitLoading.value = HudData(true, "获取支付订单...")
        viewModelScope.launch {

            val responseResult = runCatching {
                val requestMap = mutableMapOf<String, String>()
                requestMap["price_id"] = price_id
                requestMap["coupon_user_id"] = coupon_user_id
                requestMap["create_from"] = create_from.toString()
                // The request is built the same way as in payAli; only the endpoint differs, and
                // its data carries pay_info instead of an order string.
                CommonRetrofit.service?.getWechatPay(requestMap)
            }.onFailure {
                //失败
                it.printStackTrace()

                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
            if (responseResult.isFailure) {
                return@launch
            }

            val result = responseResult.getOrNull()
            if (result == null) {
                hiddenLoadingByServerErr()
                CustomToast.showToast("服务异常")
                return@launch
            }

            if (result.code == 200) {
                //成功
                hiddenLoadingBySuc()
                result.data?.let {
                    // pay_info may be null here; startWeChatPay checks it and shows "支付异常".
                    startWeChatPay(context,it.pay_info)
                }

            } else if (result.code == 1800) {
                hiddenLoadingByServerErr()
                //传递token过期
                EventBus.getDefault().post(TokenLoseEvent())
            } else {
                hiddenLoadingByServerErr()
                if (!result.msg.isNullOrBlank()) {
                    CustomToast.showToast(result.msg!!)
                } else {
                    CustomToast.showToast("服务异常")
                }
            }
        }

    }

    /**
     * 支付宝支付
     */
    private fun startAliPay(context: Activity, order: String) {
        // An empty order string is ignored without a toast, a PayEvent or an aliPayStatus change.
        if (!TextUtils.isEmpty(order)) {
            // payV2 blocks while the Alipay flow runs, so it runs on a new thread; its result map
            // goes back to the main thread through mHandler.
            val payRunnable = Runnable {
                val aliPay = PayTask(context)
                val result = aliPay.payV2(order, true)
                val msg = Message()
                // handleMessage acts only on SDK_PAY_FLAG; any other what value falls through to
                // the empty else branch.
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }


    /**
     * 微信支付
     */
    private fun startWeChatPay(context: Context, payInfo: WeChatPay?) {
        // A null payInfo and a null app_id both end here, because the safe call returns null in
        // either case.
        if(payInfo?.app_id == null) {
            CustomToast.showToast("支付异常")
            return
        }
        //通过WXAPIFactory工厂，获取IWXAPI 的实例
        var api = WXAPIFactory.createWXAPI(context, payInfo.app_id)
        // When WeChat is not installed, only a toast is shown; no PayEvent is posted.
        if (isWXAppInstalledAndSupported(api)) {
            try {
                //拉起微信支付
                val req = PayReq()
                req.appId = payInfo.app_id
                req.partnerId = payInfo.partner_id
                req.prepayId = payInfo.prepay_id
                req.packageValue = payInfo.package_value
                req.nonceStr = payInfo.nonce_str
                req.timeStamp = payInfo.time_stamp
                req.sign = payInfo.sign
                // The result of sendReq is not checked here, and an exception thrown while
                // building or sending the request is only logged, without a toast.
                api.sendReq(req)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            CustomToast.showToast("您的当前手机没有安装微信或者更新微信")
        }
    }


    /**
     * Returns the value of isWXAppInstalled unchanged; no other condition is checked.
     */
    private fun isWXAppInstalledAndSupported(api: IWXAPI): Boolean {
        if (api.isWXAppInstalled) {
            return true
        }
        return false
    }


    /**
     * Sends an empty parameter map. Unlike the pay methods, it sets no loading HUD first, yet
     * every exit still calls one of the hiddenLoadingBy* methods.
     */
    fun getScrollText() {
        viewModelScope.launch {

            val responseResult = runCatching {
                val requestMap = mutableMapOf<String, String>()
                CommonRetrofit.service?.getScrollTxt(requestMap)
            }.onFailure {
                //失败
                it.printStackTrace()

                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
            if (responseResult.isFailure) {
                return@launch
            }

            val result = responseResult.getOrNull()
            if (result == null) {
                hiddenLoadingByServerErr()
                CustomToast.showToast("服务异常")
                return@launch
            }

            if (result.code == 200) {
                //成功
                hiddenLoadingBySuc()
                // A null data value in a code 200 reply is still assigned, so observers can
                // receive null.
                scrollText.value = result.data

            } else if (result.code == 1800) {
                hiddenLoadingByServerErr()
                //传递token过期
                EventBus.getDefault().post(TokenLoseEvent())
            } else {
                hiddenLoadingByServerErr()
                if (!result.msg.isNullOrBlank()) {
                    CustomToast.showToast(result.msg!!)
                } else {
                    CustomToast.showToast("服务异常")
                }
            }
        }
    }

}
