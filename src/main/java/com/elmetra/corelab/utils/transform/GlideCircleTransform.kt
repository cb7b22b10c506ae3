/*
 * Turns a loaded bitmap into a square bitmap holding a circular crop of it, optionally ringed, for
 * Glide to cache and display. transform does the drawing. updateDiskCacheKey, equals and hashCode
 * all fold in margin and marginColor, so two instances with different settings never share a
 * cached result in memory or on disk.
 */
package com.elmetra.corelab.utils.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that crops the image to a centred circle and, with margin > 0, draws a
 * ring of that width (px) in marginColor around it. The ring lies inside the output size.
 */
class GlideCircleTransform(private val margin: Int, private val marginColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // This is the side of the square output. For a 200x150 target it is 150, and centerCrop
        // first scales and trims the image to 150x150.
        val size = minOf(outWidth, outHeight)
        val source = TransformationUtils.centerCrop(pool, toTransform, size, size)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        val center = size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The image circle has radius center - margin. With size 100 and margin 4 that is 46. The
        // ring below, at radius 48 with stroke 4, covers 46 to 50, so nothing falls outside the
        // bitmap and the corners stay transparent.
        canvas.drawCircle(center, center, center - margin, paint)
        if (margin > 0) {
            val ring = Paint(Paint.ANTI_ALIAS_FLAG)
            ring.style = Paint.Style.STROKE
            ring.color = marginColor
            ring.strokeWidth = margin.toFloat()
            canvas.drawCircle(center, center, center - margin / 2f, ring)
        }
        canvas.setBitmap(null)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID-$margin-$marginColor".toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean =
        other is GlideCircleTransform && other.margin == margin && other.marginColor == marginColor

    override fun hashCode(): Int = (ID.hashCode() * 31 + margin) * 31 + marginColor

    private companion object {
        const val ID = "com.elmetra.corelab.utils.transform.GlideCircleTransform"
    }
}
