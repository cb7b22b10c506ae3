/*
 * A replacement span that measures and draws its own characters with a copied paint. getSize and
 * draw share prepare, so the width reported and the glyphs drawn use the same size and colour.
 */
package com.elmetra.corelab.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan
import android.view.Gravity
import kotlin.math.roundToInt

/**
 * Draws its characters placed inside the line by [gravity] (TOP, CENTER_VERTICAL, BOTTOM; anything
 * else keeps the baseline) instead of on the shared baseline, e.g. a small unit centred beside a big
 * number. [textPad] pixels of space go before the text. [textSize] in pixels replaces the size the
 * other spans gave (-1 keeps it), and [color] replaces the text colour (null keeps it).
 */
class CharacterGravitySpan(
    private val textPad: Int = 0,
    private val textSize: Int = -1,
    private val color: Int? = null,
    private val gravity: Int = Gravity.CENTER_VERTICAL
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val p = prepare(paint)
        if (fm != null) {
            // Writing this paint's metrics into fm lets the line grow to fit a textSize larger
            // than the surrounding text.
            p.getFontMetricsInt(fm)
        }
        return textPad + p.measureText(text ?: "", start, end).roundToInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val p = prepare(paint)
        val fm = p.fontMetrics
        val baseline = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> top - fm.ascent
            Gravity.BOTTOM -> bottom - fm.descent
            // For example, top 0, bottom 100, ascent -40 and descent 10 give a baseline of 50 + 15
            // = 65. The glyphs then span 25 to 75, centred on 50.
            Gravity.CENTER_VERTICAL -> (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f
            else -> y.toFloat()
        }
        canvas.drawText(text ?: "", start, end, x + textPad, baseline, p)
    }

    /**
     * Copying into a new TextPaint keeps the size and colour changes from leaking into the paint
     * used for the rest of the line.
     */
    private fun prepare(paint: Paint): TextPaint = TextPaint(paint).also { p ->
        if (textSize > 0) p.textSize = textSize.toFloat()
        color?.let { p.color = it }
    }
}
