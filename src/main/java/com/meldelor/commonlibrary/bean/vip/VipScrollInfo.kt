/*
 * Holds three required strings with no defaults, so callers must supply each.
 */
package com.meldelor.commonlibrary.bean.vip

data class VipScrollInfo(
    var name:String,
    var head_img:String,
    var info:String
)
