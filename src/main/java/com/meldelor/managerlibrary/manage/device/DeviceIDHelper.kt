/*
 * Produces a device identifier and stores it in files so that later calls can return the same
 * value. getUniquePsuedoID hashes a string built from Build property lengths and pairs it with a
 * second hash. That second hash comes, in order of preference, from the reflected build serial,
 * the first hardware MAC address, or a key kept in files. For the file case, createIdFile reads or
 * generates a key in a hashed-name file under the SD card root. It lets any key found in a shared
 * meldelor/device.txt override it, then seeds device.txt if it is missing. getSDDeviceKey reads
 * device.txt through a MediaStore Downloads query on API 30 and above, and as a plain File below
 * that.
 */
package com.meldelor.managerlibrary.manage.device

import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.utils.file.FileUtils
import com.meldelor.baselibrary.utils.log.BaseLog
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.NetworkInterface
import java.net.SocketException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Random
import java.util.UUID

/**
 * Has no instance state. Every member sits in the companion object, and nothing caches the key
 * between calls, so each call goes back to the build fields, the interfaces or the files.
 */
class DeviceIDHelper {

    companion object {

        /**
         * Fallback serial used when the reflected serial is "unknown" or cannot be read. The
         * last-resort UUID then depends only on the build-property string.
         */
        private val DEFUALTVALUE = "serial"
        /**
         * Keys of the map returned by getUniquePsuedoID. Every return path of that method fills
         * both of them.
         */
        const val UID_KEY = "UID_KEY"
        const val UID_TYPE = "UID_TYPE"

        /**
         * First non-empty hardware MAC address, colon separated
         */
        fun getHightMac(): String {
            // Interfaces are visited in enumeration order. Any interface whose hardware address is
            // null or empty is skipped, and the first one that has an address wins. With Byte
            // arguments, %02X prints two uppercase hex digits even for negative bytes, so
            // 0x02,0xAB becomes "02:AB:" and then "02:AB" once the trailing colon is removed.
            try {
                val all: List<NetworkInterface> =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                for (nif in all) {
                    val macBytes = nif.hardwareAddress
                    if (macBytes == null || macBytes.isEmpty()) {
                        continue
                    }
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        res1.append(String.format("%02X:", b))
                    }
                    if (res1.isNotEmpty()) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    return res1.toString()
                }
            } catch (ex: SocketException) {
                ex.printStackTrace()
            }
            // Reached when no interface has an address or when the enumeration throws. The caller
            // treats this blank result as "no MAC" and moves on to the file tier.
            return ""
        }


        /**
         * Return pseudo unique ID
         * @return map holding the ID under UID_KEY and its source under UID_TYPE
         *         ("0" serial or default, "1" MAC, "2" ID file)
         */
        @Throws(IOException::class)
        fun getUniquePsuedoID(): Map<String, String>  {
            val map = HashMap<String, String>()
            // one digit per build property, taken from the length of its value
            val devIdShort = "35" +
                    Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.CPU_ABI.length % 10 +
                    Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 +
                    Build.HOST.length % 10 + Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                    Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                    Build.TAGS.length % 10 + Build.TYPE.length % 10 + Build.USER.length % 10
            // devIdShort above is "35" followed by thirteen digits. Because the left operand is a
            // String, each length % 10 is appended rather than summed. A BOARD of length 7 adds
            // "7" and a HOST of length 12 adds "2", giving a 15-character string whose hashCode
            // becomes the UUID's high half.
            var serial: String? = null
            var key : String

            try {
                // Build.SERIAL is a static field, so get(null) reads it without an instance. Any
                // exception from the lookup or the read falls through to the default value below.
                serial = Build::class.java.getField("SERIAL").get(null)?.toString()
                if ("unknown" != serial) {
                    // Both hashes are 32-bit Ints widened with sign extension. A hash of -1
                    // therefore becomes 0xFFFFFFFFFFFFFFFF, and a positive hash leaves the upper
                    // 32 bits of that half as zeros.
                    key = UUID(devIdShort.hashCode().toLong(), serial.hashCode().toLong()).toString()
                    map[UID_KEY] = key
                    map[UID_TYPE] = "0"
                    return map
                }
                // From here on the serial is the fixed default, so the serial tier below no longer
                // varies by device except through devIdShort.
                serial = DEFUALTVALUE
            } catch (e: Exception) {
                serial = DEFUALTVALUE
            }

            val mac = getHightMac()
            if(mac.isNotBlank()){
                key = UUID(devIdShort.hashCode().toLong(), mac.hashCode().toLong()).toString()
                map[UID_KEY] = key
                map[UID_TYPE] = "1"
            }else{
                // The file tier returns "" only when its file cannot be created. In that case the
                // code drops to the serial-based key, which is also tagged "0".
                key =  createIdFile()
                if(key.isNotBlank()){
                    map[UID_KEY] = key
                    map[UID_TYPE] = "2"
                }else{
                    key = UUID(devIdShort.hashCode().toLong(), serial.hashCode().toLong()).toString()
                    map[UID_KEY] = key
                    map[UID_TYPE] = "0"
                }
            }

            return map
        }


