/*
 * Stand-in for lib_zxing (com.uuzuche.lib_zxing), written from this app's calls.
 *
 * analyzeBitmap decodes an image file with ZXing core (MultiFormatReader over an RGBLuminanceSource
 * of the bitmap's pixels, HybridBinarizer then GlobalHistogramBinarizer) on the calling thread and
 * reports the text or a failure. setFragmentArgs records the overlay layout id in the fragment's
 * arguments. Not here: encoding QR images, camera scanning (see CaptureFragment).
 */
package com.uuzuche.lib_zxing.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer

object CodeUtils {

    /** argument key under which setFragmentArgs stores the layout id */
    const val LAYOUT_ID = "layout_id"

    /** longest side a picture is scaled down to before decoding */
    private const val MAX_SIDE = 1024

    interface AnalyzeCallback {
        fun onAnalyzeSuccess(mBitmap: Bitmap, result: String)
        fun onAnalyzeFailed()
    }

    @JvmStatic
    fun setFragmentArgs(captureFragment: CaptureFragment, layoutId: Int) {
        if (layoutId == -1) return
        val args = captureFragment.arguments ?: Bundle()
        args.putInt(LAYOUT_ID, layoutId)
        captureFragment.arguments = args
    }

    /** Decodes the picture at [path]; the callback runs on the calling thread. */
    @JvmStatic
    fun analyzeBitmap(path: String?, analyzeCallback: AnalyzeCallback) {
        val bitmap = path?.let { loadScaled(it) }
        if (bitmap == null) {
            analyzeCallback.onAnalyzeFailed()
            return
        }
        val text = decode(bitmap)
        if (text == null) analyzeCallback.onAnalyzeFailed()
        else analyzeCallback.onAnalyzeSuccess(bitmap, text)
    }

    private fun loadScaled(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2
        }
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    private fun decode(bitmap: Bitmap): String? {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) return null
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val source = RGBLuminanceSource(width, height, pixels)
        val hints = mapOf(
            DecodeHintType.TRY_HARDER to true,
            DecodeHintType.CHARACTER_SET to "UTF-8"
        )
        for (binarizer in listOf(HybridBinarizer(source), GlobalHistogramBinarizer(source))) {
            try {
                return MultiFormatReader().decode(BinaryBitmap(binarizer), hints).text
            } catch (e: ReaderException) {
                // try the next binarizer
            }
        }
        return null
    }
}
