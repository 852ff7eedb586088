/*
 * Turns a string map into a JSON request body with the JSON media type and UTF-8 charset.
 */
package com.meldelor.managerlibrary.manage.net

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class RetrofitHelper {

    companion object {
        fun createBody(mutableMap: MutableMap<String, String>): RequestBody {
            val jsonObject = JSONObject()
            try {
                // Every value is put as a JSON string, so a map of "page" to "1" becomes
                // {"page":"1"}, and an empty map gives {}.
                for (item in mutableMap) {
                    jsonObject.put(item.key, item.value)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body = jsonObject.toString()
            return body.toRequestBody("application/json; charset=utf-8".toMediaType())
        }
    }
}
