/*
 * Login entry view with an agreement checkbox, phone and WeChat login buttons, and a tip line
 * whose agreement names open their documents. The isSelected state is loaded from the stored
 * login-protocol flag and decides whether a login tap reaches the listener or opens the privacy
 * dialog instead. Ticking the box or accepting the dialog updates isSelected and the stored flags.
 * On the first general agreement, it also broadcasts AgreePrivacyEvent and fetches device
 * identifiers.
 */
package com.meldelor.login.common.view.normal

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.baselibrary.utils.ext.diffColorBySubStr
import com.meldelor.commonlibrary.event.AgreePrivacyEvent
import com.meldelor.login.R
import com.meldelor.login.databinding.ViewLoginNormalBinding
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.meldelor.managerlibrary.manage.oaid.OaidHelper
import com.meldelor.managerlibrary.manage.privacy.PrivacyDialog
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.isAgreeLoginProtocol
import com.meldelor.managerlibrary.manage.user.isAgreeProtocol
import com.meldelor.managerlibrary.manage.user.setAgreeLoginProtocol
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

class LoginNormalView(context: Context, attr: AttributeSet) : FrameLayout(context,attr) {

    /**
     * In-memory copy of the stored login agreement. The checkbox toggle and the dialog's accept
     * path write it back through setAgreeLoginProtocol.
     */
    private var isSelected: Boolean = KUserManager.getInstance().isAgreeLoginProtocol()

    private val binding = ViewLoginNormalBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * If this is null, login taps after agreement do nothing.
     */
    var listener:LoginNormalViewListener? = null


    interface LoginNormalViewListener{

        fun onWxLogin()

        fun onPushToMobileLogin()
    }