        /**
         * Keeps a key in FileUtils.getSDCardRoot() + "/meldelor/" + <MD5 of a fixed string> +
         * ".txt". The file is created if missing, and a new key is generated if the file is blank.
         * A non-blank device.txt key replaces the file's content, and device.txt is written only
         * when it does not yet exist. The result is "" only if the key file cannot be created.
         */
        @Throws(IOException::class)
        private fun createIdFile(): String {
            // Hashing a constant gives the same 32-character file name on every run, so later
            // calls find the same file.
            val fileName = md5Decode32("meldelor_uid")
            val filePath: String = FileUtils.getSDCardRoot() + "/meldelor/" + fileName + ".txt"
            val keyFile = File(filePath)
            // The mkdirs result is ignored. A createNewFile failure is what makes this method
            // return "".
            if (!keyFile.exists()) {
                val keyFileDir = keyFile.parentFile
                keyFileDir?.mkdirs()
                try {
                    keyFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    return ""
                }
            }

            // The trim removes the newline that write2File appends after every write.
            var uuma = readFile(filePath).trim()
            if (uuma.isBlank()) {
                // The new key pairs the hash of the current millisecond time string with the hash
                // of 16 random letters and digits. The file is blank at this point, so appending
                // leaves just the key plus a newline.
                val time = System.currentTimeMillis().toString()
                val rad = getStringRandom(16)
                uuma = UUID(time.hashCode().toLong(), rad.hashCode().toLong()).toString()
                write2File(filePath, uuma, true)
            }


            var sdDeviceKey = getSDDeviceKey().trim()
            if (sdDeviceKey.isNotBlank()) {
                // Append is false here, so the file is truncated and both files end up holding the
                // same key.
                write2File(filePath, sdDeviceKey,false)
                uuma = sdDeviceKey
            }

            // device.txt is written only when it is absent, so this call seeds it on a first run
            // and never overwrites an existing key.
            createSDDeviceFile(uuma)

            return uuma
        }


        /**
         * get random letters and digits
         */
        private fun getStringRandom(length: Int): String {
            // Each position flips a coin between a letter and a digit, so the result has exactly
            // length characters.
            var str = ""
            val random = Random()
            for (i in 0 until length) {
                val whatIsNext: String = if (random.nextInt(2) % 2 == 0) {
                    "char"
                } else {
                    "num"
                }
                when {
                    "char".equals(whatIsNext, ignoreCase = true) -> {
                        val charOrNum = random.nextInt(2) % 2 == 0
                        // The letter is uppercase when the second coin is true (base 65) and
                        // lowercase otherwise (base 97). For example, nextInt(26) = 2 gives 'C' or
                        // 'c'.
                        val temp: Int = random.nextInt(26) + if (charOrNum) {
                            65
                        } else {
                            97
                        }
                        str += temp.toChar()
                    }
                    "num".equals(whatIsNext, ignoreCase = true) -> {
                        str += random.nextInt(10)
                    }
                }
            }
            return str
        }


