/*
 * Callback that the share methods use to report a share outcome or an error message.
 */
package com.meldelor.managerlibrary.manage.share

interface ISendWxCallBack {

    /**
     * 分享成功
     */
    fun onSendSucess()

    /**
     * 分享失败
     * 1. 未安装微信
     */
    fun onError(msg: String)

}
