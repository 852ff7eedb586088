/*
 * Full-screen dialog that shows a share image with consume, duration and action-count texts, plus
 * buttons that close it and report a WeChat, moment or local-save choice to a listener. Callers
 * set the image, texts and listener through the setters, then call show(). The first show()
 * triggers onCreate, which binds the click handlers and copies the fields into the views once. The
 * listener is read at click time, so it may be set later, but text and bitmap changes made after
 * the first show are not redrawn.
 */
package com.meldelor.uikit.dialog.share

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.meldelor.baselibrary.utils.fastclick.FastClickUtils
import com.meldelor.uikit.R
import com.meldelor.uikit.databinding.DialogShareBinding

/**
 * 分享弹窗
 * @ClassName ShareDialog
 */
class ShareDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    var binding = DialogShareBinding.inflate(layoutInflater)
    var listener: OnShareClickListener? = null
    var consume = ""
    var time = ""
    var actionNum = ""
    var bitmap: Bitmap? = null


    interface OnShareClickListener {
        fun onWeChatClick()
        fun onMomentClick()
        fun onLocalClick()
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
        // Window attributes are applied after super.show(), so the dialog window fills the screen
        // with no decor padding and a 0.4 dim behind it.
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT //宽度
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT  //高度
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setDimAmount(0.4f); //设置背景变暗程度
        window?.attributes = layoutParams
    }


    fun setOnShareClickListener(shareClickListener: OnShareClickListener) {
        listener = shareClickListener
    }

    fun setShareBitmap(shareBitmap: Bitmap) {
        bitmap = shareBitmap
    }

    fun setShareTime(shareTime: String) {
        this.time = shareTime
    }

    fun setShareConsume(shareConsume: String) {
        this.consume = shareConsume
    }

    fun setShareActionNum(shareActionNum: String) {
        this.actionNum = shareActionNum
    }

    private fun initEvent() {
        //关闭
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        //朋友圈
        binding.btnMoment.setOnClickListener {
            // A tap is dropped when FastClickUtils.isFastClick returns true for this button's id.
            // Otherwise the dialog closes before the listener runs, and with a null listener it
            // only closes.
            if (!FastClickUtils.isFastClick(it.id)) {
                dismiss()
                listener?.onMomentClick()
            }
        }
        //微信好友
        binding.btnWechat.setOnClickListener {
            if (!FastClickUtils.isFastClick(it.id)) {
                dismiss()
                listener?.onWeChatClick()
            }
        }
        //保存本地
        binding.btnLocal.setOnClickListener {
            if (!FastClickUtils.isFastClick(it.id)) {
                dismiss()
                listener?.onLocalClick()
            }
        }

    }

    private fun updateUI() {
        binding.tvConsume.text = consume
        binding.tvAction.text = actionNum
        binding.tvDuration.text = time
        binding.ivShare.setImageBitmap(bitmap)
    }

}
