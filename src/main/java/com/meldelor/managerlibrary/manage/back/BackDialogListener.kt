/*
 * Callbacks BackDialog invokes after dismissing itself on VIP or exit taps.
 */
package com.meldelor.managerlibrary.manage.back

interface BackDialogListener {

    fun onVipClick()
    fun onExitClick()

}
