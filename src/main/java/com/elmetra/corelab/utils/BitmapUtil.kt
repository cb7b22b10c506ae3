/*
 * Decodes an image file at reduced size in two passes: a bounds-only pass reads the dimensions,
 * then a second pass decodes with the chosen sample size.
 */
package com.elmetra.corelab.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtil {
    /**
     * Decodes the image file with the largest power-of-two sample size that still keeps it at
     * least width x height, so a large picture is not loaded in full for a small view. Null if the
     * file cannot be decoded.
     */
    @JvmStatic
    fun getFitSampleBitmap(path: String, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        if (width > 0 && height > 0) {
            // For example, a 4000x3000 image for 1000x700 doubles to 4 (1000x750) and stops,
            // because 8 would give 500x375; a width or height of 0 or less keeps 1.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2
            }
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options)
    }
}
