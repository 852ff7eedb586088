package com.meldelor.commonlibrary.event

/**
 * 作用: 分享回调事件
 */
class WxShareEvent {
}
