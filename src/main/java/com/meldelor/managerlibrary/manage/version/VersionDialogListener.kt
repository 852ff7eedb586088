/*
 * Callbacks for VersionDialog's buttons; onCancel does nothing by default.
 */
package com.meldelor.managerlibrary.manage.version

interface VersionDialogListener {
    /**
     * App 更新
     */
    fun onCommit()

    /**
     * 关闭弹窗
     */
    fun onCancel() {}
}
