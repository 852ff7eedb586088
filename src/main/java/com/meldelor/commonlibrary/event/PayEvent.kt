/*
 * Holds a mutable payment type and channel; the setters overwrite the defaults of 0 and "wechat".
 */
package com.meldelor.commonlibrary.event

class PayEvent {
    var type = 0
    var channel = "wechat"

    fun setPayType(payType: Int) {
        type = payType
    }

    fun setPayChannel(payChannel:String) {
        channel = payChannel
    }
}
