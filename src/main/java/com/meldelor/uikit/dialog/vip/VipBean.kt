/*
 * Holds a VIP status of a caller-chosen type, a price list, pay channels and a recharge URL.
 */
package com.meldelor.uikit.dialog.vip

data class VipBean<T>(
    var `vip_status`: T,
    var `prices`: ArrayList<VipPriceInfo> = arrayListOf(),
    var `pay_channel`: ArrayList<VipPayChannel> = arrayListOf(),
    var `recharge_url`: String
)
