/*
 * Shows a full-screen risk notice dialog whose HTML content is rendered with clickable links.
 * Tapping a link opens it in an in-app page through ARouter instead of the default URL handling.
 * setContentText must be called before the dialog is first shown, because onCreate runs initEvent,
 * which reads content only then. The dialog can be cancelled with back but not by touching outside
 * it. Both buttons dismiss the dialog before calling the listener.
 */
package com.meldelor.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.uikit.R
import com.meldelor.uikit.databinding.DialogRiskTipBinding

class RiskTipDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    var binding: DialogRiskTipBinding = DialogRiskTipBinding.inflate(layoutInflater)
    var content: String? = ""
    var riskListener: CustomDialogListener? = null

    fun setContentText(text: String) {
        content = text
    }

    fun setOnRiskClickListener(listener: CustomDialogListener) {
        this.riskListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //边缘是否触发取消
        setCanceledOnTouchOutside(false)

        //能否触发取消
        setCancelable(true)
        initEvent()
    }

    override fun show() {
        super.show()
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        //设置灰色背景色
        window?.setDimAmount(0.4f)
        window?.attributes = lp
    }


    private fun initEvent() {
        // content is declared nullable but asserted non-null here, so it must not be null when
        // onCreate runs.
        setTextViewHtml(binding.tvContent, content!!)
        binding.btnCommit.setOnClickListener {
            dismiss()
            riskListener?.onCommit()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
            riskListener?.onCancel()
        }

    }

    /**
     * Converts the HTML to a mutable spannable and replaces every URLSpan with a custom
     * ClickableSpan. LinkMovementMethod is needed for the TextView to deliver taps to those spans.
     */
    private fun setTextViewHtml(text: TextView, html: String) {
        val spannableHtml: Spanned = Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(spannableHtml)
        val urls = strBuilder.getSpans(0, spannableHtml.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        text.text = strBuilder
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Copies the URLSpan's start, end and flags to the new span before removing the original, so
     * only the custom click handler fires and the link keeps its range.
     */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Navigates to the privacy route with an empty title and the link's href passed as
                // url.
                ARouter.getInstance()
                    .build("/module_common/privacy")
                    .withString("title", "")
                    .withString("url", span.url)
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // keep only anti-aliasing, which drops the link underline
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }
        }
        strBuilder.setSpan(clickSpan, start, end, flags)
        strBuilder.removeSpan(span)
    }
}
