/*
 * Sets up a one-key phone-number login page on a PhoneNumberAuthHelper. It registers a click
 * callback that routes the page's event codes, overlays a custom layout with WeChat and
 * other-login entries, and applies the page's UI config. A shared isSelected flag, seeded from the
 * stored login-protocol agreement, gates all three login actions; while it is false a
 * PrivacyDialog is shown instead. Agreeing in that dialog sets the flag, persists both agreement
 * flags and clicks the page's own checkbox. A lifecycle callback tracks the live LoginAuthActivity
 * so the dialog can be shown on it; call configAuthPage before the page opens and onDestroy when
 * done.
 */
package com.meldelor.login.index.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.commonlibrary.event.AgreePrivacyEvent
import com.meldelor.login.R
import com.meldelor.login.common.view.header.LoginHeadView
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.oaid.OaidHelper
import com.meldelor.managerlibrary.manage.privacy.PrivacyDialog
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.isAgreeLoginProtocol
import com.meldelor.managerlibrary.manage.user.isAgreeProtocol
import com.meldelor.managerlibrary.manage.user.setAgreeLoginProtocol
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class OneKeyHelper {
    /**
     * Host activity: finished on the return code and used for status-bar height and drawables;
     * configAuthPage dereferences it with !!, so it must be non-null by then.
     */
    private var mActivity: Activity? = null
    /**
     * Kept only so showPrivacyDialog can tell that configAuthPage has already built the UI config
     * before it syncs the page checkbox.
     */
    private var builder: AuthUIConfig.Builder? = null
    private var mContext: Context? = null
    /**
     * The SDK's LoginAuthActivity while it exists, set and cleared by the lifecycle callback;
     * showPrivacyDialog requires it to be non-null.
     */
    private var authActivity: Activity? = null
    /**
     * Keeps repeated configAuthPage calls from registering a second lifecycle callback.
     */
    private var isRegisterActivity = false
    private var activityCallbacks: Application.ActivityLifecycleCallbacks? = null

    /**
     * Mirrors the agreement checkbox; changed by the checkbox event and by agreeing in the dialog,
     * and read by every login entry point.
     */
    private var isSelected: Boolean = false
    private val mAuthHelper: PhoneNumberAuthHelper?
    private val listener: OneKeyHelperListener?

    constructor(
        activity: Activity?,
        phoneNumberAuthHelper: PhoneNumberAuthHelper?,
        listener: OneKeyHelperListener?
    ) {
        this.mActivity = activity
        // Seeded from the stored login-protocol flag so the page checkbox opens in its remembered
        // state via setPrivacyState.
        isSelected = KUserManager.getInstance().isAgreeLoginProtocol()
        this.mAuthHelper = phoneNumberAuthHelper
        this.listener = listener
        // Application context, used below to load the login button background.
        mContext = mActivity?.applicationContext
    }


    fun configAuthPage() {

        // The SDK reports page clicks as a string code plus an optional JSON payload.
        mAuthHelper?.setUIClickListener { code, context, json ->
            var obj: JSONObject? = null
            try {
                // Empty json gives null; malformed json gives an empty object, so the opt calls
                // below return defaults such as false or an empty string.
                obj = if (TextUtils.isEmpty(json)) null else JSONObject(json)
            } catch (ex: JSONException) {
                obj = JSONObject()
            }
            if (code != null) {
                when (code) {

                    //返回
                    "700000" -> {
                        // Return code: closes both the host activity and the SDK auth page.
                        mActivity?.finish()
                        mAuthHelper?.quitLoginPage()
                    }
                    //点击登录按钮
                    "700002" -> {
                        // Login button: proceeds only once the agreement is checked, otherwise
                        // asks for it in the dialog.
                        if (isSelected) {
                            listener?.onOneKeyLogin()
                        } else {
                            showPrivacyDialog()
                        }
                    }

                    "700003" -> {//点击同意协议框
                        // Checkbox event: e.g. {"isChecked":true} on the first agreement sets the
                        // general protocol flag, posts AgreePrivacyEvent and starts device-id
                        // collection; unchecking skips all of that.
                        isSelected = obj!!.optBoolean("isChecked")
                        if (isSelected && !KUserManager.getInstance().isAgreeProtocol()) {
                            KUserManager.getInstance().setAgreeProtocol(true)
                            EventBus.getDefault().post(AgreePrivacyEvent())
                            val deviceManager = DeviceManager.getInstance()
                            // An existing OAID is left as is; otherwise OaidHelper fetches one and
                            // stores only a non-null result, and failures are ignored.
                            if (!TextUtils.isEmpty(deviceManager.oaid)) {
                                deviceManager.oaid
                            } else {
                                OaidHelper(object : OaidHelper.AppIdsUpdater {
                                    override fun onIdsValid(oaid: String?) {
                                        if (oaid != null) {
                                            deviceManager.oaid = oaid
                                        }
                                    }

                                    override fun OnIdsFail(errorCode: Int) {
                                    }

                                }, "msaoaidsec").getDeviceIds(context)
                            }
                            //try to get device id
                            DeviceManager.getInstance().getUmId()
                        }
                        // The login-protocol flag is persisted on every toggle, checked or
                        // unchecked.
                        KUserManager.getInstance().setAgreeLoginProtocol(isSelected)
                    }

                    //点击协议链接
                    "700004" -> {
                        // Protocol link: opens the in-app privacy route with the link's name and
                        // url from the payload.
                        ARouter.getInstance().build("/module_common/privacy")
                            .withString("title", obj!!.optString("name"))
                            .withString("url", obj.optString("url"))
                            .navigation()
                    }
                    else -> {}
                }
            }
        }
        // Previous XML and view configs are removed first so repeated calls do not stack overlays
        // on the page.
        mAuthHelper?.setAuthPageUseDayLight(false)
        mAuthHelper?.removeAuthRegisterXmlConfig()
        mAuthHelper?.removeAuthRegisterViewConfig()

        mAuthHelper?.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.login_key_full_view, object : AbstractPnsViewDelegate() {
                    // Runs when the custom layout is inflated over the auth page; findViewById
                    // resolves inside that layout.
                    override fun onViewCreated(view: View?) {

                        val headView = findViewById<View>(R.id.v_head) as LoginHeadView
                        headView.refreshStatusHeight(mActivity)
                        val llWx = findViewById<View>(R.id.ll_wx) as LinearLayout
                        llWx.run {
                            val lp = layoutParams as RelativeLayout.LayoutParams
                            // Places the WeChat row 440dp plus the status bar height from the top;
                            // e.g. at density 3 with a 72px status bar that is 1320 + 72 = 1392px.
                            lp.topMargin =
                                (ScreenUtils.dp2px(440f) + ImmersionBar.getStatusBarHeight(
                                    mActivity!!
                                ))
                            // WeChat login is gated on the agreement like the other entries.
                            setOnClickListener {
                                if (isSelected) {
                                    listener?.onWxLogin()
                                } else {
                                    showPrivacyDialog()
                                }
                            }
                        }

                        // Other-login entry, gated the same way.
                        findViewById<View>(R.id.tv_other).setOnClickListener {
                            if (isSelected) {
                                listener?.onPushToMobileLogin()
                            } else {
                                showPrivacyDialog()
                            }
                        }
                    }

                })
                .build()
        )
        // Hides the SDK's nav bar, slogan and switch-account control, leaving the number, login
        // button and privacy row; the number and button offsets are paired with the 440dp WeChat
        // row in the custom layout.
        val builder = AuthUIConfig.Builder()
            .setStatusBarColor(Color.argb(0, 0, 0, 0))
            .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            .setLightColor(true)
            .setNavReturnScaleType(ImageView.ScaleType.FIT_XY)
            .setNavHidden(true)
            .setNavColor(Color.TRANSPARENT)
            .setNavTextColor(Color.TRANSPARENT)
            .setSloganHidden(true)
            .setNumberColor(Color.parseColor("#1F1F1F"))
            .setNumberSizeDp(20)
            .setNumFieldOffsetY(310)
            .setLogBtnHeight(52)
            .setLogBtnMarginLeftAndRight(38)
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextSizeDp(18)
            .setLogBtnOffsetY(349)
            .setLogBtnBackgroundDrawable(mContext?.getDrawable(R.drawable.shape_1d2026_corners_99))
            .setLogBtnToastHidden(true)
            .setHiddenLoading(true)
            .setSwitchAccHidden(true)
            .setPrivacyState(isSelected)
            .setPrivacyOffsetY_B(43)
            .setPrivacyTextSizeDp(14)
            .setAppPrivacyOne(
                "《用户协议》",
                AppEnterManager.instance.appOpenBean?.user_agreement
            )
            .setAppPrivacyTwo(
                "《隐私协议》",
                AppEnterManager.instance.appOpenBean?.privacy_agreement
            )
            .setAppPrivacyColor(Color.parseColor("#FF1F1F1F"), Color.parseColor("#FF2147D7"))
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setProtocolAction("noAction")
            .setUncheckedImgDrawable(mActivity?.resources?.getDrawable(R.drawable.vip_pay_nor))
            .setCheckedImgDrawable(mActivity?.resources?.getDrawable(R.mipmap.vip_pay_sel))
            .setWebViewStatusBarColor(Color.parseColor("#FFFFFFFF"))
            .setWebNavReturnImgDrawable(mActivity!!.resources.getDrawable(R.mipmap.back))
            .setWebNavColor(Color.parseColor("#FFFFFFFF"))
            .setWebNavTextColor(Color.parseColor("#FF3E4251")).setWebNavTextSizeDp(17)
        // Stored so showPrivacyDialog can later detect that the page has been configured.
        this.builder = builder
        mAuthHelper?.setAuthUIConfig(builder.create())


        //监听Activity
        if (!isRegisterActivity) {
            // Watches every activity in the app to capture the SDK's LoginAuthActivity, which this
            // class does not create itself.
            val callbacks = object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    activity?.let {
                        if (it is LoginAuthActivity) {
                            authActivity = it
                        }
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                // Cleared on destroy so the dialog is never attached to a finished auth activity.
                override fun onActivityDestroyed(activity: Activity) {
                    if (activity is LoginAuthActivity) {
                        authActivity = null
                    }
                }

            }
            activityCallbacks = callbacks
            BaseApp.instance?.registerActivityLifecycleCallbacks(callbacks)
            isRegisterActivity = true
        }

    }

    /**
     * 销毁监听
     */
    fun onDestroy() {
        // Undoes the registration made in configAuthPage; activityCallbacks is only set when
        // registration happened.
        if (isRegisterActivity) {
            activityCallbacks?.let {
                BaseApp.instance?.unregisterActivityLifecycleCallbacks(it)
            }
        }
    }

    private fun showPrivacyDialog() {
        // Requires the auth activity to be alive, since the dialog is attached to it with !!.
        val dialog = PrivacyDialog(authActivity!!)
        dialog.lisenter = object : PrivacyDialog.AgreementPrivacy {
            override fun onAgreement() {
                // Agreeing sets the gate first; the analytics event, AgreePrivacyEvent and
                // device-id collection only run if the general protocol was not yet accepted.
                isSelected = true
                if (!KUserManager.getInstance().isAgreeProtocol()) {
                    MobclickAgent.onEvent(authActivity, "agree_privacy")
                    EventBus.getDefault().post(AgreePrivacyEvent())
                    val deviceManager = DeviceManager.getInstance()
                    if (!TextUtils.isEmpty(deviceManager.oaid)) {
                        deviceManager.oaid
                    } else {
                        OaidHelper(object : OaidHelper.AppIdsUpdater {
                            override fun onIdsValid(oaid: String?) {
                                if (oaid != null) {
                                    deviceManager.oaid = oaid
                                }
                            }

                            override fun OnIdsFail(errorCode: Int) {
                            }

                        }, "msaoaidsec").getDeviceIds(dialog.context)
                    }
                    //try to get device id
                    DeviceManager.getInstance().getUmId()
                }
                // Both flags are stored after the check above, so that check sees the state from
                // before this agreement.
                KUserManager.getInstance().setAgreeProtocol(true)
                KUserManager.getInstance().setAgreeLoginProtocol(true)
                // 同步勾选授权页上的协议框
                if (builder != null) {
                    try {
                        val view = authActivity?.findViewById<View>(R.id.authsdk_checkbox_view)
                        view?.performClick()
                    } catch (ex: Exception) {
                    }
                }
            }

            // Declining records the event and clears the stored login-protocol flag, but leaves
            // isSelected unchanged.
            override fun onDisAgreement() {
                MobclickAgent.onEvent(authActivity, "dis_agree_privacy")
                KUserManager.getInstance().setAgreeLoginProtocol(false)
            }

        }
        dialog.show()

    }


    /**
     * Callbacks to the owner; each is invoked only while the agreement flag is set.
     */
    interface OneKeyHelperListener {
        /**
         * 一键登录
         */
        fun onOneKeyLogin()

        /**
         * 微信登录
         */
        fun onWxLogin()

        /**
         * 切换到其他登录方式
         */
        fun onPushToMobileLogin()

    }
}
