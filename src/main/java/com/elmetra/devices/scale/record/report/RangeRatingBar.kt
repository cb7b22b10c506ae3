/*
 * Custom view that draws a horizontal bar split into colored segments, with boundary values above
 * it, segment labels below it and an indicator marking the current value. setData stores the
 * segments and the sorted limits that bound them. onDraw then walks the segments left to right,
 * sizing each from its share of the total limit span. onMeasure fixes the height from text and
 * spacing sizes, and setData must run with matching data before the first draw.
 */
package com.elmetra.devices.scale.record.report

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withSave
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getBaselineOffset
import com.elmetra.corelab.utils.logv
import java.text.DecimalFormat
import kotlin.math.ceil

/**
 *  分段区间评分条
 */
class RangeRatingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Each segment is a label and its color; limits holds one more entry than segments, and
     * segment i spans limits[i] to limits[i+1].
     */
    private val segments = mutableListOf<Pair<String, Int>>()
    private val limits = mutableListOf<Float>()
    var currentValue = 0f
    var segmentPadding = dp2px(2)
    var limitPadding = dp2px(12)
    var descPadding = dp2px(7)
    var limitTextSize = 11f
    var limitTextColor = Color.argb(0xff, 0xab, 0xab, 0xab)
    var descTextSize = 12f
    var descTextColor = Color.argb(0xff, 0xab, 0xab, 0xab)
    var segmentHeight = dp2px(4)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    fun setData(segments: Array<Pair<String, Int>>, limits: List<Float>, current: Float) {
        // Mismatched sizes are ignored silently, keeping any earlier data.
        if (segments.size != limits.size - 1) {
            return
        }
        this.segments.clear()
        this.segments += segments
        this.limits.clear()
        this.limits += limits
        this.currentValue = current
        this.totalLimit = limits.last() - limits.first()
        // postInvalidate lets this run off the UI thread; the height does not depend on the data,
        // so no new layout is requested.
        postInvalidate()
    }

    private val rect = RectF()
    private val limitFormatter = DecimalFormat("0.#")

    var indicatorColor = Color.argb(0xff, 0, 0xbc, 0x71)
    var indicatorWidth = dp2px(4)
    var indicatorHeight = dp2px(13)
    var totalLimit = 0f

    /**
     * Height is always forced to the padding plus both text heights, both spacings and the segment
     * thickness, whatever the parent allows; the width follows the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val limitsHeight = paddingTop + paddingBottom +
                ceil(getTextHeight(textPaint, limitTextSize)).toInt() + limitPadding + descPadding +
                ceil(getTextHeight(textPaint, descTextSize)).toInt() + segmentHeight
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limitsHeight, MeasureSpec.EXACTLY))
        measuredHeight.toString().logv()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //排除分隔后的绘制宽度
        var segmentPart = (measuredWidth - paddingLeft - paddingRight - (segments.size - 1) * segmentPadding)

        val limitHeight = getLimitHeight()
        val limitTextCenterY = paddingTop + limitHeight / 2f
        val desTextTextCenterY = measuredHeight - paddingBottom - getDescHeight() / 2f
        rect.top = (paddingTop + limitHeight + limitPadding).toFloat()
        rect.bottom = rect.top + segmentHeight

        var left = paddingLeft.toFloat()
        //  绘制分值区间
        //  确定左右的刻度
        var leftLimit = limits[0]
        var limitPosition = 0
        segments.forEach { segmentPair ->
            limitPosition++
            rect.left = left.toFloat()
            //绘制颜色
            limits.getOrNull(limitPosition).let {
                if (it == null) {
                    //右侧不够的部分，总长度的百分比补足
                    rect.right = left + segmentPart * (1 - leftLimit)
                    return@let
                }
                val formatRight = it
                val right = it
                // Example: limits [0, 18.5, 24, 40] and 300px of segmentPart give the first
                // segment 300 * 18.5 / 40 = 138.75px.
                rect.right = (left + segmentPart * ((right - leftLimit) / totalLimit))
                //数字绘制位置，最后部分数字不绘制
                if (limitPosition < segments.size) {
                    drawText(
                        canvas,
                        limitFormatter.format(formatRight),
                        rect.right + (segmentPadding / 2f),
                        limitTextCenterY,
                        limitTextColor,
                        textPaint
                    )
                }
                // 绘制游标的分值
                if (currentValue >= leftLimit && currentValue < right) {
                    drawIndicator(
                        canvas,
                        rect.left + rect.width() * (currentValue - leftLimit) / (right - leftLimit),
                        rect.centerY(), indicatorColor, textPaint
                    )
                }
                leftLimit = right
            }
            //绘制分值条
            drawSegments(canvas, rect, segmentPair.second, textPaint)
            //绘制分值条下的解释说明
            drawText(
                canvas, segmentPair.first, rect.centerX(), desTextTextCenterY,
                descTextColor, textPaint
            )

            left = rect.right + segmentPadding
        }
    }

    /**
     * Canvas.drawText takes a baseline, so centerY is shifted by getBaselineOffset first; the text
     * uses the paint's current textSize.
     */
    private fun drawText(canvas: Canvas, text: String, centerX: Float, centerY: Float, textColor: Int, paint: Paint) {
        canvas.withSave {
            paint.color = textColor
            paint.textAlign = Paint.Align.CENTER
            drawText(text, centerX, centerY + paint.getBaselineOffset(), paint)
        }
    }

    /**
     * The clip applies only to this segment and is undone when withSave restores.
     */
    private fun drawSegments(canvas: Canvas, rect: RectF, color: Int, paint: Paint) {
        canvas.withSave {
            clipRect(rect)
            paint.color = color
            drawRect(rect, paint)
        }
    }

    /**
     * Draws an indicatorWidth by indicatorHeight bar centered on the given point; onDraw passes
     * the segment's vertical middle, so the bar is taller than the segment.
     */
    private fun drawIndicator(canvas: Canvas, centerX: Float, centerY: Float, color: Int, paint: Paint) {
        canvas.withSave {
            paint.color = color
            drawRect(
                centerX - indicatorWidth / 2, centerY - indicatorHeight / 2,
                centerX + indicatorWidth / 2, centerY + indicatorHeight / 2, paint
            )
        }
    }

    /**
     * Treats textSize as dp by default and leaves it set on the paint. In onDraw the last call is
     * getDescHeight, so all later text uses descTextSize.
     */
    private fun getTextHeight(paint: Paint, textSize: Float, dp: Boolean = true): Float {
        paint.textSize = if (dp) dp2pxF(textSize) else textSize
        return paint.fontMetrics.bottom - paint.fontMetrics.top
    }

    private fun getLimitHeight() = ceil(getTextHeight(textPaint, limitTextSize)).toInt()
    private fun getDescHeight() = ceil(getTextHeight(textPaint, descTextSize)).toInt()
}