        /**
         * String to File
         */
        private fun write2File(path: String, str: String, isadd: Boolean) {
            // isadd true appends and false truncates, and a newline follows each write. When the
            // writer cannot be opened, nothing is written. Errors are printed, not thrown, and the
            // finally block closes the writer even when the write fails.
            val bufferedWriter: BufferedWriter =
                try {
                    BufferedWriter(FileWriter(path, isadd))
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }

            try {
                bufferedWriter.write(str)
                bufferedWriter.newLine()
                bufferedWriter.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    bufferedWriter.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }


        /**
         * md5 32
         */
        private fun md5Decode32(content: String): String {
            // Returns 32 lowercase hex characters for the 16-byte digest. Checked exceptions are
            // rethrown wrapped in RuntimeException.
            val digest: MessageDigest
            try {
                digest = MessageDigest.getInstance("MD5")
                val bytes = digest.digest(content.toByteArray(Charset.forName("UTF-8")))
                val builder = StringBuilder(bytes.size * 2)
                // 字节数组转换为 十六进制 数
                for (b in bytes) {
                    // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"). The zero
                    // padding below makes 10 print as "0a", which keeps every byte at two
                    // characters.
                    val i = b.toInt() and 0xFF
                    if (i < 0x10) {
                        builder.append("0")
                    }
                    builder.append(Integer.toHexString(i))
                }
                return builder.toString()
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException("NoSuchAlgorithmException", e)
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException("UnsupportedEncodingException", e)
            }
        }


        /**
         * read file to string
         */
        private fun readFile(path: String): String {
            // Returns "" when the file cannot be opened or when a read throws, and any partial
            // content is discarded in that case. Chunks of up to 1024 bytes are each decoded as
            // UTF-8 and concatenated until read returns -1.
            var content = ""
            val file = File(path)
            val fin: FileInputStream
            fin = try {
                FileInputStream(file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return content
            }

            val buffer = ByteArray(1024)
            val sb = StringBuilder("")
            var num = 0
            try
            {
                num=fin.read(buffer)
                while (num>0)
                {
                    sb.append(String(buffer,0,num,Charsets.UTF_8))
                    num=fin.read(buffer)
                }
                fin.close()
            }
            catch (e: IOException) {
                e.printStackTrace()
                return  ""
            }
            return sb.toString()
        }

       /**
        * Turns the path into a content URI through FileProvider, using the authority packageName +
        * ".fileprovider", and reads it through the ContentResolver. It returns "" when there is no
        * context or when opening fails, and a null stream yields an empty result.
        */
       private  fun readFileByAndroidR(path:String):String{
           val file = File(path)
           val context = BaseApp.context ?: return ""
           val uri = FileProvider.getUriForFile(context, BaseApp.instance!!.packageName+".fileprovider", file)
           val fin: InputStream?

           fin = try {
               context.contentResolver.openInputStream(uri)
           }catch (e:Exception){
               Log.d("test",e.toString())
               return  ""
           }

           val buffer = ByteArray(1024)
           val sb = StringBuilder("")
           var num = 0
           try
           {
               num = if(fin == null) 0 else fin.read(buffer)
               while (num>0)
               {
                   sb.append(String(buffer,0,num,Charsets.UTF_8))
                   num=if(fin == null) 0 else fin.read(buffer)
               }
               fin?.close()
           }
           catch (e: IOException) {
               e.printStackTrace()
               return  ""
           }

           Log.e("readFileByAndroidR",sb.toString())
           return sb.toString()
        }

        /**
         * Same chunked UTF-8 read as readFile, but from a content URI. getSDDeviceKey uses it for
         * MediaStore rows. It returns "" when there is no context, when opening fails, when the
         * stream is null, or when a read throws.
         */
        private fun readFileByUri(uri: Uri):String{
            val context = BaseApp.context ?: return ""
            val fin: InputStream?

            fin = try {
                context.contentResolver.openInputStream(uri)
            }catch (e:Exception){
                Log.d("test",e.toString())
                return  ""
            }

            val buffer = ByteArray(1024)
            val sb = StringBuilder("")
            var num = 0
            try
            {
                num = if(fin == null) 0 else fin.read(buffer)
                while (num>0)
                {
                    sb.append(String(buffer,0,num,Charsets.UTF_8))
                    num=if(fin == null) 0 else fin.read(buffer)
                }
                fin?.close()
            }
            catch (e: IOException) {
                e.printStackTrace()
                return  ""
            }

            Log.e("readFileByUri",sb.toString())
            return sb.toString()
        }


        /**
         * Copies device.txt into the hashed-name key file, replacing that file's content. A blank
         * device.txt is deleted instead, so createSDDeviceFile can write it again later. When
         * device.txt does not exist, nothing happens.
         */
        fun setLocalDeviceFile(){
            val deviceFilePath:String = FileUtils.getAbsolutePath()+"/meldelor/device.txt"
            val fileName = md5Decode32("meldelor_uid")
            val filePath:String = FileUtils.getSDCardRoot() + "/meldelor/" + fileName + ".txt"

            val keyFile = File(deviceFilePath)
            if (keyFile.exists()) {
                val deviceFileStr = readFile(deviceFilePath)
                if(deviceFileStr.isBlank()){
                    keyFile.delete()
                }else{
                    write2File(filePath,deviceFileStr,false)
                }

            }


        }

        /**
         * Never overwrites: each branch acts only when device.txt is absent. On API 30 and above
         * the write is handed to FileUtils.saveTextFileByAndroidQ. Below API 30, the M and pre-M
         * branches take the same steps of creating the directory and file and then appending the
         * key.
         */
        @Throws(IOException::class)
        fun createSDDeviceFile(newKey:String){
            val deviceFilePath:String = FileUtils.getAbsolutePath()+"/meldelor"
            val fileName = "device.txt"
            val keyFile = File(deviceFilePath+"/"+fileName)
            BaseLog.makeLog(DeviceIDHelper::class.java ,"createSDDeviceFile:"+keyFile.toString()+".absolutePath   "+newKey)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= 30) {
                    if(!keyFile.exists()){
                        FileUtils.saveTextFileByAndroidQ(newKey, fileName, deviceFilePath, "/meldelor")
                    }
                }else{
                    if (!keyFile.exists()) {
                        FileUtils.createMkdirsAndFiles(deviceFilePath, fileName)
                        write2File(keyFile.absolutePath, newKey,true)
                    }
                }


            }else{
                if (!keyFile.exists()) {
                    FileUtils.createMkdirsAndFiles(deviceFilePath, fileName)
                    write2File(keyFile.absolutePath, newKey,true)
                }
            }

        }


