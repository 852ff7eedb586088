package com.meldelor.baselibrary.base.viewmodel

/**
 * token 失去的时候，发送此事件
 */
class TokenLoseEvent {

}
