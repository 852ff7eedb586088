/*
 * Declares the suspending Retrofit endpoints for version checks, Q&A, app opening,
 * recommendations, VIP pricing, payment orders, coupons and OAID certificates. Every method sends
 * a form-encoded POST whose fields come from the caller's string map and returns the reply wrapped
 * in ContainerModel. CommonRetrofit builds the one implementation from RetrofitManager, so callers
 * reach these methods through CommonRetrofit.service.
 */
package com.meldelor.managerlibrary.api

import com.meldelor.baselibrary.container.ContainerModel
import com.meldelor.commonlibrary.bean.back.LeftQuestionBean
import com.meldelor.commonlibrary.bean.back.LeftRecommendBean
import com.meldelor.commonlibrary.bean.config.AppOpenBean
import com.meldelor.commonlibrary.bean.oaid.OaidInfoBean
import com.meldelor.commonlibrary.bean.question.QuestionBean
import com.meldelor.commonlibrary.bean.question.ResetBean
import com.meldelor.commonlibrary.bean.version.VersionBean
import com.meldelor.commonlibrary.bean.vip.AliOderBean
import com.meldelor.commonlibrary.bean.vip.VipBannerBean
import com.meldelor.commonlibrary.bean.vip.VipCouponBean
import com.meldelor.commonlibrary.bean.vip.VipScrollBean
import com.meldelor.commonlibrary.bean.vip.WeChatPayInfoBean
import com.meldelor.commonlibrary.bean.user.VipStatus
import com.meldelor.uikit.dialog.vip.VipBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//请求通用接口
interface CommonApi {

    /**
     * The leading slash in every path makes Retrofit resolve it from the base URL's host root,
     * dropping any path segments on the base URL. Because the method is suspend, a non-2xx reply
     * throws HttpException instead of returning.
     */
    @FormUrlEncoded
    @POST("/app/version/updateCheck")
    suspend fun updateCheck(@FieldMap data: MutableMap<String, String>): ContainerModel<VersionBean>

    /**
     * The payload type is nullable, so callers must handle an absent question. updateCheck
     * declares VersionBean as non-null.
     */
    @FormUrlEncoded
    @POST("/qa/question/list")
    suspend fun getQuestionList(@FieldMap data: MutableMap<String, String>): ContainerModel<QuestionBean?>

    /**
     * With Any? as the payload there is no typed bean to read, so only the wrapping ContainerModel
     * is of use to callers.
     */
    @FormUrlEncoded
    @POST("/qa/question/answer")
    suspend fun answerQuestion(@FieldMap data: MutableMap<String, String>): ContainerModel<Any?>

    @FormUrlEncoded
    @POST("/app/openApp")
    suspend fun openApp(@FieldMap data: MutableMap<String, String>): ContainerModel<AppOpenBean?>

    @FormUrlEncoded
    @POST("/train/album/leftRecommendCourseSet")
    suspend fun leftRecommend(@FieldMap map: MutableMap<String, String>): ContainerModel<LeftRecommendBean?>

    @FormUrlEncoded
    @POST("/user/info/leftQa")
    suspend fun leftQa(@FieldMap map: MutableMap<String, String>): ContainerModel<LeftQuestionBean?>

    @FormUrlEncoded
    @POST("/qa/question/replyQa")
    suspend fun replyQa(@FieldMap map: MutableMap<String, String>): ContainerModel<ResetBean?>

    /**
     * The payload is a nested generic, VipBean carrying VipStatus, so the converter needs the full
     * parameterized type.
     */
    @FormUrlEncoded
    @POST("/vip/price/info")
    suspend fun vipInfo(@FieldMap map: MutableMap<String, String>): ContainerModel<VipBean<VipStatus>?>

    @FormUrlEncoded
    @POST("/vip/price/scrollTxt")
    suspend fun getScrollTxt(@FieldMap map: MutableMap<String, String>): ContainerModel<VipScrollBean?>

    @FormUrlEncoded
    @POST("/vip/price/scrollImg")
    suspend fun vipScrollImg(@FieldMap map: MutableMap<String, String>): ContainerModel<VipBannerBean?>

    /**
     * The WeChat and Alipay order calls declare non-null payloads, unlike most endpoints here.
     */
    @FormUrlEncoded
    @POST("/pay/order/wechatPay")
    suspend fun getWechatPay(@FieldMap map: MutableMap<String, String>): ContainerModel<WeChatPayInfoBean>

    @FormUrlEncoded
    @POST("/pay/order/aliPay")
    suspend fun getAliPay(@FieldMap map: MutableMap<String, String>): ContainerModel<AliOderBean>

    @FormUrlEncoded
    @POST("/coupon/getNewVipCoupon")
    suspend fun getNewVipCoupon(@FieldMap map: MutableMap<String, String>): ContainerModel<VipCouponBean>

    /**
     * As with answerQuestion, the payload is untyped, so callers only inspect the ContainerModel.
     */
    @FormUrlEncoded
    @POST("/coupon/receive")
    suspend fun receiveCoupon(@FieldMap map: MutableMap<String, String>): ContainerModel<Any?>

    @FormUrlEncoded
    @POST("/app/getOaidCert")
    suspend fun getOaidCert(@FieldMap map: MutableMap<String, String>):ContainerModel<OaidInfoBean?>
}
