/*
 * Full-screen coupon dialog whose background and get-button images are loaded from two URLs
 * through GlideUtils. setInfo and setOnCouponListener return the dialog for chaining. The URLs
 * must be set before the first show(), because onCreate loads the images once at that point.
 */
package com.meldelor.uikit.dialog.vip

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.meldelor.baselibrary.utils.glide.GlideUtils
import com.meldelor.uikit.R
import com.meldelor.uikit.databinding.DialogVipCouponBinding
import com.umeng.analytics.MobclickAgent

/**
 * @ClassName VipCouponDialog
 */
class VipCouponDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    var binding = DialogVipCouponBinding.inflate(layoutInflater)

    var bgUrl = ""
    var btnUrl = ""
    var listener: OnCouponListener? = null


    interface OnCouponListener {
        fun getCouponClick(dialog: VipCouponDialog)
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

    fun setOnCouponListener(couponListener: OnCouponListener): VipCouponDialog {
        this.listener = couponListener
        return this
    }

    fun setInfo(bgUrl: String, btnUrl: String): VipCouponDialog {
        this.bgUrl = bgUrl
        this.btnUrl = btnUrl
        return this
    }

    private fun initEvent() {
        binding.ivClose.setOnClickListener {
            // Closing logs the vip_coupon_close event to the analytics agent before dismissing.
            MobclickAgent.onEvent(context, "vip_coupon_close")
            dismiss()
        }
        // Unlike the close button, this neither dismisses nor guards against repeated taps; the
        // listener gets the dialog and decides whether to close it.
        binding.btnGet.setOnClickListener {
            listener?.getCouponClick(this)
        }
    }

    private fun updateUI() {
        // The get button itself is the target of the second load, so its look comes from btnUrl.
        GlideUtils.loadImage(context, bgUrl, binding.ivBg, 0, 0)
        GlideUtils.loadImage(context, btnUrl, binding.btnGet, 0, 0)
    }

}