    init {

        // The initial checkbox image matches the stored agreement.
        if(isSelected) {
            binding.ivCheck.setImageDrawable(context.resources.getDrawable(R.mipmap.vip_pay_sel))
        } else {
            binding.ivCheck.setImageDrawable(context.resources.getDrawable(R.drawable.vip_pay_nor))
        }


        // Each tap flips the state, refreshes the image and persists the new value either way.
        binding.flCheck.setOnClickListener {
            isSelected = !isSelected
            if(isSelected) {
                // This runs once per install at most, because setAgreeProtocol(true) makes the
                // check false afterwards. Unticking never clears the general agreement.
                if (!KUserManager.getInstance().isAgreeProtocol()) {
                    KUserManager.getInstance().setAgreeProtocol(true)
                    EventBus.getDefault().post(AgreePrivacyEvent())
                    //查看更新友盟设备字段
                    var oaidStr: String = DeviceManager.getInstance().oaid
                    // The OAID is requested asynchronously only when none is stored. A non-null
                    // result is saved, and a failure is ignored, which leaves it empty.
                    if (TextUtils.isEmpty(oaidStr)) {
                        val ahelper = OaidHelper(object : OaidHelper.AppIdsUpdater {
                            override fun onIdsValid(oaid: String?) {
                                if (oaid != null) {
                                    DeviceManager.getInstance().oaid = oaid
                                }
                            }

                            override fun OnIdsFail(code: Int) {
                            }

                        }, "msaoaidsec")
                        ahelper.getDeviceIds(context)
                    }

                    // 获取友盟ID
                    DeviceManager.getInstance().getUmId()
                }
                binding.ivCheck.setImageDrawable(context.resources.getDrawable(R.mipmap.vip_pay_sel))
            } else {
                binding.ivCheck.setImageDrawable(context.resources.getDrawable(R.drawable.vip_pay_nor))
            }
            KUserManager.getInstance().setAgreeLoginProtocol(isSelected)
        }

        // Both login buttons are gated the same way: without agreement, the privacy dialog opens
        // instead of the listener.
        binding.llMobile.setOnClickListener {

            if(isSelected) {
                listener?.onPushToMobileLogin()
            } else {
                showPrivacyDialog()
            }
        }

        binding.llWx.setOnClickListener {

            if(isSelected) {
                listener?.onWxLogin()
            } else {
                showPrivacyDialog()
            }
        }

        val allString: String = resources.getString(R.string.login_protcol_tip)
        val contentList = mutableListOf<String>("《用户协议》", "《隐私协议》")
        val colorList = mutableListOf<Int>(
            context.getColor(R.color.vip_agreement),
            context.getColor(
                R.color.vip_agreement
            )
        )
        // Each phrase in contentList is later given a clickable span over the returned Spannable.
        val tipSpannable = allString.diffColorBySubStr(colorList, contentList)
        binding.tvTip.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background flash on a tapped link.
        binding.tvTip.highlightColor = Color.parseColor("#00000000")
        contentList.forEach {
            // The span covers the first occurrence only. For example, if 《用户协议》 starts at index 7,
            // its span runs from 7 to 13, since the phrase is 6 chars. login_protcol_tip must
            // contain both phrases, because a missing one makes indexOf return -1.
            val startIndex = tipSpannable.toString().indexOf(it)
            val endIndex = startIndex + it.length
            tipSpannable.setSpan(object: ClickableSpan(){
                override fun onClick(widget: View) {

                    if(it == "《用户协议》") {
                        // The URL comes from appOpenBean and is null if no open config is loaded.
                        ARouter.getInstance().build("/module_common/privacy").withString("title","用户协议").withString("url", AppEnterManager.instance.appOpenBean?.user_agreement).navigation()
                    } else if(it == "《隐私协议》") {
                        ARouter.getInstance().build("/module_common/privacy").withString("title","隐私协议").withString("url", AppEnterManager.instance.appOpenBean?.privacy_agreement).navigation()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.getColor(R.color.vip_agreement)
                    // Replacing all flags with anti-alias alone clears the underline that
                    // super.updateDrawState turned on, so links are colored but not underlined.
                    ds.flags = Paint.ANTI_ALIAS_FLAG
                }
            },startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.tvTip.text = tipSpannable
    }


    /**
     * 显示协议提示dialog
     */
    private fun showPrivacyDialog() {
        // A new dialog is built on each call. Its callbacks close over this view's binding and
        // isSelected.
        val privacydialog = PrivacyDialog(context)
        privacydialog.lisenter = object : PrivacyDialog.AgreementPrivacy {
            override fun onAgreement() {
                // Accepting mirrors the checkbox path: the first-time protocol work runs only when
                // the general agreement was not yet stored.
                isSelected = true
                if (!KUserManager.getInstance().isAgreeProtocol()) {
                    // 友盟统计，同意隐私协议
                    MobclickAgent.onEvent(privacydialog.context, "agree_privacy")
                    EventBus.getDefault().post(AgreePrivacyEvent()) //添加广播事件通知
                    val instance = DeviceManager.getInstance()
                    var oaidStr = instance.oaid
                    if (TextUtils.isEmpty(oaidStr)) {
                        val ahelper = OaidHelper(object : OaidHelper.AppIdsUpdater {
                            override fun onIdsValid(oaid: String?) {
                                if (oaid != null) {
                                    instance.oaid = oaid
                                }
                            }

                            override fun OnIdsFail(code: Int) {
                            }

                        }, "msaoaidsec")
                        ahelper.getDeviceIds(privacydialog.context)
                    }

                    instance.getUmId()
                }
                // Both flags are stored after the first-time check, so the check sees the previous
                // value.
                KUserManager.getInstance().setAgreeProtocol(true)
                KUserManager.getInstance().setAgreeLoginProtocol(true)
                binding.ivCheck.setImageDrawable(privacydialog.context.resources.getDrawable(R.mipmap.vip_pay_sel))
            }

            override fun onDisAgreement() {

                // 友盟统计，不同意隐私协议
                MobclickAgent.onEvent(privacydialog.context, "dis_agree_privacy")
                // The view is already unselected here, because the dialog opens only when
                // isSelected is false. So only the stored flag is written.
                KUserManager.getInstance().setAgreeLoginProtocol(false)
            }
        }
        privacydialog.show()
    }
}
