/*
 * Callbacks reporting a wheel's vertical scroll offset and its scroll state changes.
 */
package com.meldelor.uikit.wheel.listener

import com.meldelor.uikit.wheel.WheelView

interface OnScrollChangedListener {
    fun onScrollChanged(wheelView: WheelView?, scrollOffsetY: Int)
    fun onScrollStateChanged(wheelView: WheelView?, state: Int)
}
