/*
 * Shows an inflated progress indicator whenever the view is attached to a window and hides it
 * again on detach. Both constructors and each attach call showProgressLoading, which also raises
 * the view above its siblings. The companion create method builds an instance from code with only
 * a context.
 */
package com.meldelor.baselibrary.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.meldelor.baselibrary.databinding.ViewHudCustomBinding

class HudCustomView : FrameLayout {
    private val binding: ViewHudCustomBinding

    constructor(context: Context) : super(context) {
        binding = ViewHudCustomBinding.inflate(LayoutInflater.from(context),this,true)
        showProgressLoading()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewHudCustomBinding.inflate(LayoutInflater.from(context),this,true)
        showProgressLoading()
    }

    fun showProgressLoading() {
        binding.pbHud.visibility = View.VISIBLE
        // Raising the view needs a parent, so it does nothing when called from a constructor; the
        // attach callback repeats it once a parent exists.
        this.bringToFront()
    }

    fun hiddenLoading() {
        binding.pbHud.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showProgressLoading()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hiddenLoading()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): HudCustomView {
            return HudCustomView(context)
        }
    }
}
