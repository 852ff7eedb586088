/*
 * Pairs a VipPrice with a coupon_user_id as one price-list item.
 */
package com.meldelor.uikit.dialog.vip

data class VipPriceInfo(var price:VipPrice,var coupon_user_id:String)
