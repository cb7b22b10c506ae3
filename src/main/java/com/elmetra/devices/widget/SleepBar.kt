/*
 * Extends ProgressBar to draw two percentage labels over the bar: the progress in white, centered
 * on the filled part, and the remainder in blue, centered on the rest. Positions treat progress as
 * out of 100 and use the padded rectangle cached in onSizeChanged.
 */
package com.elmetra.devices.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getBaselineOffset

class SleepBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : ProgressBar(context, attrs, style) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dp2pxF(11)
        textAlign = Paint.Align.CENTER
    }

    private val contentRect = Rect()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = canvas.save()

        val progress = getProgress()
        val endPosition = progress * contentRect.width() / 100f

        textPaint.color = Color.WHITE
        canvas.drawText("$progress%", contentRect.left + endPosition / 2, contentRect.centerY() + textPaint.getBaselineOffset(), textPaint)
        textPaint.color = Color.argb(255, 3, 125, 224)
        // The remainder's center is left + (endPosition + width) / 2: with width 200 and progress
        // 30, endPosition is 60, the white text sits at left+30 and the blue text at left+130.
        canvas.drawText("${100 - progress}%", contentRect.left + endPosition / 2 + contentRect.width() / 2, contentRect.centerY() + textPaint.getBaselineOffset(), textPaint)

        canvas.restoreToCount(count)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentRect.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
    }
}
