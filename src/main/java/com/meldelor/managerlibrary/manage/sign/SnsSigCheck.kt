/*
 * Builds request signatures from a parameter map and a secret, with the URL-encoding step exposed
 * on its own.
 */
package com.meldelor.managerlibrary.manage.sign

import android.util.Base64
import java.net.URLEncoder
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Request signature: Base64(HMAC-SHA1(secret, encodeUrl("k1=v1&k2=v2…"))) over the parameters
 * sorted by key.
 */
object SnsSigCheck {

    /**
     * URLEncoder writes a space as + and leaves * as is; both are rewritten, so "a b*" becomes
     * "a%20b%2A".
     */
    @JvmStatic
    fun encodeUrl(input: String): String =
        URLEncoder.encode(input, "UTF-8").replace("+", "%20").replace("*", "%2A")

    @JvmStatic
    fun makeSig(params: HashMap<String, String>, secret: String): String {
        // The joined string is encoded as a whole, so {b=2, a=1} signs "a%3D1%26b%3D2".
        val source = encodeUrl(params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" })
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA1"))
        return Base64.encodeToString(mac.doFinal(source.toByteArray()), Base64.NO_WRAP)
    }
}
