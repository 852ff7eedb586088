/*
 * Holds four strings and a Boolean flag; every constructor argument is required.
 */
package com.meldelor.commonlibrary.bean.config

data class AppOpenBean(
    var about_us: String,
    var privacy_agreement: String,
    var user_agreement: String,
    var sports_risk_info: String,
    var app_review: Boolean // app是否审核
)
