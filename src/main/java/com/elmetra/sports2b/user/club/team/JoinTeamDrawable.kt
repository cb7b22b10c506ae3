/*
 * Paints accent-coloured corner pieces that make whatever sits below look rounded at its top
 * corners. It fills a rect 2×radius tall, erases a rounded rect from it, and clips the result to
 * the top half. What remains is the two top corners outside the rounding, 20dp tall.
 */
package com.elmetra.sports2b.user.club.team

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.sports2b.user.R

class JoinTeamDrawable : Drawable() {

    companion object {
        @JvmStatic
        fun create(): JoinTeamDrawable {
            return JoinTeamDrawable()
        }
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val primaryColor = getColor(R.color.colorAccent)

    private val radius = dp2px(20).toFloat()

    private val clipBounds = Rect()

    override fun draw(canvas: Canvas) {
        // The rect is twice the radius tall so the rounded rect has whole corner arcs. For
        // example, with 20dp radius it is 40dp tall and the clip keeps the top 20dp.
        clipBounds.set(bounds.left, bounds.top, bounds.right, bounds.top + radius.toInt() * 2)
        canvas.save()
        // keep only the upper half, where the round corners are cut out of the filled rect
        canvas.clipRect(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.top + clipBounds.height() / 2)
        paint.color = primaryColor
        canvas.drawRect(clipBounds, paint)
        // DST_OUT removes the rounded interior from the just-filled rect, leaving colour only
        // outside the arcs.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawRoundRect(RectF(clipBounds), radius, radius, paint)
        // The paint is shared across draws, so clearing the mode keeps the next fill opaque.
        paint.xfermode = null
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        if (alpha != paint.alpha) {
            paint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Reports the radius as the height, matching the strip left after clipping.
     */
    override fun getIntrinsicHeight(): Int =
        radius.toInt()

    override fun getOpacity(): Int =
        PixelFormat.TRANSLUCENT
}
