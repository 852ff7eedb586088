/*
 * Describes the login and account-binding HTTP endpoints for Retrofit. Every method is a suspend
 * form-encoded POST whose body fields come straight from the caller's string map, so each caller
 * must supply the field names its endpoint expects. Results arrive wrapped in ContainerModel.
 * Login and binding calls mostly carry LoginInfo, while the SMS and plain phone-bind calls carry
 * Any.
 */
package com.meldelor.login.api

import com.meldelor.baselibrary.container.ContainerModel
import com.meldelor.commonlibrary.bean.user.LoginInfo
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {

    /**
     * Phone-number login. The return type is nullable, like sendLoginSms, sendBindSms and loginWx,
     * so Kotlin callers must null-check it before reading the container.
     */
    @POST("/user/phone/login")
    @FormUrlEncoded
    suspend fun phoneLogin(
        @FieldMap map:Map<String,String>
    ):ContainerModel<LoginInfo>?

    /**
     * 获取登录验证码
     */
    @POST("/user/phone/sendLoginSms")
    @FormUrlEncoded
    suspend fun sendLoginSms(
        @FieldMap map:Map<String,String>
    ):ContainerModel<Any>?

    /**
     * 获取绑定验证码
     */
    @POST("/user/phone/sendBindSms")
    @FormUrlEncoded
    suspend fun sendBindSms(
        @FieldMap map:Map<String,String>
    ):ContainerModel<Any>?

    /**
     * 手机一键登录
     */
    @POST("/user/phone/oneClickLogin")
    @FormUrlEncoded
    suspend fun oneClickLogin(
        @FieldMap map:Map<String,String>
    ):ContainerModel<LoginInfo>

    /**
     * 手机绑定
     */
    @POST("/user/phone/bind")
    @FormUrlEncoded
    suspend fun bindPhone(
        @FieldMap map:Map<String,String>
    ):ContainerModel<Any>

    /**
     * 手机一键绑定
     */
    @POST("/user/phone/oneClickBindPhone")
    @FormUrlEncoded
    suspend fun oneClickBindPhone(
        @FieldMap map:Map<String,String>
    ):ContainerModel<LoginInfo>

    /**
     * 微信登录
     */
    @POST("/wechat/login")
    @FormUrlEncoded
    suspend fun loginWx(
        @FieldMap map:Map<String,String>
    ):ContainerModel<LoginInfo>?

    /**
     * 微信绑定
     */
    @POST("/wechat/bind")
    @FormUrlEncoded
    suspend fun bindWx(
        @FieldMap map:Map<String,String>
    ):ContainerModel<LoginInfo>

    /**
     * 登录提交设备参数
     */
    @POST("/user/device")
    @FormUrlEncoded
    suspend fun loginUploadDevice(
        @FieldMap map:Map<String,String>
    ):ContainerModel<LoginInfo>
}
