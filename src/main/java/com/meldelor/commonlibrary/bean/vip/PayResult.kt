package com.meldelor.commonlibrary.bean.vip

/**
 * The result map of an Alipay payment: resultStatus "9000" means paid.
 */
class PayResult(rawResult: Map<String?, String?>) {
    val resultStatus: String? = rawResult["resultStatus"]
    val result: String? = rawResult["result"]
    val memo: String? = rawResult["memo"]
}
