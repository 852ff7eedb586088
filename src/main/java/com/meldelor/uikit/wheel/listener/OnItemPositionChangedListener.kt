package com.meldelor.uikit.wheel.listener

import com.meldelor.uikit.wheel.WheelView

/**
 * Both positions are indexes, and oldPosition is reported alongside newPosition.
 */
interface OnItemPositionChangedListener {
    /**
     * 项目位置变化监听器
     *
     * @param wheelView 滚轮视图对象
     * @param oldPosition 变化前的位置索引
     * @param newPosition 变化后的位置索引
     */
    fun onItemChanged(wheelView: WheelView?, oldPosition: Int, newPosition: Int)
}
