/*
 * Mutable fields of one VIP price option, shown by the price list.
 */
package com.meldelor.uikit.dialog.vip

data class VipPrice(var id:String
    ,var name:String
,var sum_day:Int,var money:String,var remark:String
,var sale_info:String,var original_price_tag:String,var name_remark_tag:String
,var view_type:Int)