        /**
         * Returns device.txt's raw content, untrimmed, or "" when nothing non-blank is found.
         * createIdFile trims the result before using it.
         */
        fun getSDDeviceKey():String{
            if (Build.VERSION.SDK_INT >= 30) {
                val deviceFilePath: String = FileUtils.getAbsolutePath() + "/meldelor/"
                val fileName = "device.txt"
                val keyFile = deviceFilePath + "" + fileName
                val sdBasUri: Uri =
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        // External Downloads is queried when storage is mounted. Otherwise the
                        // internal Downloads collection is used.
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI
                    } else {
                        MediaStore.Downloads.INTERNAL_CONTENT_URI
                    }

                val txtDirUri: Uri = sdBasUri
                BaseLog.makeLog(
                    DeviceIDHelper::class.java,
                    "getSDDeviceKey R:" + keyFile + " \n" + txtDirUri.path
                )

                // look the device file up in the MediaStore downloads collection
                val projection = arrayOf("_id", "_data", "_display_name")
                // This matches any relative_path containing "/meldelor" (e.g.
                // "Download/meldelor/") with the exact name device.txt.
                val selection = "relative_path LIKE ? AND _display_name = ?"
                val selectionArgs = arrayOf("%/meldelor%", "device.txt")
                // With no context the cursor is null and the method falls through to "".
                val cursor: Cursor? = BaseApp.context?.contentResolver?.query(
                    sdBasUri,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )
                // The moveToFirst inside this log call already positions the cursor before the
                // loop.
                BaseLog.makeLog(
                    DeviceIDHelper::class.java,
                    "getSDDeviceKey cursor:" + cursor?.moveToFirst()
                )
                var uri: Uri? = null
                if (cursor != null) {
                    // The loop ends with an unconditional break, so it runs at most once and only
                    // the first matching row is used. The row's _id is appended to the collection
                    // URI, giving a URI for that item.
                    while (cursor.moveToFirst()) {
                        val fileId: Long = cursor.getLong(cursor.getColumnIndex("_id"))
                        uri = Uri.withAppendedPath(txtDirUri, "$fileId")
                        val data = cursor.getString(cursor.getColumnIndex("_data"))
                        BaseLog.makeLog(DeviceIDHelper::class.java, "getSDDeviceKey data:" + data)
                        if (cursor.getString(cursor.getColumnIndex("_display_name")) == "device.txt"){
                            uri = Uri.withAppendedPath(txtDirUri, "$fileId")
                        }
                        break
                    }
                    cursor.close()

                    // A null uri means no row matched, so "" is returned.
                    if (uri != null) {
                        val fileStr = readFileByUri(uri)
                        if(fileStr.isNotBlank()){
                            BaseLog.makeLog(DeviceIDHelper::class.java, "getSDDeviceKey Uri:" + fileStr)
                            return  fileStr
                        }
                    }
                }



            }else{
                // Below API 30 the file is read directly from FileUtils.getAbsolutePath() +
                // "/meldelor/device.txt".
                val deviceFilePath: String = FileUtils.getAbsolutePath() + "/meldelor"
                val fileName = "device.txt"
                val keyFile = File(deviceFilePath + "/" + fileName)
                if (keyFile.exists()) {
                    val fileStr = readFile(keyFile.absolutePath)
                    if(fileStr.isNotBlank()){
                        BaseLog.makeLog(DeviceIDHelper::class.java, "getSDDeviceKey:" + fileStr)
                        return  fileStr
                    }
                }
            }

            // "" tells createIdFile that no shared key exists, so it keeps the key from its own
            // file.
            return ""
        }
    }
}
