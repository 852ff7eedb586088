package com.meldelor.commonlibrary

/**
 * Keys handed to the analytics SDK at start; the channel matches the UMENG_CHANNEL meta-data.
 */
object CommonConfig {
    const val umAppkey = "UMENG_APP_KEY_PLACEHOLDER"
    const val umChannel = "easyfit"
}
