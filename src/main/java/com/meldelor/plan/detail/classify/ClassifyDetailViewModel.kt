/*
 * Backs a course-album detail screen. It loads the album detail into detailBean, derives resume
 * hints and course lookups from that list, clears practice history, and starts Alipay or WeChat
 * payments. Every network call has the same shape: it launches in viewModelScope, treats any
 * caught Throwable as a network failure, then branches on response.code, with 200 as success and
 * 1800 posting TokenLoseEvent. getExerciseTip and getExerciseCourseByIndex return null until
 * getClassifyDetail has stored a value. Alipay results travel from a worker thread through a
 * main-looper Handler into aliPayStatus and a PayEvent, while WeChat payment is only handed to the
 * WeChat SDK, and its result is not handled here.
 */
package com.meldelor.plan.detail.classify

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
import com.meldelor.commonlibrary.bean.exercise.ExerciseCourseList
import com.meldelor.commonlibrary.bean.exercise.ExerciseDetailBean
import com.meldelor.commonlibrary.bean.exercise.ExerciseTip
import com.meldelor.commonlibrary.bean.vip.PayResult
import com.meldelor.commonlibrary.bean.vip.WeChatPay
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.plan.api.PlanRetrofit
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Relies on BaseViewModel for isCommitLoading and for the hiddenLoadingBy* methods that close the
 * loading indicator after success, a network error or a server error.
 */
class ClassifyDetailViewModel:BaseViewModel() {

    /** 课程详情对象*/
    var detailBean: MutableLiveData<ExerciseDetailBean> = MutableLiveData()

    /**
     * Set to true or false only from mHandler after an Alipay result; WeChat payments never change
     * it.
     */
    var aliPayStatus:MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Tags the Message posted by startAliPay so that handleMessage can tell Alipay results apart
     * from other messages.
     */
    val SDK_PAY_FLAG = 1

    /**
     * 注释：获取真实Action列表
     */
    fun getClassifyActionList(list: ArrayList<ExerciseCourseList>): ArrayList<ExerciseCourseList>{
        // Keeps only entries whose course.view_type is exactly 0, in input order; the input list
        // is left unchanged, and an empty input gives an empty result.
        val courses:ArrayList<ExerciseCourseList> = arrayListOf()
        for (i in list.indices) {
            if (list[i].course.view_type == 0) {
                courses.add(list[i])
            }
        }
        return courses
    }

    /**
     * 注释： 获取继续上次课程练的提示 课程参数，从0开始，不考虑组
     */
    fun getExerciseTip(): ExerciseTip? {
        val exerciseDetailBean = detailBean.value
        // No hint is given unless detail is loaded, last_course_id is non-empty and not "0", and
        // at least one course entry exists.
        if (exerciseDetailBean == null || TextUtils.isEmpty(exerciseDetailBean.last_course_id) || exerciseDetailBean.last_course_id == "0" || exerciseDetailBean.course_list.size <= 0) {
            return null
        } else {
            var isTheLast = false//是否最后一组
            var i = 0
            var courseIndex = 0
            var isFind = false
            var size = exerciseDetailBean.course_list.size
            // Walks the raw list counting entries that are not rest items (view_type 1), so
            // courseIndex ends as the 1-based position of the matched course among them. Example:
            // with [A, rest, B, C] and last_course_id equal to B's id, the loop stops at i = 2
            // with courseIndex = 2.
            while (i < size) {
                if (exerciseDetailBean.course_list[i].course.view_type != 1) {
                    courseIndex++
                    if (exerciseDetailBean.course_list[i].course.id == exerciseDetailBean.last_course_id) {//移动到上一组位置
                        isFind = true
                        // Last is judged by raw position, so a match at the final raw entry
                        // suppresses the hint.
                        if (i == exerciseDetailBean.course_list.size - 1) {
                            isTheLast = true
                        }
                        break
                    }
                }
                i++
            }
            // If no entry matches, the count restarts and the suggestion is looked up from raw
            // index 0.
            if (!isFind) {
                i = -1
                courseIndex = 0
            }

            if (isTheLast) {//如果是最后一组，不提示
                return null
            } else {//提示用户是否需要移动到上次训练组,如果没找到，默认移动到下一组
                // Continuing the example, index 3 yields C, whose realIndex becomes 3, and the
                // method returns ExerciseTip(2, 3, tip) with the message showing 3. If only rest
                // entries follow the match, the lookup runs past the end and no hint is returned.
                var nextCourse=getExerciseCourseByIndex(i+1)
                if (nextCourse!=null){
                    var tip= "上次练到第${courseIndex+1}个动作 ${nextCourse.course.title}，是否继续锻炼？"
                    return ExerciseTip(courseIndex,nextCourse.course.realIndex,tip)
                }else{
                    return null
                }

            }
        }
    }

