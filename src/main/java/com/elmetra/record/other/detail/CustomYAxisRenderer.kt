/*
 * Left-axis renderer that, when custom is true, draws the limit lines itself, with each label
 * right-aligned in the left margin at the height of its line; otherwise the base renderer draws
 * them. CustomLineChart sets custom when zone positions are assigned. The custom path reuses the
 * base class's point buffer, path, clip rect and paint, so each line resets the path and restores
 * the canvas before the next line is drawn.
 */
package com.elmetra.record.other.detail

import android.graphics.Canvas
import android.graphics.Paint

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 自定义对左侧Y轴的绘制，用于画心速区间的 limit line
 */

open class CustomYAxisRenderer(viewPortHandler: ViewPortHandler, yAxis: YAxis, trans: Transformer, internal var custom: Boolean = false) : YAxisRenderer(viewPortHandler, yAxis, trans) {


    override fun renderLimitLines(c: Canvas) {
        if (custom) {
            customLimitLine(c)
        } else {
            super.renderLimitLines(c)
        }
    }

    private fun customLimitLine(c: Canvas) {
        val limitLines = mYAxis.limitLines
        // A null or empty list draws nothing.
        if (limitLines == null || limitLines.size <= 0) {
            return
        }
        // Only pts[1] is read. It is set to each limit and transformed in place; pts[0] just fills
        // the x slot.
        val pts = mRenderLimitLinesBuffer
        pts[0] = 0F
        pts[1] = 0F
        val mPath = mRenderLimitLines
        mPath.reset()
        // draw the limit-lines
        for (i in 0 until limitLines.size) {
            val l = limitLines[i]
            if (!l.isEnabled) continue

            val clipRestoreCount = c.save()
            mLimitLineClippingRect.set(mViewPortHandler.contentRect)
            // Negative insets widen the clip: by offsetLeft horizontally, so the label in the left
            // margin is not cut off, and by the line width vertically, so lines at the edges stay
            // whole.
            mLimitLineClippingRect.inset(-mViewPortHandler.offsetLeft(), -l.lineWidth)
            c.clipRect(mLimitLineClippingRect)
            mLimitLinePaint.style = Paint.Style.STROKE
            mLimitLinePaint.color = l.lineColor
            mLimitLinePaint.strokeWidth = l.lineWidth
            mLimitLinePaint.pathEffect = l.dashPathEffect
            pts[1] = l.limit
            mTrans.pointValuesToPixel(pts)
            mPath.moveTo(mViewPortHandler.contentLeft(), pts[1])
            mPath.lineTo(mViewPortHandler.contentRight(), pts[1])
            // draw the path
            c.drawPath(mPath, mLimitLinePaint)
            // Cleared so the next line's path does not draw this segment again.
            mPath.reset()
            val label = l.label
            // draw the label if it is not empty
            if (label != null && label != "") {
                val xOffset: Float = getXPosition()
                mLimitLinePaint.style = l.textStyle
                mLimitLinePaint.pathEffect = null
                mLimitLinePaint.color = l.textColor
                mLimitLinePaint.typeface = l.typeface
                mLimitLinePaint.strokeWidth = 0.5f
                mLimitLinePaint.textSize = l.textSize
                val labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label).toFloat()
                // The baseline sits 0.4 of the text height plus the axis yOffset below the line,
                // which roughly centers the text on the line.
                val yOffset = labelLineHeight / 2.5f + mYAxis.yOffset
                c.drawText(label, xOffset, pts[1] + yOffset, mLimitLinePaint)
            }

            // Restoring per line keeps each line's clip from carrying over to the next line.
            c.restoreToCount(clipRestoreCount)
        }
    }

    /**
     * This also sets right alignment, so the label ends at the returned x; for example, offsetLeft
     * 40 and xOffset 5 put the right edge at 35.
     */
    private fun getXPosition(): Float {
        val xOffset = mYAxis.xOffset
        mLimitLinePaint.textAlign = Paint.Align.RIGHT
        return mViewPortHandler.offsetLeft() - xOffset
    }
}
