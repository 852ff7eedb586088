package com.meldelor.baselibrary.widget.loading.kprogresshud

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.meldelor.baselibrary.R
import com.meldelor.baselibrary.databinding.KprogresshudHudBinding

/**
 * 提交数据时的模态 HUD：无标题、透明窗口的 Dialog，内容为圆角背景上的自定义 View 和文字
 */
class KProgressHUD private constructor(context: Context) {

    enum class Style {
        SPIN_INDETERMINATE
    }

    private val binding = KprogresshudHudBinding.inflate(LayoutInflater.from(context))
    private val dialog = Dialog(context)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent frame takes the dialog theme's minimum width, so the box itself stays
        // wrap_content and centred.
        val frame = FrameLayout(context)
        frame.addView(binding.root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        dialog.setContentView(frame)
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = it.attributes
            // The box's own translucent colour is the visible shade; the screen behind is not
            // darkened.
            params.dimAmount = DIM_AMOUNT
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
        dialog.setCanceledOnTouchOutside(false)
        // Stacked and centred whatever kprogresshud_hud declares; the label is light on the dark box.
        binding.background.orientation = LinearLayout.VERTICAL
        binding.background.gravity = Gravity.CENTER
        binding.label.setTextColor(Color.WHITE)
        binding.background.setCornerRadius(CORNER_RADIUS_DP * context.resources.displayMetrics.density)
        binding.background.setBaseColor(ContextCompat.getColor(context, R.color.kprogresshud_default_color))
        binding.detailsLabel.visibility = View.GONE
        setLabel(null)
    }

    /**
     * SPIN_INDETERMINATE puts a SpinView in the container; a later setCustomView replaces it.
     */
    fun setStyle(style: Style): KProgressHUD {
        when (style) {
            Style.SPIN_INDETERMINATE -> setCustomView(SpinView(dialog.context))
        }
        return this
    }

    fun setCustomView(view: View): KProgressHUD {
        binding.container.removeAllViews()
        binding.container.addView(view)
        return this
    }

    /**
     * 背景框颜色
     */
    fun setBackgroundColor(color: Int): KProgressHUD {
        binding.background.setBaseColor(color)
        return this
    }

    fun setCancellable(isCancellable: Boolean): KProgressHUD {
        dialog.setCancelable(isCancellable)
        return this
    }

    /**
     * A null or empty label hides the text.
     */
    fun setLabel(label: String?): KProgressHUD {
        binding.label.text = label
        binding.label.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun show(): KProgressHUD {
        if (!dialog.isShowing) dialog.show()
        return this
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        private const val CORNER_RADIUS_DP = 10f
        private const val DIM_AMOUNT = 0f

        @JvmStatic
        fun create(context: Context): KProgressHUD = KProgressHUD(context)
    }
}
