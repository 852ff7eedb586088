/*
 * Holds the scroll image list, which starts empty when not supplied.
 */
package com.meldelor.commonlibrary.bean.vip

data class VipBannerBean(var scroll_img_list: ArrayList<String> = ArrayList())
