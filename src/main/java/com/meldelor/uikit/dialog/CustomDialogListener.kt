/*
 * Callback for the two dialog buttons: confirm and cancel.
 */
package com.meldelor.uikit.dialog

interface CustomDialogListener {
    //确定
    fun onCommit()

    //取消
    fun onCancel()
}
