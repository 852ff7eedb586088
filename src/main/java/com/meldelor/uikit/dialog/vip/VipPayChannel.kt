/*
 * One pay channel entry, with a mutable selection flag for the dialog.
 */
package com.meldelor.uikit.dialog.vip

data class VipPayChannel(var select: Boolean, var type: String, var pay_name: String)
