/*
 * Loads the signed-in user's profile for the "mine" page, stores the user and binding details and
 * the agreement texts in shared managers, and turns the response into an ordered list of row beans
 * published through dataList. It also runs the VIP purchase flow. The dialog reports a price and a
 * channel, payVip sends that to the Alipay or WeChat order request, and each successful order is
 * handed to that platform's SDK. Alipay's blocking payV2 runs on a worker thread and posts its
 * result back through a main-looper Handler, which publishes a PayEvent and aliPayStatus. In every
 * request, code 200 is success, code 1800 broadcasts TokenLoseEvent, and any other code, null
 * response or thrown error shows an error toast.
 */
package com.meldelor.mine.index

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
import com.meldelor.baselibrary.base.viewmodel.StatePageData
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.state.PageState
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.vip.PayResult
import com.meldelor.commonlibrary.bean.vip.WeChatPay
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.vip.VipManager
import com.meldelor.mine.api.MineRetrofit
import com.meldelor.mine.index.adapter.bean.HomeMineCourseBean
import com.meldelor.mine.index.adapter.bean.HomeMineExerciseBean
import com.meldelor.mine.index.adapter.bean.HomeMineHeaderBean
import com.meldelor.mine.index.adapter.bean.HomeMineLogoutBean
import com.meldelor.mine.index.adapter.bean.HomeMineMyDataBean
import com.meldelor.mine.index.adapter.bean.HomeMinePlanBean
import com.meldelor.mine.index.adapter.bean.HomeMineToolItemBean
import com.meldelor.mine.index.adapter.bean.HomeMineToolsBean
import com.meldelor.uikit.dialog.vip.VipOpenDialog
import com.meldelor.uikit.dialog.vip.VipPayChannel
import com.meldelor.uikit.dialog.vip.VipPriceInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Relies on BaseViewModel for isPageLoading, isCommitLoading, pageState and the hiddenLoadingBy…
 * helpers; every request branch ends in exactly one of those helpers.
 */
class HomeMineViewModel : BaseViewModel() {

    /**
     * Holds only the in-flight profile request, so each requestData call can cancel the previous
     * one; payment coroutines are not stored here.
     */
    private var job: Job? = null
    /**
     * A null value means no page content has been shown yet; the error branches test this to
     * decide whether to switch to a full-page error state or keep the existing rows.
     */
    val dataList = MutableLiveData<MutableList<Any>?>()

