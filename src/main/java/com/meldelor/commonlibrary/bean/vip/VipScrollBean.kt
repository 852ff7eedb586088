/*
 * Groups plain strings with VipScrollInfo entries; both mutable lists default to empty.
 */
package com.meldelor.commonlibrary.bean.vip

import java.util.ArrayList

data class VipScrollBean(
    var scroll_txt_list: ArrayList<String> = ArrayList(),
    var scroll_info_list: ArrayList<VipScrollInfo> = ArrayList()
)
