/*
 * A LinearLayout whose background is a solid rounded rectangle built from two fields, a corner
 * radius and a colour. Every constructor and both setters rebuild the drawable, so each change
 * shows at once. The colour starts from a colour resource, and the radius stays 0 until
 * setCornerRadius is called.
 */
package com.meldelor.baselibrary.widget.loading.kprogresshud

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.meldelor.baselibrary.R

/**
 * HUD 的圆角纯色背景
 */
class BackgroundLayout : LinearLayout {
    private var mCornerRadius = 0f
    private var mBaseColor = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // All three constructors call this, so the default colour and background exist before any
        // setter runs.
        mBaseColor = ContextCompat.getColor(context, R.color.kprogresshud_default_color)
        initBackground()
    }

    fun setCornerRadius(radius: Float) {
        mCornerRadius = radius
        initBackground()
    }

    fun setBaseColor(color: Int) {
        mBaseColor = color
        initBackground()
    }

    /**
     * A fresh drawable each time, so a shared one is never mutated.
     */
    private fun initBackground() {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(mBaseColor)
        drawable.setCornerRadius(mCornerRadius)
        background = drawable
    }
}