    //获取服务端的数据
    fun requestData(isLoading: Boolean = false) {
        // Full-page loading shows on the very first call, or when the caller asks for it and
        // nothing has loaded yet; a later call with isLoading true while rows are already shown
        // skips it.
        if ((dataList.value == null && isLoading) || isFirstLoad) {
            isFirstLoad = false
            isPageLoading.value = true
        }


        // Cancelling first ensures that only the latest response writes dataList; the cancelled
        // coroutine's CancellationException is rethrown in onFailure rather than being reported.
        job?.cancel()
        job = viewModelScope.launch {
            kotlin.runCatching {
                // A null service yields a null model, which takes the same path as a null response
                // body below.
                MineRetrofit.service?.userInfo(mutableMapOf())
            }.onSuccess {
                val model = it
                //需要请求成功后的处理
                //关闭loading
                if (model == null) {
                    // A null model is treated as a server error, not a network error.
                    hiddenLoadingByServerErr()

                    //显示空页面
                    if (dataList.value == null) {
                        pageState.value = StatePageData(true).state(PageState.SEVER_ERROR)
                            .msg("")
                            .isTransparent(true)
                        // Assigning null again still notifies dataList observers, because setting
                        // a LiveData value always dispatches.
                        dataList.value = null
                    }
                    CustomToast.showToast("服务异常")
                    return@launch
                }

                //服务端正常返回数据
                if (model.code == 200) {
                    //请求成功隐藏loading和页面
                    hiddenLoadingBySuc()

                    val data = model.data

                    //保存数据
                    KUserManager.getInstance().saveUserInfoData(data?.user_info)
                    // Missing binding flags are saved as false rather than left unset.
                    KUserManager.getInstance().saveUserBindInfo(data?.bind_phone ?: false, data?.bind_wechat ?: false)

                    //保存用户协议
                    data?.user_agreement?.let {
                        // The agreement text is kept only if an appOpenBean already exists;
                        // otherwise it is dropped.
                        AppEnterManager.instance.appOpenBean?.apply {
                            user_agreement = it
                        }
                    }

                    //保存用户隐私协议
                    data?.privacy_agreement?.let {
                        AppEnterManager.instance.appOpenBean?.apply {
                            privacy_agreement = it
                        }
                    }

                    // The insertion order fixes the page layout: header, exercise, my data,
                    // courses, plans, tools, logout. All seven rows are added even when data is
                    // null, and each bean then receives nulls.
                    val adapterList = mutableListOf<Any>()
                    adapterList.add(HomeMineHeaderBean(data?.user_info, data?.vip_status, data?.bind_phone ?: false, data?.bind_wechat ?: false, data?.kefu_weixin))
                    adapterList.add(HomeMineExerciseBean(data?.train_user_info))
                    adapterList.add(HomeMineMyDataBean(data?.user_info, data?.userinfo_txt))
                    adapterList.add(HomeMineCourseBean(data?.train_course_set_list))
                    adapterList.add(HomeMinePlanBean(data?.train_plan_list))
                    // The tools row always holds exactly the service and setting items, plus the
                    // support WeChat id shared with the header.
                    adapterList.add(HomeMineToolsBean(mutableListOf(HomeMineToolItemBean.SERVICE, HomeMineToolItemBean.SETTING), data?.kefu_weixin))
                    adapterList.add(HomeMineLogoutBean())
                    dataList.value = adapterList
                } else if (model.code == 1800) { //token过期被踢
                    // Token expiry only broadcasts the event; dataList and pageState are left as
                    // they were.
                    hiddenLoadingByServerErr()
                    //广播token过期需要处理逻辑 退出用户 并发起登录页面
                    EventBus.getDefault().post(TokenLoseEvent())

                } else {            //服务端异常
                    hiddenLoadingByServerErr()

                    //显示空页面
                    if (dataList.value == null) {
                        // The server's message is shown on the error page, with a generic fallback
                        // when it is null.
                        pageState.value = StatePageData(true).state(PageState.SEVER_ERROR)
                            .msg(model.msg ?: "服务异常")
                            .isTransparent(true)
                        dataList.value = null
                    }
                    // A blank message such as "  " also falls back to the generic toast.
                    if (model.msg.isNullOrBlank()) {
                        CustomToast.showToast("服务异常")
                    } else {
                        CustomToast.showToast(model.msg ?: "服务异常")
                    }
                }
            }.onFailure {
                // A newer requestData cancels this job; that is no network error.
                if (it is CancellationException) throw it
                // Every other throwable, including parsing errors, is reported as a network
                // failure.
                it.printStackTrace()
                hiddenLoadingByNetErr()
                //显示空页面
                if (dataList.value == null) {
                    pageState.value = StatePageData(true).state(PageState.NET_ERROR)
                        .msg("网络连接失败")
                        .isTransparent(true)
                    dataList.value = null
                }
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    //----------------------------------------------支付---------------------------------------------------------
    var aliPayStatus = MutableLiveData<Boolean>()
    /**
     * Tags the Handler messages so that handleMessage reacts only to Alipay results.
     */
    val SDK_PAY_FLAG = 1
    /**
     * A null activity does nothing: no dialog and no analytics event.
     */
    fun showVipDialog(activity: Activity?) {
        activity?.let {
            VipManager.instance.showVipOpenDialog(it, object: VipOpenDialog.OnVipOpenListener {
                override fun onNextClick(price: VipPriceInfo, channel: VipPayChannel) {
                    //点击开通会员
                    MobclickAgent.onEvent(it, "vip_mine_open")
                    //开通会员
                    payVip(activity, price, channel)
                }

                override fun onCloseClick() {
                    //点击关闭
                    MobclickAgent.onEvent(it, "vip_mine_close")
                }
            })
        }
    }

    //开通会员
    private fun payVip(context: Activity, price: VipPriceInfo, channel: VipPayChannel?) {
        // A null channel, or a type other than "alipay" or "wechat", does nothing. create_from is
        // always 0 for purchases started here.
        channel?.let {
            if (it.type == "alipay") {
                payAli(context, price.price.id, price.coupon_user_id, 0)
            } else if (it.type == "wechat"){
                payWechat(context, price.price.id, price.coupon_user_id, 0)
            }
        }
    }


    /**
     * 支付宝支付
     */
    fun payAli(context: Activity, price_id: String, coupon_user_id: String, create_from: Int) {
        // The commit HUD shows before the request, and each outcome branch hides it through a
        // hiddenLoadingBy… call.
        isCommitLoading.value = HudData(true, "获取支付订单...")

        // This coroutine is not kept in job, so requestData never cancels it.
        viewModelScope.launch {
            kotlin.runCatching {
                // create_from is sent as a string because the parameter map holds only strings.
                CommonRetrofit.service?.getAliPay(
                    mutableMapOf(
                        "price_id" to price_id,
                        "coupon_user_id" to coupon_user_id,
                        "create_from" to create_from.toString()
                    )
                )
            }.onSuccess {
                val model = it
                //需要请求成功后的处理
                //关闭loading
                if (model == null) {
                    hiddenLoadingByServerErr()
                    CustomToast.showToast("服务异常")
                    return@launch
                }

                //服务端正常返回数据
                if (model.code == 200) {
                    hiddenLoadingBySuc()

                    //下一步拉取支付宝支付界面
                    val data = model.data
                    // Code 200 with null data ends here with the HUD already hidden and no
                    // message.
                    data?.let {
                        startAliPay(context, it.order)
                    }

                } else if (model.code == 1800) { //token过期被踢
                    hiddenLoadingByServerErr()
                    //广播token过期需要处理逻辑 退出用户 并发起登录页面
                    EventBus.getDefault().post(TokenLoseEvent())

                } else {            //服务端异常
                    hiddenLoadingByServerErr()
                    if (model.msg.isNullOrBlank()) {
                        CustomToast.showToast("服务异常")
                    } else {
                        CustomToast.showToast(model.msg ?: "服务异常")
                    }
                }
            }.onFailure {
                // Any failure, including a null-pointer or parse error, shows the network failure
                // toast.
                it.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    /**
     * Mirrors payAli step for step; only the endpoint and the SDK hand-off differ.
     */
    fun payWechat(context: Activity, price_id: String, coupon_user_id: String, create_from: Int) {
        isCommitLoading.value = HudData(true, "获取支付订单...")

        viewModelScope.launch {
            kotlin.runCatching {
                // The parameters match the Alipay request exactly.
                CommonRetrofit.service?.getWechatPay(
                    mutableMapOf(
                        "price_id" to price_id,
                        "coupon_user_id" to coupon_user_id,
                        "create_from" to create_from.toString()
                    )
                )
            }.onSuccess {
                val model = it
                //需要请求成功后的处理
                //关闭loading
                if (model == null) {
                    hiddenLoadingByServerErr()
                    CustomToast.showToast("服务异常")
                    return@launch
                }

                //服务端正常返回数据
                if (model.code == 200) {
                    hiddenLoadingBySuc()

                    //下一步拉起微信支付
                    val data = model.data
                    data?.let {
                        // This class receives no WeChat payment result; aliPayStatus and the
                        // Handler serve only the Alipay path.
                        startWeChatPay(context, it.pay_info)
                    }

                } else if (model.code == 1800) { //token过期被踢
                    hiddenLoadingByServerErr()
                    //广播token过期需要处理逻辑 退出用户 并发起登录页面
                    EventBus.getDefault().post(TokenLoseEvent())

                } else {            //服务端异常
                    hiddenLoadingByServerErr()
                    if (model.msg.isNullOrBlank()) {
                        CustomToast.showToast("服务异常")
                    } else {
                        CustomToast.showToast(model.msg ?: "服务异常")
                    }
                }
            }.onFailure {
                it.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
            }
        }
    }

    //----------------------------------------------支付宝支付逻辑---------------------------------------------------------
    /**
     * 支付
     *
     * @param context
     * @param order
     */
    fun startAliPay(context: Activity, order: String?) {
        // A null or empty order string returns silently, with no toast.
        if (!TextUtils.isEmpty(order)) {
            //异步处理
            val payRunnable = Runnable {
                // payV2 blocks until the user leaves the payment screen, so it runs on a new
                // thread; true asks the SDK to show its own loading view.
                val alipay = PayTask(context)
                val result = alipay.payV2(order, true)

                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                // Sending through the main-looper Handler moves the result to the main thread,
                // where the LiveData setter and the toasts must run.
                mHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    /**
     * 支付结果回调
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // payV2 returns a map, and PayResult reads resultStatus from it.
                    val result1 = PayResult(msg.obj as Map<String?, String?>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = result1.result // 同步返回需要验证的信息
                    val resultStatus = result1.resultStatus

                    // Only the status "9000" counts as success; every other status, including an
                    // empty one, is reported as a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.showToast("支付成功")
                        // PayEvent uses type 0 for success and -1 for failure, with channel "ali"
                        // in both cases.
                        EventBus.getDefault().post(PayEvent().apply {
                            this.type = 0
                            this.channel = "ali"
                        })
                        // Observers of aliPayStatus get true or false once per finished Alipay
                        // attempt.
                        aliPayStatus.value = true
                    } else {
                        CustomToast.showToast("支付失败")
                        EventBus.getDefault().post(PayEvent().apply {
                            this.type = -1
                            this.channel = "ali"
                        })
                        aliPayStatus.value = false
                    }
                }

                else -> {}
            }
        }
    }

    //----------------------------------------------微信逻辑---------------------------------------------------------
    fun startWeChatPay(context: Context, payInfo: WeChatPay?) {
        // Without pay info or an app_id no request can be built, so the user gets a toast and
        // nothing is sent.
        if (payInfo == null || payInfo.app_id == null) {
            CustomToast.showToast("支付异常")
            return
        }

        // The API object is created with the app_id from the order response, not from a fixed
        // value.
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, payInfo.app_id)

        if (isWXAppInstalledAndSupported(api)) {
            try {
                val payReq = PayReq()
                payReq.appId = payInfo.app_id
                payReq.partnerId = payInfo.partner_id
                payReq.prepayId = payInfo.prepay_id
                payReq.packageValue = payInfo.package_value
                payReq.nonceStr = payInfo.nonce_str
                payReq.timeStamp = payInfo.time_stamp
                payReq.sign = payInfo.sign
                // The boolean returned by sendReq is ignored; an exception while building or
                // sending is only printed.
                api.sendReq(payReq)
            }catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            CustomToast.showToast("您的当前手机没有安装微信或者更新微信")
        }
    }

    /**
     * 校验是否已经安装微信
     *
     * @param api IWXAPI
     * @return Boolean
     */
    private fun isWXAppInstalledAndSupported(api: IWXAPI): Boolean {
        // Checks installation only; a missing client leads to the install-or-update toast.
        val isWXAppInstalled = api.isWXAppInstalled
        if (!isWXAppInstalled) {
            return false
        }
        return true
    }


    /**
     * Stays true until the first requestData call, which then forces the full-page loader once.
     */
    var isFirstLoad = true
}
