/*
 * Sizes and draws an inline image against the paint's font metrics: getSize widens the line's
 * ascent or descent when the drawable is taller than the text and reports the drawable's right
 * edge as its width, and draw places the drawable by the same masked gravity, measured from the
 * baseline y.
 */
package com.elmetra.corelab.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.Gravity

/**
 * An image span placed against the surrounding text by [gravity]: TOP aligns it with the text's
 * ascent, BOTTOM with its descent, anything else centres it on the text. The drawable's bounds must
 * be set. A drawable taller than the text makes the line taller on the side the gravity leaves free.
 */
class CustomImageSpan(drawable: Drawable, private val gravity: Int) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val textFm = paint.fontMetricsInt
            fm.ascent = textFm.ascent
            fm.descent = textFm.descent
            // For example, ascent -20, descent 5 and a 35 px drawable give extra 10; a drawable no
            // taller than the text keeps the text metrics unchanged.
            val extra = bounds.height() - (textFm.descent - textFm.ascent)
            if (extra > 0) {
                // With that extra of 10, TOP moves the descent to 15, BOTTOM moves the ascent to
                // -30, and the centre case splits it 5 and 5; an odd extra puts the larger half
                // below.
                when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.TOP -> fm.descent += extra
                    Gravity.BOTTOM -> fm.ascent -= extra
                    else -> {
                        fm.ascent -= extra / 2
                        fm.descent += extra - extra / 2
                    }
                }
            }
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        val fm = paint.fontMetricsInt
        val height = d.bounds.height()
        val transY = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> y + fm.ascent
            Gravity.BOTTOM -> y + fm.descent - height
            else -> y + (fm.ascent + fm.descent) / 2 - height / 2
        }
        // save and restore keep the translation away from whatever is drawn after the span.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
