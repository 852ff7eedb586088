/*
 * Full-screen dialog that shows a VIP agreement notice, in which the 《会员服务协议》 phrase is colored
 * and tappable and opens the privacy route with the set URL, and a next button that closes it and
 * notifies a listener. setVipUrl and the listener can be set before or after show(), since both
 * are read only at click time. The span is built once, when onCreate runs on the first show.
 */
package com.meldelor.uikit.dialog.vip

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.baselibrary.utils.ext.diffColorBySubStr
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.uikit.R
import com.meldelor.uikit.databinding.DialogVipAgreementBinding

/**
 * @ClassName VipAgreementDialog
 */
class VipAgreementDialog(context: Context) : Dialog(context, R.style.MyDialog) {


    var binding = DialogVipAgreementBinding.inflate(layoutInflater)
    var url: String? = ""
    var listener: OnVipAgreementListener? = null


    interface OnVipAgreementListener {
        fun onNextClick()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        initEvent()
        updateUI()
    }

    override fun show() {
        super.show()
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT //宽度
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT  //高度
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setDimAmount(0.4f); //设置背景变暗程度
        window?.attributes = layoutParams

    }


    fun setOnVipAgreementListener(agreementListener: OnVipAgreementListener) {
        listener = agreementListener
    }

    fun setVipUrl(vipUrl: String) {
        this.url = vipUrl
    }


    private fun initEvent() {
        binding.vipBtnNext.setOnClickListener {
            // Repeated taps flagged by FastClickUtils are ignored; otherwise dismiss comes before
            // onNextClick.
            if (!FastClickUtils.isFastClick(it.id)) {
                dismiss()
                listener?.onNextClick()
            }
        }
    }

    private fun updateUI() {
        // 分段变色
        val contents = binding.tvContent.text.toString()
        val colorList = mutableListOf<String>("《会员服务协议》")
        val colors = mutableListOf<Int>(context.getColor(R.color.vip_agreement))
        val builder = contents.diffColorBySubStr(colors, colorList)

        // LinkMovementMethod is what forwards taps to the ClickableSpan, and the transparent
        // highlight hides the pressed-link background.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = Color.parseColor("#00000000")

        val text = builder.toString()
        // The span covers exactly the phrase: if it starts at index 5, its 8 characters give the
        // range 5 to 13.
        val startIndex = text.indexOf(colorList[0])
        builder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.getColor(R.color.vip_agreement)
                // Assigning flags replaces the paint flags and drops the underline that super set,
                // so the link shows only in color.
                ds.flags = Paint.ANTI_ALIAS_FLAG
            }

            override fun onClick(tv: View) {
                ARouter.getInstance()
                    .build("/module_common/privacy")
                    .withString("title", "会员服务协议")
                    .withString("url", url)
                    .navigation()
            }
        }, startIndex, startIndex + colorList[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvContent.text = builder

    }

}