    /**
     * 注释：去掉休息Action后，按真实顺序获取课程详情
     */
    fun getExerciseCourseByIndex(index: Int): ExerciseCourseList?{
        // Skips rest entries by recursing forward until it reaches a non-rest entry or the end of
        // the list. As a side effect it writes the raw list position into the returned course's
        // realIndex, which getExerciseTip then passes on. getExerciseTip only passes indexes of 0
        // or more.
        var exerciseDetailBean = detailBean.value
        if (exerciseDetailBean!=null){
            if (index >= exerciseDetailBean.course_list.size) {
                return null
            }
            if (exerciseDetailBean.course_list[index].course.view_type == 1) {
            return getExerciseCourseByIndex(index + 1)
            } else {
                exerciseDetailBean.course_list[index].course.realIndex = index
                return exerciseDetailBean.course_list[index]
            }
        }else{
            return null
        }
    }

    /**
     * 注释：发起商品ali支付
     */
    fun payAli(context: Activity, price_id:String, coupon_user_id:String, create_from:Int) {
        // The loading indicator is shown before the coroutine starts, and each outcome below hides
        // it through one of the hiddenLoadingBy* calls.
        isCommitLoading.value = HudData(true,"获取支付订单...")
        viewModelScope.launch {
            val response = try {
                val map:MutableMap<String,String> = mutableMapOf()
                map["price_id"] = price_id
                map["coupon_user_id"] = coupon_user_id
                map["create_from"] = "${create_from}"
                // If service is null, the expression yields null, which falls through to the
                // generic "服务异常" branch rather than the network-failure one.
                CommonRetrofit.service?.getAliPay(map)
            } catch (e: Throwable) {
                e.printStackTrace()
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
                return@launch
            }
            if (response != null) {
                when (response.code) {
                    200 -> {
                        hiddenLoadingBySuc()
                        response.data?.let {
                            // A 200 response with null data hides the loader but starts no
                            // payment.
                            startAliPay(context,it.order)
                        }
                    }
                    1800 -> {
                        hiddenLoadingByServerErr()
                        // Code 1800 is treated as a rejected token, and re-login is left to
                        // whichever EventBus subscriber handles TokenLoseEvent.
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    else -> {
                        hiddenLoadingByServerErr()
                        // Shows the server's message when it is non-blank and the generic text
                        // otherwise; a null msg reaches the elvis fallback.
                        response.msg?.run {
                            if (isNotBlank()) {
                                CustomToast.showToast(this)
                            } else {
                                CustomToast.showToast("服务异常")
                            }
                        } ?: CustomToast.showToast("服务异常")
                    }
                }
            } else {
                hiddenLoadingByServerErr()
                CustomToast.showToast("服务异常")
            }
        }
    }

    /**
     * 注释：发起商品wx支付
     */
    fun payWechat(context: Activity, price_id:String, coupon_user_id:String, create_from:Int){
        // Uses the same request and response handling as payAli, but calls getWechatPay and passes
        // pay_info, which may be null, to startWeChatPay.
        isCommitLoading.value = HudData(true,"获取支付订单...")
        viewModelScope.launch {
            val response = try {
                val map:MutableMap<String,String> = mutableMapOf()
                map["price_id"] = price_id
                map["coupon_user_id"] = coupon_user_id
                map["create_from"] = "${create_from}"
                CommonRetrofit.service?.getWechatPay(map)
            } catch (e: Throwable) {
                e.printStackTrace()
                //请求失败
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
                return@launch
            }
            if (response != null) {
                when (response.code) {
                    //请求成功
                    200 -> {
                        hiddenLoadingBySuc()
                        response.data?.let {
                            startWeChatPay(context,it.pay_info)
                        }
                    }
                    //token校验失败
                    1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    //其他
                    else -> {
                        hiddenLoadingByServerErr()
                        response.msg?.run {
                            if (isNotBlank()) {
                                CustomToast.showToast(this)
                            } else {
                                CustomToast.showToast("服务异常")
                            }
                        } ?: CustomToast.showToast("服务异常")
                    }
                }
            } else {
                //请求失败
                hiddenLoadingByServerErr()
                CustomToast.showToast("服务异常")
            }
        }
    }

    /**
     * 注释：处理ali支付结果
     */
    private val mHandler: Handler = object : Handler(
        Looper.getMainLooper()
    ) {
        // Runs on the main looper, so setting aliPayStatus.value here happens on the main thread,
        // as LiveData.setValue requires.
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                // obj is the map returned by PayTask.payV2 in startAliPay.
                val resMap: Map<String?, String?> = msg.obj as Map<String?, String?>
                val result = PayResult(resMap)
                val resultStatus: String? = result.resultStatus
                // Only resultStatus "9000" counts as success; any other value, including null,
                // posts a PayEvent with type -1 and sets aliPayStatus to false.
                if (TextUtils.equals(resultStatus, "9000")) {
                    CustomToast.showToast("支付成功")
                    val event = PayEvent()
                    event.type = 0
                    event.channel = "ali"
                    EventBus.getDefault().post(event)
                    aliPayStatus.value = true
                } else {
                    CustomToast.showToast("支付失败")
                    val event = PayEvent()
                    event.type = -1
                    event.channel = "ali"
                    EventBus.getDefault().post(event)
                    aliPayStatus.value = false
                }
            }
        }
    }

    /**
     * An empty order string starts nothing and produces no result message. Otherwise payV2 blocks
     * until the Alipay flow returns, so it runs on a new thread, and its result map is posted to
     * mHandler instead of being handled here.
     */
    fun startAliPay(context: Activity,order:String) {
        if (!TextUtils.isEmpty(order)) {
            Thread {
                var payTask = PayTask(context)
                val result = payTask.payV2(order, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }.start()
        }
    }

    /**
     * Builds a PayReq from the server's pay_info fields without changing them and sends it through
     * an IWXAPI created for that app_id. A null payInfo or app_id shows "支付异常", and a missing
     * WeChat app shows the install prompt; exceptions from building or sending the request are
     * only printed.
     */
    fun startWeChatPay(context: Context,payInfo: WeChatPay?) {
        payInfo?.run {
            if (this.app_id != null) {
                var api = WXAPIFactory.createWXAPI(context, this.app_id)
                // The if has no braces, so the try block is its whole body and the else below
                // pairs with it.
                if (isWXAppInstalledAndSupported(api))
                    try {
                        var payReq = PayReq()
                        payReq.appId = this.app_id
                        payReq.partnerId = this.partner_id
                        payReq.prepayId = this.prepay_id
                        payReq.packageValue = this.package_value
                        payReq.nonceStr = this.nonce_str
                        payReq.timeStamp = this.time_stamp
                        payReq.sign = this.sign
                        api.sendReq(payReq)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                else
                    CustomToast.showToast("您的当前手机没有安装微信或者更新微信")
            } else {
                CustomToast.showToast("支付异常")
            }
        } ?: CustomToast.showToast("支付异常")
    }

    /**
     * Returns the SDK's isWXAppInstalled result directly.
     */
    private fun isWXAppInstalledAndSupported(api: IWXAPI): Boolean {
        return api.isWXAppInstalled
    }

    /**
     * 注释：获取专辑分类课程详情接口
     */
    fun getClassifyDetail(course_set_id: String) {
        // On code 200 it stores response.data, which may be null, into detailBean; getExerciseTip
        // and getExerciseCourseByIndex read that value.
        viewModelScope.launch {
            val response = try {
                val map:MutableMap<String?,String?> = mutableMapOf()
                map["course_set_id"] = "${course_set_id}"
                PlanRetrofit.service?.getAlbumClassifyDetail(map)
            } catch (e: Throwable) {
                e.printStackTrace()
                //请求失败
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
                return@launch
            }
            if (response != null) {
                when (response.code) {
                    //请求成功
                    200 -> {
                        hiddenLoadingBySuc()
                        detailBean.value = response.data
                    }
                    //token校验失败
                    1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    //其他
                    else -> {
                        hiddenLoadingByServerErr()
                        response.msg?.run {
                            if (isNotBlank()) {
                                CustomToast.showToast(this)
                            } else {
                                CustomToast.showToast("服务异常")
                            }
                        } ?: CustomToast.showToast("服务异常")
                    }
                }
            } else {
                //请求失败
                hiddenLoadingByServerErr()
                CustomToast.showToast("服务异常")
            }
        }
    }

    /**
     * 注释：清空专辑课程练习记录
     */
    fun clearClassifyHistory(train_type_id: String) {
        // Sends the given id with train_type fixed at "1". Success only hides the loader, and
        // detailBean is neither refetched nor changed here.
        viewModelScope.launch {
            val response = try {
                val map:MutableMap<String?,String?> = mutableMapOf()
                map["train_type_id"] = "${train_type_id}"
                map["train_type"] = "1"
                PlanRetrofit.service?.clearClassifyHistory(map)
            } catch (e: Throwable) {
                e.printStackTrace()
                //请求失败
                hiddenLoadingByNetErr()
                CustomToast.showToast("网络连接失败")
                return@launch
            }
            if (response != null) {
                when (response.code) {
                    //请求成功
                    200 -> {
                        hiddenLoadingBySuc()
                    }
                    //token校验失败
                    1800 -> {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                    //其他
                    else -> {
                        hiddenLoadingByServerErr()
                        response.msg?.run {
                            if (isNotBlank()) {
                                CustomToast.showToast(this)
                            } else {
                                CustomToast.showToast("服务异常")
                            }
                        } ?: CustomToast.showToast("服务异常")
                    }
                }
            } else {
                //请求失败
                hiddenLoadingByServerErr()
                CustomToast.showToast("服务异常")
            }
        }
    }
}
