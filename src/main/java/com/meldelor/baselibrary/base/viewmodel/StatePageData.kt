/*
 * Holds the settings for a state page: layout state, image, message, message colour, transparency
 * and top and bottom offsets. Each setter assigns its field and returns this same instance, so
 * calls can be chained. isShow is fixed at construction and defaults to false. state starts as
 * NONE, image, message and colour start null, and the offsets start at zero.
 */
package com.meldelor.baselibrary.base.viewmodel

import com.meldelor.baselibrary.widget.state.PageState

class StatePageData(val isShow: Boolean=false) {

//     state 布局类型
    var state : PageState = PageState.NONE
//     图片
    var img : Int ?= null
//     状态信息
    var msg : String ?= null
//     状态信息颜色
    var msgColor : Int ?= null
//     是否透明
    var isTransparent : Boolean = false
//     与顶部的距离
    var topOffset : Int = 0
//     与底部的距离
    var bottomOffset : Int = 0

    fun state(state: PageState): StatePageData {
        this.state = state
        return this
    }

    fun img(img: Int): StatePageData {
        this.img = img
        return this
    }

    fun msg(msg: String): StatePageData {
        this.msg = msg
        return this
    }

    fun msgColor(msgColor: Int): StatePageData {
        this.msgColor = msgColor
        return this
    }

    fun isTransparent(isTransparent: Boolean): StatePageData {
        this.isTransparent = isTransparent
        return this
    }

    fun topOffset(topOffset: Int): StatePageData {
        this.topOffset = topOffset
        return this
    }

    fun bottomOffset(bottomOffset: Int): StatePageData {
        this.bottomOffset = bottomOffset
        return this
    }


}
