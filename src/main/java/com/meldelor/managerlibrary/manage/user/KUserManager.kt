/*
 * Keeps the signed-in user's login record both in memory and in the user-data store, through a
 * single lazily created instance. On first access the constructor reads the JSON saved under
 * USER_LOGIN_INFO_KEY and, if there is any, restores loginInfo, userInfo and the logged-in flag.
 * Companion functions read this state through getInstance. Every save method except
 * dealWithLoginData changes loginInfo in place and does nothing while it is null; each writes the
 * whole record back as JSON, so the stored copy follows memory. logout clears the fields and
 * removes the stored key.
 */
package com.meldelor.managerlibrary.manage.user

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.meldelor.baselibrary.utils.datastore.DatastoreUtils
import com.meldelor.commonlibrary.bean.user.LoginInfo
import com.meldelor.commonlibrary.bean.user.UserInfo
import com.meldelor.commonlibrary.bean.user.VipStatus
import kotlin.jvm.JvmStatic

/**
 * 用户数据管理
 */

class KUserManager {
    //用户数据
    private var userInfo: UserInfo? = null
    //是否已登陆
    private var isLogin = false
    private var loginInfo: LoginInfo? = null

    init {
        // A missing key reads as the empty default, so the blank check below decides whether a
        // login was saved at all.
        val loginInfoString = DatastoreUtils.instance.getData(USER_LOGIN_INFO_KEY, "", userType)
        if (loginInfoString.isNotBlank()) {
            loginInfo = Gson().fromJson(loginInfoString, LoginInfo::class.java)
            // Taken from the nested user_info, so getUserInfo works right after a restart without
            // logging in again.
            userInfo = loginInfo?.user_info
            isLogin = true
        }
    }

    companion object {
        const val USER_LOGIN_INFO_KEY = "k_login_info"
        const val APP_SHOW_GUIDE = "app_show_guide_page"
        const val APP_LOGIN_HISTORY = "app_login_history"
        const val APP_SHOW_BACK_DIALOG = "app_show_back_dialog"
        const val APP_EXIT_COUNT = "app_exit_count"
        const val APP_AGREE_LOGIN = "agree_app_login_1.0.0"
        const val APP_AGREE_PRIVACY = "agree_app_privacy_1.0.0"

        //保证在多线程的情况下，仍能安全有效的实现单例模式
        private val instance: Lazy<KUserManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // The constructor, and with it the datastore read in init, runs once, on the first
            // getInstance call.
            KUserManager()
        }

        //对外提供访问的对象
        @JvmStatic
        fun getInstance(): KUserManager {
            return instance.value
        }

        //是否已登录
        fun isLogin(): Boolean {
            return getInstance().isLogin
        }

        /**
         * 前往登录
         * @param isBind 是否是绑定
         */
        fun presentToLogin(isBind: Boolean = false) {
            // Opens the login route through ARouter, passing isBind as a boolean extra; the
            // default false means a plain login.
            ARouter.getInstance()
                .build("/module_login/login_index")
                .withBoolean("isBind",isBind)
                .navigation()
        }

        //获取登录信息
        fun getLoginInfo(): LoginInfo? {
            return getInstance().loginInfo
        }

        //获取用户信息
        fun getUserInfo(): UserInfo? {
            return getInstance().userInfo
        }

        // 如果是VIP，返回true
        fun isVip(): Boolean {
            // Status 0 counts as VIP; a null user, a null vip or any other status gives false,
            // since null == 0 is false.
            return getUserInfo()?.vip?.status==0
        }

        /**
         * @return true 表示有手机号或者微信
         */
        fun isBindUser(): Boolean {
            // Bound means either the phone flag or the WeChat flag is set; with no login record
            // the result is false.
            return when (val info = getLoginInfo()) {
                null -> {
                    false
                }

                else -> {
                    (info.bind_phone || info.bind_wechat)
                }
            }
        }
    }

    /**
     * 处理登录数据,保存登录信息
     */
    fun dealWithLoginData(info: LoginInfo) {
        isLogin = true
        loginInfo = info
        // Written with fastjson while init parses with Gson, so LoginInfo has to read back the
        // same way through both libraries.
        val jsonString = JSON.toJSONString(info)
        DatastoreUtils.instance.putData(USER_LOGIN_INFO_KEY, jsonString, userType)
    }

    /**
     * 储存用户数据,同一用户未带vip信息时沿用原有vip信息
     */
    fun saveUserInfoData(userInfo: UserInfo?) {
        loginInfo?.let {
            // The old vip is captured before user_info is replaced, so it can be carried over. For
            // example, stored id 5 with vip X plus incoming id 5 with vip null keeps X, while
            // incoming id 6 keeps null.
            val vipStatus = it.user_info.vip
            userInfo?.let {
                if (it.vip == null && it.id == loginInfo!!.user_info.id) {
                    it.vip = vipStatus
                }
                // A null argument skips the whole update, storage included.
                loginInfo!!.user_info = it
                DatastoreUtils.instance.putData(
                    USER_LOGIN_INFO_KEY,
                    JSON.toJSONString(loginInfo),
                    userType
                )
                this.userInfo = it
            }

        }
    }

    /**
     * 储存用户VIP时效
     */
    fun saveVipInfo(vipStatus: VipStatus?) {
        loginInfo?.apply {
            // A null vipStatus is stored as given and clears the VIP record.
            user_info.vip = vipStatus
            userInfo = user_info
            DatastoreUtils.instance.putData(
                USER_LOGIN_INFO_KEY,
                JSON.toJSONString(this),
                userType
            )
        }
    }

    /**
     * 保存手机号绑定状态
     */
    fun saveUserBindPhone(bind: Boolean) {
        loginInfo?.apply {
            bind_phone = bind
            DatastoreUtils.instance.putData(
                USER_LOGIN_INFO_KEY,
                JSON.toJSONString(this),
                userType
            )
        }
    }

    /**
     * 保存微信绑定状态
     */
    fun saveUserBindWX(bind: Boolean) {
        loginInfo?.apply {
            bind_wechat = bind
            DatastoreUtils.instance.putData(
                USER_LOGIN_INFO_KEY,
                JSON.toJSONString(this),
                userType
            )
        }
    }

    /**
     * 保存绑定的手机和微信信息
     */
    fun saveUserBindInfo(bindPhone: Boolean, bindWx: Boolean) {
        // Both flags are set first and written once, instead of making two separate saves.
        loginInfo?.apply {
            bind_phone = bindPhone
            bind_wechat = bindWx
            DatastoreUtils.instance.putData(
                USER_LOGIN_INFO_KEY,
                JSON.toJSONString(this),
                userType
            )
        }
    }


    /**
     * 退出登录
     */
    fun logout() {
        //清除保存的用户数据
        userInfo = null
        // After the stored key is removed, the next process start finds no record and begins
        // logged out.
        loginInfo = null

        //退出登录
        isLogin=false
        DatastoreUtils.instance.removeData(USER_LOGIN_INFO_KEY, userType)
    }
}
