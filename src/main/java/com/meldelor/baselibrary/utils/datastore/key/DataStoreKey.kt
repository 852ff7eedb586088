/*
 * String key names for stored values, exposed as JVM static fields so Java callers can read them
 * directly.
 */
package com.meldelor.baselibrary.utils.datastore.key

class DataStoreKey {
    companion object {

        @JvmStatic
        val HOME_CLICK_KEY = "home_click_key"

        /**
         * VIP服务协议
         * */
        @JvmStatic
        val VIP_AGREEMENT = "vip_agreement"

        /**
         * 更新时间
         * */
        @JvmStatic
        val UPDATE_TIME = "update_time"
    }
}
