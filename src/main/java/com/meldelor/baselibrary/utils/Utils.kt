/*
 * Static helpers, most marked @JvmStatic so Java can call them, cover tap debouncing, opening the
 * dialer, reflective creation of a generic type argument, number checks and phone masking,
 * same-day checks on millisecond timestamps, and saving a bitmap that is then added to the
 * gallery. Only the debouncer keeps state: a shared last-click time that it sets, and later clears
 * from the main looper. Phone masking depends on checkStrIsNum and the shared NUMBER_PATTERN.
 */
package com.meldelor.baselibrary.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.lang.reflect.ParameterizedType
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.regex.Pattern

class Utils {

    companion object {

        /**
         * Shared by every isClick caller; 0 means no click is currently blocking.
         */
        private var lastClickTime: Long = 0

        /**
         * An optional minus sign, digits, then an optional fraction; matches() requires the whole
         * string, e.g. "-12.5" matches but "12." and "+3" do not.
         */
        private val NUMBER_PATTERN: Pattern =
            Pattern.compile("-?[0-9]+(\\.[0-9]+)?")

        /**
         * Returns true when at least timeLimit ms have passed since the last accepted click, and
         * records the new time, e.g. with 800 a tap 300 ms after an accepted one returns false.
         * Rejected taps neither update the time nor schedule a reset.
         */
        @JvmStatic
        fun isClick(timeLimit: Long = 800): Boolean {
            if (System.currentTimeMillis() - lastClickTime < timeLimit) {
                return false
            }
            lastClickTime = System.currentTimeMillis()
            // Clears the block after timeLimit, so the next tap is accepted once the window ends.
            Handler(Looper.getMainLooper()).postDelayed(
                Runnable { lastClickTime = 0 },
                timeLimit
            )
            return true
        }

        /**
         * 打开电话应用
         */
        @JvmStatic
        fun toPhoneApp(context: Context, tel: String) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            val uri = Uri.parse("tel:$tel")
            context.startActivity(Intent(Intent.ACTION_DIAL, uri))
        }

        /**
         * Creates the i-th type argument of o's direct superclass with its no-arg constructor,
         * e.g. for class A : B<User>, getT<User>(a, 0) gives a new User. It returns null on the
         * three caught exceptions, which include a superclass with no type arguments. An
         * out-of-range i still throws, and the cast to T is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> getT(o: Any, i: Int): T? {
            try {
                return ((o.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments[i] as Class<*>).newInstance() as T?
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * 获取时间戳（秒）
         */
        @JvmStatic
        fun getTimeStampByS(): Long {
            // Integer division truncates, e.g. 12345678 ms gives 12345 s.
            return System.currentTimeMillis() / 1000
        }

        /**
         * 手机号码中间4位 ****加密
         */
        @JvmStatic
        fun transformPhone(str: String?): String {
            var str = str
            str = if (str != null) str else ""
            // Only strings matching NUMBER_PATTERN of four or more characters are masked. Others are
            // returned unchanged, and null becomes "".
            if (checkStrIsNum(str)) {
                // Keeps the first three and the last four characters with four asterisks between
                // them, e.g. "13812345678" becomes "138****5678". Inputs of 4 to 6 characters
                // overlap, so "12345" becomes "123****2345".
                str = if (str.length < 4) str else StringBuilder().append(str.subSequence(0, 3)).apply {
                        var i = 0
                        while (i < 4) {
                            this.append("*")
                            i++
                        }
                    }.append(str.substring(str.length - 4)).toString()
            }
            return str
        }

        /**
         * 检测字符串是否是数字
         */
        @JvmStatic
        fun checkStrIsNum(str: String?): Boolean {
            var str = str
            // Null becomes empty, which does not match, so null returns false.
            str = str ?: ""
            return NUMBER_PATTERN.matcher(str).matches()
        }


        /**
         * Both arguments are parsed as epoch milliseconds and compared as yyyy-MM-dd in the
         * default time zone. An empty time returns false, but non-numeric input throws
         * NumberFormatException.
         */
        fun isSameDay(timeCurrent: String, time: String): Boolean {
            return if (TextUtils.isEmpty(time)) {
                false
            } else {
                val format = SimpleDateFormat("yyyy-MM-dd")
                val currentDate = Date(timeCurrent.toLong())
                val date = Date(time.toLong())
                format.format(date).toString() == format.format(currentDate).toString()
            }
        }

        /**
         * 保存图片
         */
        fun getSaveImagePath(context: Context, bmp: Bitmap): String {
            // If getExternalFilesDir returns null, the path falls back to separator + "meldelor".
            val appDir = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: File.separator + "meldelor")
            if (!appDir.exists()) {
                appDir.mkdir()
            }
            // The current milliseconds name the file, so two saves in the same millisecond write
            // to the same file.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            val file = File(appDir, fileName)
            try {
                // use closes the stream, and flag holds compress's result at JPEG quality 80.
                val flag = FileOutputStream(file).use { fos ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos).also { fos.flush() }
                }

                // 其次把文件插入到系统图库
                try {
                    MediaStore.Images.Media.insertImage(
                        context.contentResolver,
                        file.absolutePath, fileName, null
                    )
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }

                // 最后通知图库更新
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(File(file.path))
                    )
                )
                // The gallery insert and the scan broadcast run whatever flag is. Only the return
                // value depends on it, with "" for failure, as for any caught exception.
                return if (flag) {
                    appDir.toString() + "/" + fileName
                } else {
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }
    }
}
