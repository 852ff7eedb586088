/*
 * Writes each HTTP exchange to Logcat under one tag. It logs the method, URL, protocol, headers
 * and any plaintext request body, then the status, elapsed time and response body. The response
 * body is fully buffered and read from a clone, so the returned response still carries its whole
 * body. Compressed, binary or body-less responses are logged without content, and a failure from
 * proceed is logged and rethrown.
 */
package com.meldelor.managerlibrary.manage.net.interceptor

import android.util.Log

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.http.promisesBody

import okio.Buffer

import org.json.JSONArray
import org.json.JSONObject

/**
 *@ 功能描述：okhttp 打印日志
 */
class LoggingInterceptor : Interceptor {
    
    
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBody = request.body
        val hasRequestBody = requestBody != null

        val connection = chain.connection()
        // With no connection, as in an application-level interceptor, the protocol shown falls
        // back to HTTP/1.1.
        val protocol = connection?.protocol() ?: Protocol.HTTP_1_1
        var requestStartMessage = ("--> " + request.method + ' '.toString() + request.url + ' '.toString()
                + protocol)

        Log.e("meldelor", "开始============================================================")

        Log.e("meldelor",requestStartMessage)

        printHeader(requestBody, request.headers)
        if (hasRequestBody) {
            // 将请求体写入缓冲区后读取打印
            val buffer = Buffer()
            // The body is copied into a separate buffer for logging. The request itself is
            // forwarded unchanged below.
            requestBody?.writeTo(buffer)
            var charset: Charset? = UTF8
            val contentType = requestBody?.contentType()
            contentType?.let {
                // The charset comes from the body's content type when it declares one, otherwise
                // it stays UTF-8.
                charset = it.charset(UTF8)
            }

            // Bodies whose first code points include non-whitespace control characters are treated
            // as binary and not printed.
            if (isPlaintext(buffer)) {
                Log.e("meldelor", buffer.readString(charset!!))
            }
        }

        Log.e("meldelor","============================================================")
        Log.e("meldelor"," ")
        // The timer covers only proceed, so the reported milliseconds are the downstream network
        // time.
        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
            Log.e("meldelor", "============================================================")
        } catch (e: Exception) {
            Log.e("meldelor", "============================================================")
            Log.e("meldelor","<-- error: $e")
            Log.e("meldelor", "============================================================")
            // The error is rethrown so callers still see the failure; it is only logged here.
            throw e
        }

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body
        val contentLength = responseBody!!.contentLength()
        // A length of -1 means the server gave none, for example with chunked transfer. It is
        // shown as unknown length.
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "未知长度"

        Log.e("meldelor","<-- ${response.code} ${response.message} ${response.request.url} " + "($tookMs" + "ms, $bodySize)")

        // Responses that carry no body, such as replies to HEAD or 204/304 statuses, end the log
        // here.
        if (!response.promisesBody()) {
            Log.e("meldelor", "<-- 结束")
        }else if (bodyEncoded(response.headers)) {
            Log.e("meldelor", "<-- 结束")
        } else{
            val source = responseBody.source()
            // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer without
            // consuming it, so the caller can still read it afterwards.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            var charset: Charset? = UTF8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8)
                    charset?:let { charset = UTF8 }
                } catch (e: UnsupportedCharsetException) {
                    Log.e("meldelor", "error")
                    Log.e("meldelor", "<-- 结束")
                    // For an unknown charset the response is returned without logging its body or
                    // the closing separator.
                    return response
                }

            }

            if (!isPlaintext(buffer)) {
                Log.e("meldelor", "<-- 结束")
                return response
            }

            // Only a known zero length is skipped. An unknown length of -1 still prints whatever
            // was buffered.
            if (contentLength != 0L) {
                // Reading from a clone leaves the shared buffer intact for whoever consumes the
                // response next.
                var logString = buffer.clone().readString(charset!!)
                // 格式化请求响应
                try {
                    // Text that looks like a JSON object or array is re-serialized in compact
                    // form. If parsing fails, the exception is swallowed and the raw text is kept.
                    if (logString.startsWith("{") && logString.endsWith("}")) {
                        logString = JSONObject(logString).toString()
                    } else if (logString.startsWith("[") && logString.endsWith("]")) {
                        logString = JSONArray(logString).toString()
                    }
                } catch (e: Exception){

                }
                // Long bodies are split into 3072-character pieces, each logged as its own entry.
                showLogCompletion(logString, 3072)
            }

            Log.e("meldelor", "<-- 结束")
        }
        Log.e("meldelor", "============================================================")
        return response
    }

    /**
     * Content-Type is taken from the body and printed first. The header loop therefore skips it,
     * along with Content-Length.
     */
    private fun printHeader(requestBody: RequestBody?, headers: Headers) {
        Log.e("meldelor","Content-Type: ${requestBody?.contentType()}")
        // 遍历请求头
        var i=0
        val count = headers.size
        while (i < count){
            val name = headers.name(i)
            // Content-Type 已经在上面打印过了，Content-Length 不打印
            if (!"Content-Type".equals(name, ignoreCase = true) &&
                !"Content-Length".equals(name, ignoreCase = true)){
                Log.e("meldelor","$name: ${headers.value(i)}")
            }
            i++
        }
    }

    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        // A missing header or identity counts as not encoded. Any other value, compared
        // case-insensitively, counts as encoded.
        return contentEncoding!=null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    companion object {
        private val UTF8 = Charset.forName("UTF-8")

        /**
         * Checks at most 16 code points from the first 64 bytes, so a 10-byte buffer copies all 10
         * bytes. A cut-off multi-byte sequence raises EOFException and counts as binary.
         */
        private fun isPlaintext(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = if (buffer.size < 64) buffer.size else 64
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }
        /**
         * Recursively logs fixed-size pieces. For a 7000-character string with showCount 3072, it
         * logs 0–3072 and recurses on 3928 characters. That call logs 3072 more, and the last 856
         * characters are logged directly.
         */
        private fun showLogCompletion(log: String,showCount: Int){
            if (log.length > showCount){
                val subLog = log.substring(0,showCount)
                Log.e("meldelor",subLog+"")
                if ((log.length - showCount) > showCount){
                    showLogCompletion(log.substring(showCount,log.length), showCount)
                }else{
                    Log.e("meldelor",log.substring(showCount,log.length)+"")
                }
            }else{
                Log.e("meldelor",log+"")
            }
        }
    }


}
