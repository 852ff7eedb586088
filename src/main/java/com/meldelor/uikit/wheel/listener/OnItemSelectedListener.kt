/*
 * Callback that reports the position of a selected wheel item with its adapter.
 */
package com.meldelor.uikit.wheel.listener

import com.meldelor.uikit.wheel.WheelView
import com.meldelor.uikit.wheel.adapter.ArrayWheelAdapter

interface OnItemSelectedListener {
    fun onItemSelected(wheelView: WheelView?, adapter: ArrayWheelAdapter<*>?, position: Int)
}
