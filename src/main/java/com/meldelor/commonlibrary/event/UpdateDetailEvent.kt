package com.meldelor.commonlibrary.event

/**
 * 作用: 刷新详情
 */
class UpdateDetailEvent {

}
