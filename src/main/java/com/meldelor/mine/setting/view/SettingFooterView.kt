/*
 * Footer for the settings screen that shows fixed labels, the report mailbox text and the app
 * version, and forwards row taps to one listener. The host creates the view, registers an
 * OnFootViewListener and then calls showText, which both fills the labels and attaches the click
 * handlers. The listener is read when a tap happens, so it can be registered before or after
 * showText, and taps before registration do nothing.
 */
package com.meldelor.mine.setting.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.mine.databinding.ViewSettingFooterBinding

class SettingFooterView : FrameLayout {

    private val binding: ViewSettingFooterBinding

    private var listener: OnFootViewListener? = null

    /**
     * Inflates and attaches the footer layout at once, so binding is ready before any other method
     * runs.
     */
    constructor(context: Context) : super(context) {
        binding = ViewSettingFooterBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setOnFootViewListener(footViewListener: OnFootViewListener) {
        listener = footViewListener
    }

    /**
     * Click handlers are only attached here, so rows do not respond until showText has been called
     * at least once.
     */
    fun showText(text: String?) {
        binding.tvPermissionTitle.text = "管理设备隐私授权"
        binding.tvAboutTitle.text = "关于轻松健身"
        // A null argument is rendered by the string template as the literal text "null".
        binding.tvReport.text = "违规信息举报：$text"
        binding.tvCompany.text = "示例科技有限公司"
        binding.tvVersionTitle.text = "检查新版本"
        // Requires BaseApp.instance to be set; otherwise the non-null assertion throws a
        // NullPointerException.
        binding.tvVersionName.text = "v" + BaseApp.instance!!.getAppVersionName()
        binding.tvVersionName.setOnClickListener { listener?.onUpdateCheckClick() }
        binding.llLogoff.setOnClickListener { listener?.onLogoffClick() }
        binding.llAbout.setOnClickListener { listener?.onAboutClick() }
        binding.llPermission.setOnClickListener { listener?.onPermissionClick() }
    }

    interface OnFootViewListener {
        fun onUpdateCheckClick()
        fun onLogoffClick()
        fun onAboutClick()
        fun onPermissionClick()
    }
}
