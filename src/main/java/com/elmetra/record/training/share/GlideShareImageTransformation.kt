/*
 * Overlays a copy of the loaded image with a vertical gradient that runs from clear at the top to
 * a half-transparent tint at the bottom. The disk-cache key is a fixed string, and equality and
 * hash depend only on the class, so Glide caches every instance as the same transformation.
 */
package com.elmetra.record.training.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.elmetra.corelab.utils.dp2pxF

import java.nio.charset.Charset
import java.security.MessageDigest

class GlideShareImageTransformation: BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("com.elmetra.record.training.share.GlideShareImageTransformation".toByteArray(Charset.defaultCharset()))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The gradient is drawn on this copy, so toTransform itself is not painted on.
        val outBitmap = Bitmap.createBitmap(toTransform)
        val canvas = Canvas(outBitmap)
        val paint = Paint()
        paint.shader = LinearGradient(0f, 0f, 0f,
            outBitmap.height.toFloat(), 0, Color.argb(0x80, 0x16,0x28,0x37), Shader.TileMode.CLAMP)
        // The rounded rectangle is painted over the image rather than used as a clip, so pixels in
        // the 8 dp corners keep their original colour.
        canvas.drawRoundRect(0f, 0f, outBitmap.width.toFloat(), outBitmap.height.toFloat(), 8.dp2pxF(), 8.dp2pxF(), paint)
        return outBitmap
    }

    /**
     * Any two instances are equal, which agrees with the constant cache key and the class-based
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return javaClass == other?.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
