/*
 * Holds three nullable string fields, so any of them may be null.
 */
package com.meldelor.mine.index.adapter.bean

data class KeFuWxBean(
    val corp_id: String?,
    val kf_url: String?,
    val userinfo_txt: String?
)
