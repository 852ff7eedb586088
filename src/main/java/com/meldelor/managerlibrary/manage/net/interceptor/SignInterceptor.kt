/*
 * Signs POST form requests. The form is rebuilt with appid and a millisecond create_time in front,
 * and every original field is copied into both the new form and a name-to-value map.
 * SnsSigCheck.makeSig computes a signature from that map, which is appended as sig. Other methods
 * and non-form bodies pass through unchanged.
 */
package com.meldelor.managerlibrary.manage.net.interceptor

import com.meldelor.managerlibrary.manage.sign.SnsSigCheck

import java.io.IOException

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 描述：sig处理
 */
class SignInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val builder: Request.Builder = originalRequest.newBuilder()
        // Only a POST with a FormBody is rewritten. Anything else goes through builder.build()
        // identical to the original.
        if (originalRequest.method == "POST") {
            var body = originalRequest.body
            if (body is FormBody) {
                var oldBody = body
                // The map is what gets signed. Being a HashMap, a field name repeated in the form
                // keeps only its last value here, while the form keeps every copy.
                val map = HashMap<String, String>(

                )
                val newFormBuilder: FormBody.Builder = FormBody.Builder()

                // 生成签名参数
                newFormBuilder.addEncoded("appid", "APP_ID_PLACEHOLDER")

                val longTime = System.currentTimeMillis()

                // create_time is the current epoch time in milliseconds as a decimal string, so
                // the signature changes on every call.
                val create_time = longTime.toString()

                newFormBuilder.addEncoded("create_time", create_time)

                map["appid"] = "APP_ID_PLACEHOLDER"
                map["create_time"] = create_time

                for (i in 0 until oldBody.size) {
                    if (oldBody.encodedName(i) == "mac") {
                        // mac is sent re-encoded through SnsSigCheck.encodeUrl, while the map
                        // keeps its original encoded value for signing.
                        val encodeUrl = SnsSigCheck.encodeUrl(oldBody.encodedValue(i))
                        newFormBuilder.addEncoded(oldBody.encodedName(i), encodeUrl)
                        map[oldBody.encodedName(i)] = oldBody.encodedValue(i)
                    } else if (oldBody.encodedName(i) == "answer_ids") {
                        // answer_ids and access_token use the decoded value both in the form and
                        // in the signed map. addEncoded then sends that value without further
                        // encoding.
                        newFormBuilder.addEncoded(
                            oldBody.encodedName(i),
                            oldBody.value(i)
                        )
                        map[oldBody.encodedName(i)] = oldBody.value(i)
                    } else if (oldBody.encodedName(i) == "access_token") {
                        newFormBuilder.addEncoded(oldBody.encodedName(i), oldBody.value(i))
                        map[oldBody.encodedName(i)] = oldBody.value(i)
                    } else {
                        newFormBuilder.addEncoded(
                            oldBody.encodedName(i),
                            oldBody.encodedValue(i)
                        )
                        map[oldBody.encodedName(i)] = oldBody.encodedValue(i)
                    }
                }
                val signature: String =
                    SnsSigCheck.makeSig(map, "APP_SECRET_PLACEHOLDER&")

                // sig is added with add, which percent-encodes it, and it comes after all the
                // signed fields.
                newFormBuilder.add("sig", signature)
                builder.post(newFormBuilder.build())
            }
        }
        return chain.proceed(builder.build())
    }
}
