/*
 * Shows a modal confirm dialog with a title, a message and two buttons, and reports the user's
 * choice through CustomDialogListener. Text and bold settings are kept in fields. Setting title or
 * content, or calling setCommit or setCancel, writes them into the inflated binding through
 * updateUI. onCreate calls updateUI again after attaching the view, so values set before showing
 * still appear. Each button dismisses the dialog before notifying the listener.
 */
package com.meldelor.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.uikit.R
import com.meldelor.uikit.databinding.DialogCustomBinding

class CustomAlertDialog(context: Context) :
    Dialog(context, R.style.MyDialog) {

    /**
     * Inflated at construction, so the setters can write into its views before onCreate runs.
     */
    private val binding: DialogCustomBinding = DialogCustomBinding.inflate(layoutInflater)

    var listener: CustomDialogListener? = null
    var title: String = ""
        set(value) {
            field = value
            updateUI()
        }
    var content: String = ""
        set(value) {
            field = value
            updateUI()
        }
    var commitText: String = ""
    var commitBold: Boolean = false
    var cancelText: String = ""
    var cancelBold: Boolean = false


    fun setCommit(text: String, bold: Boolean) {
        commitText = text
        commitBold = bold
        updateUI()
    }

    fun setCancel(text: String, bold: Boolean) {
        cancelText = text
        cancelBold = bold
        updateUI()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //边缘是否触发取消
        setCanceledOnTouchOutside(false)

        //能否触发取消
        setCancelable(false)
        initEvent()
        updateUI()
    }

    override fun show() {
        super.show()
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The window fills the width, and its height is the screen height minus the status bar
        // height; the changed attributes take effect when they are reassigned below.
        lp?.height = ScreenUtils.screenHeight() - ScreenUtils.getStatusBarHeight()
        window?.decorView?.setPadding(0, 0, 0, 0)
        //设置灰色背景色
        window?.setDimAmount(0.4f)
        window?.attributes = lp
    }


    private fun initEvent() {
        binding.btnCommit.setOnClickListener {
            dismiss()
            listener?.onCommit()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }

    }

    /**
     * An empty title hides the title as INVISIBLE, so it keeps its space. Empty content or button
     * text leaves whatever text the view already holds. Bold is only ever switched on here, so
     * passing false after true leaves the button bold.
     */
    private fun updateUI() {
        if (title.isEmpty()) {
            binding.tvTitle.visibility = View.INVISIBLE
        } else {
            binding.tvTitle.text = title
            binding.tvTitle.visibility = View.VISIBLE
        }
        if (content.isNotEmpty()) {
            binding.tvContent.text = content
        }
        if (commitText.isNotEmpty()) {
            binding.btnCommit.text = commitText
        }
        if (commitBold) {
            binding.btnCommit.paint.isFakeBoldText = true
        }
        if (cancelText.isNotEmpty()) {
            binding.btnCancel.text = cancelText
        }
        if (cancelBold) {
            binding.btnCancel.paint.isFakeBoldText = true
        }

    }

}
