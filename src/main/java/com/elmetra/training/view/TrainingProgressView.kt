/*
 * Draws a segmented horizontal progress bar of maxProgress equal cells separated by 1 dp white
 * gaps, with the first currentProgress cells green and the rest translucent grey. onMeasure splits
 * the measured width into cell widths after subtracting the gaps, and onDraw lays cells out left
 * to right from those cached values.
 */
package com.elmetra.training.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class TrainingProgressView : View {
    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(ctx, attrs, defStyle) {
        // Gap width of 1 dp, converted to pixels.
        spaceWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics())
        normalPaint.color = normalColor
        normalPaint.isAntiAlias = true
        normalPaint.style = Paint.Style.FILL
        fillPaint.color = fillColor
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        spacePaint.color = spaceColor
        spacePaint.isAntiAlias = true
        spacePaint.style = Paint.Style.FILL
    }

    /**
     * Read in onMeasure, so a change takes effect at the next measure pass.
     */
    var maxProgress = 10
    private var currentProgress = 0
    private var fillWidth = 0f
    private var spaceWidth = 0f
    private var spaceTotalWidth = 0f

    private var normalColor = Color.parseColor("#1a000000")
    private var fillColor = Color.parseColor("#00bc71")
    private var spaceColor = Color.parseColor("#ffffff")

    private val normalPaint = Paint()
    private val fillPaint = Paint()
    private val spacePaint = Paint()

    fun setProgress(progress: Int) {
        // Not clamped: values at or above maxProgress fill every cell, and values below 1 fill
        // none.
        this.currentProgress = progress
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        spaceTotalWidth = (maxProgress - 1) * spaceWidth
        // Width 300 px, 10 cells, 3 px gaps: 9 gaps take 27 px, so each cell is 27.3 px.
        fillWidth = (measuredWidth - spaceTotalWidth) / maxProgress
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until maxProgress) {
            val left = (fillWidth + spaceWidth) * i
            if (i < currentProgress) {
                canvas.drawRect(left, 0f, left + fillWidth, measuredHeight.toFloat(), fillPaint)
            } else {
                canvas.drawRect(left, 0f, left + fillWidth, measuredHeight.toFloat(), normalPaint)
            }
            // A gap follows every cell except the last.
            if (i < maxProgress - 1) {
                canvas.drawRect(left + fillWidth, 0f, left + fillWidth + spaceWidth, measuredHeight.toFloat(), spacePaint)
            }
        }
    }
}
