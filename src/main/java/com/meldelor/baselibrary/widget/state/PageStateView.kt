/*
 * Shows a full-page placeholder with an image, a message and a refresh button for the empty,
 * network-error and server-error states. The layout is inflated into this FrameLayout through view
 * binding as the instance is built, and both constructors then call initUI. Callers change it only
 * through updateViewState, which records the state in viewState and restyles the bound views. The
 * click handler reads viewState to decide whether to notify listener.
 */
package com.meldelor.baselibrary.widget.state

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.meldelor.baselibrary.R
import com.meldelor.baselibrary.databinding.ViewPageStateBinding

/**
 * @Description 无数据状态提示
 **/
class PageStateView : FrameLayout {
    /**
     * The refresh click handler checks this last state before calling listener.
     */
    private var viewState: PageState = PageState.NONE
    /**
     * Inflated with attachToRoot true during property initialization, which runs before either
     * constructor body, so initUI can already use it.
     */
    private val binding: ViewPageStateBinding =
        ViewPageStateBinding.inflate(LayoutInflater.from(context), this, true)

    constructor (context: Context) : super(context) {
        initUI()
    }

    constructor (context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initUI()
    }

    var listener: PageStateListener? = null

    private fun initUI() {
        // Hides the view at construction; parent is normally still null here, so nothing is
        // removed.
        updateViewState(PageState.NONE)

        //点击处理
        binding.tvStateRefresh.setOnClickListener {
            // Only the two error states forward the click, and a null listener drops it.
            if (viewState == PageState.NET_ERROR || viewState == PageState.SEVER_ERROR)
                listener?.onClickPageStateErrorView()
        }
    }

    fun rootView(): LinearLayout = binding.root

    /**
     * 更新状态
     */
    @JvmOverloads
    fun updateViewState(state: PageState, msg: String? = null, img: Int? = null, msgColor: Int? = null) {
        viewState = state
        when (state) {
            // NONE detaches the view from its parent, so to show it again the caller must add it
            // back to a ViewGroup; the other branches only set VISIBLE.
            PageState.NONE -> {
                visibility = View.GONE
                if (parent != null)
                    (parent as ViewGroup).removeView(this)
            }
            PageState.NO_DATA -> {
                visibility = View.VISIBLE
                // Alpha 00 leaves the empty state see-through, unlike the opaque white background
                // of the error states.
                binding.root.setBackgroundColor(Color.parseColor("#00FFFFFF"))

                //文字颜色
                if (msgColor == null) binding.tvState.setTextColor(Color.parseColor("#FFDE2626"))
                else binding.tvState.setTextColor(msgColor!!)

                // A null msg or img falls back to a default, so updateViewState(PageState.NO_DATA)
                // shows state_empty_text and icon_empty_default with no refresh button.
                binding.tvState.text = msg ?: context.getString(R.string.state_empty_text)
                binding.ivState.setImageResource(img ?: R.mipmap.icon_empty_default)
                binding.tvStateRefresh.visibility = View.GONE
            }
            PageState.NET_ERROR -> {
                visibility = View.VISIBLE
                binding.root.setBackgroundColor(Color.parseColor("#FFFFFFFF"))

                //文字颜色
                if (msgColor == null) binding.tvState.setTextColor(Color.parseColor("#FFDE2626"))
                else binding.tvState.setTextColor(msgColor!!)

                binding.tvState.text = msg ?: context.getString(R.string.state_error_text)
                binding.ivState.setImageResource(img ?: R.mipmap.icon_empty_default)
                binding.tvStateRefresh.visibility = View.VISIBLE
            }
            PageState.SEVER_ERROR -> {
                visibility = View.VISIBLE
                binding.root.setBackgroundColor(Color.parseColor("#FFFFFFFF"))

                //文字颜色
                if (msgColor == null) binding.tvState.setTextColor(Color.parseColor("#FFDE2626"))
                else binding.tvState.setTextColor(msgColor!!)

                binding.tvState.text = msg ?: "服务器异常～"
                binding.ivState.setImageResource(img ?: R.mipmap.icon_empty_default)
                binding.tvStateRefresh.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 点击异常布局回调
     */
    interface PageStateListener {
        fun onClickPageStateErrorView()
    }

}
