/*
 * Holds a certificate URL string and an integer version as one mutable value.
 */
package com.meldelor.commonlibrary.bean.oaid

data class OaidInfoBean(
    var oaid_cert_url : String,
    var version : Int
)
