/*
 * Downloads a PEM certificate into a given directory with OkHttp and names it from a string
 * resource plus the version. It returns early, with no callback, when the URL is empty or a file
 * for that version already exists. The response body is streamed into a RandomAccessFile from
 * offset zero. A read error deletes the partial file and reports through the same failure path.
 * Results reach the listener on OkHttp's callback thread, and success carries the directory path,
 * not the file path.
 */
package com.meldelor.managerlibrary.manage.oaid.manager

import android.text.TextUtils
import android.util.Log
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.managerlibrary.R
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class OaidDownUtil {
    private val TAG = "OaidDownUtil"
    private var client: OkHttpClient? = null

    fun startDownload(
        locationPath: String?,
        url: String,
        version: Int,
        listener: IOaidCertListener?
    ) {
        if (TextUtils.isEmpty(url)) {
            BaseLog.makeLog(javaClass, "证书路径为空：$version===$url")
            return
        }

        val file: File = File(locationPath)
        if (!file.exists()) {
            file.mkdirs()
        }

        // For version 3 the name is the resource text followed by "3.pem". If the app instance is
        // null, the nullable plus gives "null3.pem".
        val fileName = BaseApp.instance?.getString(R.string.oaid_file_name).plus(version).plus(".pem")
        val downFile = File(file, fileName)
        // Because of this check, a certificate already saved for a version is never fetched again.
        if (downFile.exists()) {
            BaseLog.makeLog(javaClass, "证书已存在：$version===$fileName")
            return
        }
        Log.i(TAG, "startDownload：$url---$version----$url")

        val startPosition = 0

        // The start offset is fixed at 0, so this Range header asks for the whole file.
        val request: Request = Request.Builder()
            .addHeader("Range", "bytes=$startPosition-")
            .url(url)
            .build()

        client = OkHttpClient()
        client!!.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                BaseLog.makeLog(javaClass, "证书下载失败：$version===$url")
                listener?.getOaidCertFail("证书下载失败：" + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                BaseLog.makeLog(javaClass, "开始下载证书：$version===$url")
                // A non-2xx response is closed at once and reported by its status code.
                if (!response.isSuccessful) {
                    response.close()
                    listener?.getOaidCertFail("证书下载失败：" + response.code)
                    return
                }
                val body: ResponseBody = response.body!!
                // contentLength is -1 when the server sends no length. The total is only logged,
                // so that value does no harm.
                val totalLength = startPosition + body.contentLength()
                Log.i(TAG, "totalLength: $totalLength----")
                val ins: InputStream = body.byteStream()
                val buf = ByteArray(2048)
                var len = 0
                var targetpostion = startPosition.toLong()
                val raf = RandomAccessFile(downFile, "rw")
                //将文件的写入位置移动到 targetposition 处
                raf.seek(targetpostion)
                try {
                    // Copies in 2048-byte chunks until read returns -1. targetpostion advances by
                    // each chunk's length.
                    while ((ins.read(buf, 0, buf.size).also { len = it }) != -1) {
                        raf.write(buf, 0, len)
                        targetpostion += len.toLong()
                    }
                } catch (e: IOException) {
                    // A partial file would pass for the whole cert later, so it is removed.
                    raf.close()
                    downFile.delete()
                    // Calling onFailure gives the listener the same message format as a network
                    // error.
                    onFailure(call, e)
                    return
                }
                Log.i(TAG, "totalNum==$targetpostion---")
                BaseLog.makeLog(javaClass, "下载证书完成：$version===$url")
                body.close()
                // Passes the folder, not the .pem file, so callers must rebuild the file name
                // themselves.
                listener?.getOaidCertSuccess(file.absolutePath)
            }
        })
    }
}
