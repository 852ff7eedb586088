/*
 * Resolves storage directories, creates a folder and file on demand, writes text into the
 * Downloads collection through MediaStore, and lists the files under a directory tree. All members
 * are companion functions that share no state. The two directory getters gate on isSDCardMounted
 * and return an empty string, not null, when storage or the context is missing. The listing
 * functions recurse depth-first into subdirectories and return null when the starting path cannot
 * be listed.
 */
package com.meldelor.baselibrary.utils.file

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.meldelor.baselibrary.application.BaseApp
import java.io.File
import java.io.IOException
import java.io.OutputStream

class FileUtils {

    companion object{

        /**
         * 判断SD卡是否已挂载
         */
        fun isSDCardMounted():Boolean{
            // Only the fully mounted state counts, so read-only or removed storage returns false.
            return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        }

        /**
         * 获取SD卡根目录
         */
        fun getSDCardRoot(): String {
            val context = BaseApp.context
            // Yields the app-specific Downloads folder under the external files dir, not the card
            // root; an unmounted card, a null context or a null directory each give an empty
            // string.
            if (FileUtils.isSDCardMounted() && context != null) {
                val file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                return file?.path ?: ""
            }
            return ""
        }

        /**
         * 获取系统存储根目录
         * */
        fun getAbsolutePath():String{
            var absolutely = ""
            if (FileUtils.isSDCardMounted()) {
                // From API 30 the public Downloads directory is returned, and below that the
                // external storage root itself; an unmounted card leaves the empty string.
                absolutely = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                } else {
                    Environment.getExternalStorageDirectory().absolutePath
                }
            }
            return absolutely
        }

        /**
         * 创建文件夹和文件
         * */
        fun createMkdirsAndFiles(path: String, filename: String): String {
            /**
             * 传入指定的路径，然后判断路径是否存在，如果不存在则创建文件夹，然后在文件夹中创建文件
             */
            if (path.isBlank()) return ""

            val fileDir = File(path)
            // mkdirs also creates every missing parent; only a thrown exception makes this
            // function return an empty string at this step.
            if (!fileDir.exists()) { // 如果文件夹不存在
                try {
                    fileDir.mkdirs() // 创建文件夹
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }
            }
            //在文件夹中创建文件
            val docFile = File(fileDir, filename)
            // An existing file is left as it is, not truncated; if createNewFile throws, the error
            // is printed and the path is still returned, so the result does not prove the file
            // exists.
            if (!docFile.exists()) {
                try {
                    docFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return docFile.absolutePath
        }


        /**
         * 保存文本文件
         * 仅在Android 11 (API 30) 及以上生效，以下不做任何处理
         * 保存文件必须选择MediaStore中已经定义的文件集格式
         * 参数1：保存的文件内容，文本
         * 参数2：保存的文件名称
         * 参数3：文件所在的目录，与文件名拼接后作为文件路径
         * 参数4：Download目录下的子目录
         * */
        @Throws(IOException::class)
        fun saveTextFileByAndroidQ(content: String, filename: String, path: String, localPath: String) {
            // Below API 30 the call does nothing and writes no file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                var savedUri: Uri? = null  // 保存的位置
                val collection: Uri
                collection = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI  // 外部存储
                } else {  // 不存在SD卡的时候
                    MediaStore.Downloads.INTERNAL_CONTENT_URI  // 手机内置空间
                }
                // This joined path only fills the DATA column; the visible location comes from
                // RELATIVE_PATH.
                val mPath: String = "$path/$filename"
                val mFile = File(mPath)
                val values = ContentValues()
                //mime_type  参数是必须要加的，其它可选
                values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
                values.put(MediaStore.MediaColumns.DATA, mFile.absolutePath)         // Q 已弃用
                // localPath is appended with no separator, so it needs a leading slash: "/logs"
                // gives "Download/logs".
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + localPath)  // 最终在 collection下的文件夹根目录开始添加层级目录，且只能在此文件夹根目录下添加，比如 Download、Music、Movie等根目录，在根下层级可以自己添加
                // A null context or a refused insert leaves savedUri null, and then nothing is
                // written.
                savedUri = BaseApp.context?.contentResolver?.insert(collection, values)
                if (savedUri != null) {
                    var out: OutputStream? = null
                    try {
                        out = BaseApp.context?.contentResolver?.openOutputStream(savedUri)
                        if (out != null) {
                            // Kotlin's toByteArray encodes the text as UTF-8.
                            val byte = content.toByteArray()
                            out.write(byte) // 调用这个方法写入数据
                            out.flush()
                        }
                    } catch (e: Exception) {
                        // Write errors are printed and swallowed; only close in the finally block
                        // can throw, which the @Throws declaration exposes to Java callers.
                        e.printStackTrace()
                    } finally {
                        if (out != null) {
                            out.close()
                        }
                    }
                }
            }
        }

        /**
         * 获取文件夹里所有文件的路径
         * */
        fun getAllFilesPath(dirPath: String?): List<String?>? {
            //递归查询子文件夹(递归查询耗时)
            val dir = File(dirPath)
            if (!dir.exists()) {
                return null
            }
            // listFiles returns null for a path that is not a directory or cannot be read, so
            // passing a regular file as dirPath also gives null.
            val files = dir.listFiles() ?: return null
            val fileNames: MutableList<String?> = ArrayList()
            for (file in files) {
                if (file.isFile) {
                    fileNames.add(file.absolutePath)
                } else if (file.isDirectory) {
                    // Results are flattened depth-first; a subfolder that cannot be listed adds
                    // nothing instead of failing the whole call.
                    getAllFilesPath(file.absolutePath)?.let { fileNames.addAll(it) } //递归
                }
            }
            return fileNames
        }

        /**
         * 获取文件夹里所有文件的名称
         * */
        fun getAllFiles(dirPath: String?): List<String>? {
            //递归查询子文件夹(递归查询耗时)
            val dir = File(dirPath)
            if (!dir.exists()) {
                return null
            }
            val files = dir.listFiles() ?: return null
            val fileNames: MutableList<String> = ArrayList()
            for (file in files) {
                if (file.isFile) {
                    // Only bare names are collected, so same-named files in different subfolders
                    // appear more than once and cannot be told apart.
                    fileNames.add(file.name)
                } else if (file.isDirectory) {
                    getAllFiles(file.absolutePath)?.let { fileNames.addAll(it) } //递归
                }
            }
            return fileNames
        }

    }


}
