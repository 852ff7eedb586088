/*
 * Encodes a bitmap as PNG bytes in memory and recycles it afterwards when the caller asks.
 */
package com.meldelor.baselibrary.utils.image

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object ImageUtils {

    /**
     * Bitmap转字节数组（PNG，用于微信分享的缩略图 thumbData）
     */
    @JvmStatic
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycling comes after compress because compress still needs the pixels; the bitmap must
        // not be used again afterwards.
        if (needRecycle) bmp.recycle()
        return output.toByteArray()
    }
}
