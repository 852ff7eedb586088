/*
 * Saves a bitmap as a quality-100 JPEG in the shared Pictures collection through MediaStore. It
 * builds the row's values, inserts the row, and streams the compressed bytes to the returned Uri.
 * On any failure it deletes the row and returns null. From Android Q the row stays pending until
 * the write succeeds; below Q it names an explicit file path.
 */
package com.meldelor.baselibrary.utils.image

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * 保存图片到相册（Pictures），JPEG 格式；返回新图片的 Uri，失败返回 null
 */
fun Bitmap.saveToAlbum(context: Context, fileName: String): Uri? {
    val resolver = context.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // DATE_ADDED is stored in seconds, hence the division of milliseconds by 1000.
        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // MediaStore renames a clashing DISPLAY_NAME itself ("name (1).jpg").
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
    } else {
        // Below Q the row points at a real file, so a name already taken gets a time suffix.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        var file = File(dir, fileName)
        if (file.exists()) {
            // A taken "photo.png" becomes "photo_" plus the current milliseconds plus ".png"; a
            // taken "photo" has no extension, so it ends in ".jpg".
            file = File(dir, "${file.nameWithoutExtension}_${System.currentTimeMillis()}.${file.extension.ifEmpty { "jpg" }}")
        }
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
        @Suppress("DEPRECATION")
        values.put(MediaStore.Images.Media.DATA, file.absolutePath)
    }
    // An exception from insert and a null Uri both end the call with null before any bytes are
    // written.
    val uri = runCatching { resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) }.getOrNull()
        ?: return null
    val written = runCatching {
        // This is true only when a stream opened and compress reported success; a null stream
        // makes the comparison false.
        resolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.JPEG, 100, it) } == true
    }.getOrDefault(false)
    if (!written) {
        // The unfinished row is removed so no empty entry is left behind; an error while deleting
        // is ignored.
        runCatching { resolver.delete(uri, null, null) }
        return null
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Clearing IS_PENDING makes the image visible to the gallery.
        values.clear()
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        resolver.update(uri, values, null, null)
    }
    return uri
}
