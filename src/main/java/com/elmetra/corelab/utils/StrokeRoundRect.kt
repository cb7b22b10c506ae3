/*
 * Glide transformation that center-crops the source to the requested size when needed, masks it to
 * a rounded rectangle and draws a coloured border along that shape. transform fills a round rect,
 * draws the image over it with SRC_IN so only pixels inside the shape remain, then strokes the
 * same rect. The shared paint's style and xfermode are switched between these steps. The cache
 * key, equals and hashCode all use stroke, radius and color, so instances that differ in any of
 * them are cached separately.
 */
package com.elmetra.corelab.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.nio.charset.Charset
import java.security.MessageDigest

class StrokeRoundRect(
        private val stroke: Int,
        private val radius: Float = dp2pxF(5),
        private val color: Int = Color.WHITE
) : BitmapTransformation() {
    private val outside = Rect()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        setColor(color)
        strokeWidth = stroke.toFloat()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The class name plus all three parameters form the disk cache key, which matches what
        // equals compares.
        val data = "com.elmetra.corelab.utils.StrokeRoundRect$stroke-$radius-$color".toByteArray(Charset.defaultCharset())
        messageDigest.update(data)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val newBitmap = if (toTransform.width == outWidth && toTransform.height == outHeight) {
            toTransform
        } else {
            TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        }

        //绘制圆角矩形
        val halfStroke = stroke.toFloat() / 2
        outside.set(0, 0, outWidth, outHeight)
        // Insetting by half the stroke keeps the centred border inside the bitmap: stroke 4 on a
        // 100x100 output gives a rect from 2 to 98, so the border spans 0 to 100.
        val rect = RectF(halfStroke, halfStroke, outside.right - halfStroke, outside.bottom - halfStroke)

        val canvas = Canvas(bitmap)
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(rect, radius, radius, paint)

        //绘制图片
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Source and destination are both the full output rect, and newBitmap already has the
        // output size, so it is drawn one to one.
        canvas.drawBitmap(newBitmap, outside, outside, paint)

        //绘制边框
        paint.xfermode = null
        paint.style = Paint.Style.STROKE
        canvas.drawRoundRect(rect, radius, radius, paint)

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as StrokeRoundRect
        if (stroke != other.stroke) return false
        if (radius != other.radius) return false
        if (color != other.color) return false
        return true
    }

    override fun hashCode(): Int {
        var result = stroke
        result = 31 * result + radius.hashCode()
        result = 31 * result + color
        return result
    }
}
