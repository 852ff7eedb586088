/*
 * Scroll view whose height is capped by the maxHeight attribute, read once in pixels at
 * construction.
 */
package com.meldelor.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.meldelor.uikit.R

class MaxHeightScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {
    private var maxHeight: Int = 0

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 0)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A positive cap replaces the parent's height spec with AT_MOST maxHeight: with a 300px
        // cap, 500px of content measures 300 while 200 stays 200; zero keeps the parent spec.
        val newHeightMeasureSpec = if (maxHeight > 0) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
