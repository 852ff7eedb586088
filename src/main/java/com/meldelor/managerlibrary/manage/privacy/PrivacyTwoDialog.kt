/*
 * Shows a bottom dialog that cannot be cancelled, with its own title and agreement text from
 * R.string.privacy_two_title and R.string.privacy_two_agreement. Two marker substrings in the text
 * become links that open "/module_common/privacy" through ARouter with a URL from
 * AppEnterManager's appOpenBean. onCreate fills the views and wires the buttons, and show() then
 * stretches the window to full width and to screen height minus the status bar. Each button
 * dismisses the dialog; when lisenter is set, it also stores the choice through KUserManager's
 * setAgreeProtocol before calling the matching callback.
 */
package com.meldelor.managerlibrary.manage.privacy

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.baselibrary.utils.ext.diffColorBySubStr
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.managerlibrary.R
import com.meldelor.managerlibrary.databinding.DialogPrivacyBinding
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol

/**
 * The context must be an Activity, because the cast at construction throws ClassCastException for
 * any other context.
 */
class PrivacyTwoDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    private var mContext: Context = context
    private var activity: Activity? = context as Activity
    /**
     * Inflated at construction with the dialog's layoutInflater, so the views already exist when
     * onCreate attaches binding.root.
     */
    private val binding: DialogPrivacyBinding =
        DialogPrivacyBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        setCancelable(false)

        // The title is set here, which leaves the tvContent setup identical to the one-step
        // dialog.
        binding.tvTitle.text = activity!!.resources.getString(R.string.privacy_two_title)


        val content = activity!!.resources.getString(R.string.privacy_two_agreement)
        val subList = mutableListOf<String>(
            "\u300a\u8f7b\u677e\u5065\u8eab\u7528\u6237\u534f\u8bae\u300b",
            "\u300a\u9690\u79c1\u653f\u7b56\u300b"
        )
        val colorList = mutableListOf<Int>(
            context.getColor(R.color.text_main),
            context.getColor(R.color.text_main)
        )
        // The result is used as a spannable: its toString is searched for the markers, and setSpan
        // is called on it below.
        val spanString = content.diffColorBySubStr(colorList, subList)
        // ClickableSpans only receive taps with LinkMovementMethod installed; without it the links
        // are drawn but do nothing.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Alpha 00 makes this fully transparent, so a tapped link shows no highlight background.
        binding.tvContent.highlightColor = Color.parseColor("#00000000")
        subList.forEach {
            // Only the first occurrence is found; for example, a marker at index 12 with length 6
            // gets a span over characters 12 through 17.
            val index = spanString.toString().indexOf(it)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.getColor(R.color.vip_agreement)
                    // Assigning flags replaces all of them, which drops the underline that
                    // super.updateDrawState set and keeps only antialiasing.
                    ds.flags = Paint.ANTI_ALIAS_FLAG
                }
                // The tapped marker decides which URL is sent; if appOpenBean or its field is
                // null, an empty URL is passed.
                override fun onClick(widget: View) {
                    if (it == "\u300a\u8f7b\u677e\u5065\u8eab\u7528\u6237\u534f\u8bae\u300b"){
                        ARouter.getInstance().build("/module_common/privacy")
                            .withString("title", "用户协议")
                            .withString(
                                "url",
                                AppEnterManager.instance.appOpenBean?.user_agreement ?: ""
                            ).navigation()
                    }else if (it == "\u300a\u9690\u79c1\u653f\u7b56\u300b") {
                        ARouter.getInstance().build("/module_common/privacy")
                            .withString("title", "隐私政策")
                            .withString(
                                "url",
                                AppEnterManager.instance.appOpenBean?.privacy_agreement ?: ""
                            ).navigation()
                    }
                }
            }
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge.
            spanString.setSpan(clickableSpan, index, index + it.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvContent.setText(spanString)
        initClick()
    }

    private fun initClick() {

        binding.tvAgree.setOnClickListener {
            this.dismiss()
            // The agreement flag is stored only inside this let, so with no listener set the
            // choice is not saved through KUserManager.
            lisenter?.let {
                // The flag is stored before onAgreement runs, so the callback already sees the
                // agreed state.
                KUserManager.getInstance().setAgreeProtocol(true)
                it.onAgreement()
            }

        }
        binding.tvDisagree.setOnClickListener {
            this.dismiss()
            lisenter?.let {
                // A refusal is stored as false before onDisAgreement runs, which overwrites any
                // earlier true.
                KUserManager.getInstance().setAgreeProtocol(false)
                it.onDisAgreement()
            }
        }
    }

    /**
     * Optional; when it is null the buttons only close the dialog.
     */
    var lisenter: AgreementPrivacy? = null

    interface AgreementPrivacy {
        fun onAgreement()
        fun onDisAgreement()
    }

    override fun show() {
        super.show()
        val window = this.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        // For example, a 2400 px screen with an 80 px status bar gives 2320 px, and the bottom
        // gravity keeps the status bar uncovered.
        params?.height = ScreenUtils.screenHeight() - ScreenUtils.getStatusBarHeight()
        // Clearing the decor padding lets the content reach the screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        // Reassigning the attributes is what applies the changed gravity and size to the window.
        window?.attributes = params
    }

    // Skip dismissing once the host activity is finishing
    override fun dismiss() {
        if (activity != null && activity!!.isFinishing) {
            return
        }
        super.dismiss()
    }

    // The back key is consumed so the dialog cannot be closed without a choice
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
