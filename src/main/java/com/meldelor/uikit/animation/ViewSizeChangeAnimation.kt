/*
 * Animates a view inside a RelativeLayout from the size it had when the animation started to a
 * target size, while fading a second content view in or out. initialize records the start width
 * and height, then each frame applyTransformation interpolates the layout params and alpha and
 * requests layout on both views.
 */
package com.meldelor.uikit.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.RelativeLayout

class ViewSizeChangeAnimation(
    var view: View,
    var targetWidth: Int,
    var targetHeight: Int,
    var topMargin: Int,
    var contentView: View,
    var isShow: Boolean
) : Animation() {

    var initWidth: Int = 0
    var initHeight: Int = 0

    override fun willChangeBounds(): Boolean {
        return true
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val params = view.layoutParams as RelativeLayout.LayoutParams
        // Linear interpolation: with initHeight 100, targetHeight 300 and interpolatedTime 0.5,
        // this gives 100 + 200 * 0.5 = 200.
        params.height = (initHeight + (targetHeight - initHeight) * interpolatedTime).toInt()
        params.width = (initWidth + (targetWidth - initWidth) * interpolatedTime).toInt()
        if (isShow) {
            params.topMargin = topMargin
            contentView.alpha = 1 * interpolatedTime
        } else {
            params.topMargin = 0
            contentView.alpha = 1 * (1 - interpolatedTime)
        }
        view.requestLayout()
        contentView.requestLayout()
    }


    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        initWidth = width
        initHeight = height
        super.initialize(width, height, parentWidth, parentHeight)
    }
}
