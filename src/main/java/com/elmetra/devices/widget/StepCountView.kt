/*
 * Draws a step-count bar chart for a day, week or month, with two labelled grid lines on the
 * right, axis labels under the bars, and a tapped bar's count and time shown in a rounded bubble
 * above the chart. setBarData stores the entries and fixes the scale: maxInterval for the grid,
 * maxStepCount for bar heights. onSizeChanged turns the view size into chartBound, zeroY and the
 * label baseline, and onDraw lays out each bar through getDrawRectForEntry. The same per-entry
 * rectangle is the tap target for the gesture listener, which feeds setHighlightEntry and so the
 * HighlightDrawable's text. The mode chooses the label layout, the bubble's time format and the
 * minimum scale.
 */
package com.elmetra.devices.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.PaintDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getBaselineOffset
import com.elmetra.corelab.utils.getTextWidth
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class StepCountView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : View(context, attr, defStyle) {



    /**
     * Mode values are passed to setBarDataMode and compared against dataMode in drawing, highlight
     * formatting and scale defaults.
     */
    companion object {

        const val MODE_DAY = 1

        const val MODE_WEEK = 2

        const val MODE_MONTH = 3

        /**
         * Only three day labels are drawn: at the first bar, at the bar at index size / 2, and at
         * the last bar.
         */
        val LABEL_DAY = arrayOf("00:00", "12:00", "23:59")

        /**
         * Indexed by bar position in week mode, so week data is laid out one entry per label.
         */
        val LABEL_WEEK = arrayOf("一", "二", "三", "四", "五", "六", "日")
    }

    /**
     * x is read as an hour in day mode and as a day of month otherwise, y is the step count, and
     * data is printed before the month character in the bubble for week and month modes.
     */
    class Entry(val x: Int, val y: Int, val data: Any? = null)

    /**
     * Bubble drawn above the highlighted bar: time text, a thin divider, then the step count and a
     * unit character.
     */
    class HighlightDrawable : PaintDrawable(Color.argb(255, 51, 94, 133)) {
        /**
         * Both setters call invalidateSelf so the bubble repaints when setHighlightEntry changes
         * its text.
         */
        var stepCount = 0
            set(value) {
                field = value
                invalidateSelf()
            }
        var time = ""
            set(value) {
                field = value
                invalidateSelf()
            }
        private val padding = Rect()
        private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(83, 255, 255, 255)
            style = Paint.Style.STROKE
            strokeWidth = 1.dp2pxF()
        }
        private val timePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(200, 255, 255, 255)
            style = Paint.Style.FILL
            textSize = 11.dp2pxF()
            textAlign = Paint.Align.LEFT
        }
        private val stepPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(255, 44, 204, 112)
            style = Paint.Style.FILL
            textSize = 14.dp2pxF()
            textAlign = Paint.Align.LEFT
        }


        init {
            setCornerRadius(3.dp2pxF())
            setPadding(8.dp2px(), 2.dp2px(), 8.dp2px(), 2.dp2px())
        }

        /**
         * Lays out left to right from the left padding: time text, divider 6dp after it, count 6dp
         * after the divider, unit 3dp after the count. Every text baseline is the bounds' vertical
         * centre plus the paint's baseline offset, so each line of text is centred vertically.
         */
        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            canvas.save()
            getPadding(padding)
            val left = bounds.left.toFloat() + padding.left
            val right = left + timePaint.getTextWidth(time)
            val dividerX = right + 6.dp2pxF()
            val stepX = dividerX + 6.dp2pxF()
            val centerY = bounds.centerY()
            canvas.drawText(time, left, centerY + timePaint.getBaselineOffset(), timePaint)
            // The divider stops 6dp short of the top and bottom edges.
            canvas.drawLine(dividerX, bounds.bottom - 6.dp2pxF(), dividerX, bounds.top + 6.dp2pxF(), dividerPaint)
            val countText = "$stepCount"
            canvas.drawText(countText, stepX, centerY + stepPaint.getBaselineOffset(), stepPaint)
            canvas.drawText("步", stepX + stepPaint.getTextWidth(countText) + 3.dp2pxF(), centerY + timePaint.getBaselineOffset(), timePaint)
            canvas.restore()
        }

        /**
         * Must agree with draw's layout: 16dp covers the 6 + 6 + 3dp gaps there, plus both
         * horizontal paddings, so drawHighlight can size the bounds before drawing.
         */
        override fun getIntrinsicWidth(): Int {
            getPadding(padding)
            return timePaint.getTextWidth(time) + 16.dp2px() + stepPaint.getTextWidth(stepCount.toString()) +
                    timePaint.getTextWidth("步") + padding.left + padding.right
        }


        /**
         * onSizeChanged reserves this height above the chart, so the bubble has room without
         * overlapping the bars.
         */
        override fun getIntrinsicHeight(): Int {
            return 25.dp2px()
        }

    }

    private val zeroColor = Color.argb(255, 0x47, 0x76, 0x83)
    private val barColor = Color.argb(255, 0x2C, 0xCC, 0x70)
    /**
     * Used both as the stroke width and in the gap math. Changing it does not redraw by itself.
     */
    var barWidth = 5.dp2px()

    var barCap = Paint.Cap.ROUND

    private val drawAxisLine = true
    /**
     * Space between the axis line and the bar bottoms (zeroY).
     */
    private var zeroOffset = 1.dp2px()
    private val axisColor = Color.argb(255, 0x47, 0x76, 0x83)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 11.dp2pxF()
    }
    private var contentWidth = 0f
    private var contentHeight = 0f
    /**
     * Band at the bottom of the view kept for the x-axis labels. The axis line sits at its top.
     */
    private val labelHeight = 26.dp2px()
    private val labelColor = Color.argb(128, 255, 255, 255)
    private var axisY = 0f
    private var zeroY = 0f
    private var maxStepCountY = 0f

    private var dataMode = MODE_DAY

    private val barData = ArrayList<Entry>()
    private val maxStepCountLabelOffset = 14.dp2pxF()
    /**
     * Width kept free on the right of chartBound for the grid-line value labels.
     */
    private val yLabelWidth = 30.dp2px()
    private var yLabelOffset = 4.dp2px()
    private var labelY = 0f
    private val highlightDrawable = HighlightDrawable()
    private var highlightEntry: Entry? = null
    private var maxBarHeight = 0f
    private var maxInterval = 0
    private var maxStepCount = 0
    private val chartBound = RectF()


    /**
     * onDown returns true only inside chartBound, so a gesture that starts there keeps receiving
     * events. A press outside clears the highlight and returns false, which ends that gesture.
     */
    private val touchDelegate = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            if (chartBound.contains(e.x, e.y)) {
                return true
            } else {
                setHighlightEntry(null)
                return false
            }
        }

        // Tests the tap against each bar's full-height slot, not just the painted bar. A tap on a
        // zero-step slot or between slots clears the highlight.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            for (entry in barData) {
                val rect = getDrawRectForEntry(entry)
                if (rect.contains(e.x, e.y)) {
                    setHighlightEntry(if (entry.y > 0) entry else null)
                    return true
                }
            }
            setHighlightEntry(null)
            return true
        }
    })
    /**
     * Builds the bubble text from the entry. In day mode x = 9 gives "09:00-10:00", and x = 23
     * gives "23:00-24:00". In other modes data is followed by the month character, then the day
     * zero-padded to two digits. Passing null only clears the highlight and redraws.
     */
    private fun setHighlightEntry(value: Entry?) {
        highlightEntry = value
        if (highlightEntry != null) {
            highlightDrawable.stepCount = highlightEntry!!.y
            highlightDrawable.time = if (dataMode != MODE_DAY) {
                StringBuilder().apply {
                    append(highlightEntry!!.data).append('月')
                    if (highlightEntry!!.x < 10) append(0)
                    append(highlightEntry!!.x).append('日')
                }.toString()
            } else {
                StringBuilder().apply {
                    if (highlightEntry!!.x < 10) append(0)
                    append(highlightEntry!!.x).append(":00")
                    append('-')
                    if (highlightEntry!!.x + 1 < 10) append(0)
                    append(highlightEntry!!.x + 1).append(":00")
                }.toString()
            }
        }
        invalidate()
    }

    /**
     * At least two entries are required, because getDrawRectForEntry divides by size - 1. The
     * scale uses the mode in effect now, because setBarDataMode only redraws, so set the mode
     * first.
     */
    fun setBarData(data: List<Entry>) {
        check(data.size >= 2) { "invalid data size: 2" }
        barData.apply {
            clear()
            addAll(data)
        }
        val defaultMaxStepCount = getDefaultMaxStepCount()
        val maxY = barData.maxBy { it.y }?.y ?: 0
        val modeInterval = getModeInterval(maxY)
        // Rounds the largest value to the nearest interval, with the mode's default as a floor.
        // Example, week mode with a maximum of 8500: interval 1000, 8.5 rounds to 9, giving 9000.
        // With 8400 the result is 8000, so maxStepCount below becomes 8400 and the top grid line
        // sits under the tallest bar. In day mode a maximum of 150 gives 2 × 100 = 200.
        maxInterval = max((maxY / modeInterval).roundToInt() * modeInterval.toInt(), defaultMaxStepCount)
        //用于标尺
        maxStepCount = max(maxInterval, maxY)
        // The old highlight may refer to an entry that is no longer in the list.
        setHighlightEntry(null)
        invalidate()
    }

    fun setBarDataMode(mode: Int) {
        dataMode = mode
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean = touchDelegate.onTouchEvent(event)

    /**
     * Allocates a new rectangle for hit testing. Drawing uses the two-argument overload with a
     * reused rectangle instead.
     */
    private fun getDrawRectForEntry(entry: Entry): RectF {
        val rect = RectF()
        getDrawRectForEntry(entry, rect)
        return rect
    }

    /**
     * Spreads the bars evenly so the first touches chartBound.left and the last touches
     * chartBound.right. Example: width 300, 7 bars of 10px gives gap (300 − 70) / 6 ≈ 38.3, and
     * bar 0 is centred at left + 5. The slot widens by half a gap on each side and spans from the
     * chart top to zeroY. indexOf compares Entry instances by identity.
     */
    private fun getDrawRectForEntry(entry: Entry, drawRect: RectF) {
        val rangeX = barData.size - 1
        val contentWidth = chartBound.width()
        val gap = (contentWidth - (rangeX + 1) * barWidth) / rangeX
        val xHalf = barWidth / 2f
        val cX = chartBound.left + xHalf + barData.indexOf(entry) * (barWidth + gap)
        val gapHalf = gap / 2
        drawRect.set(cX - xHalf - gapHalf, chartBound.top, cX + xHalf + gapHalf, zeroY)
    }

    /**
     * Example at density 1, height 400, no padding: axisY 374, zeroY 373, top of chart 25 + 14 =
     * 39, maxBarHeight 334. The label baseline is centred in the bottom band.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        contentWidth = w.toFloat() - (paddingStart + paddingEnd)
        contentHeight = h.toFloat() - (paddingTop + paddingBottom)
        axisY = contentHeight - labelHeight
        zeroY = axisY - zeroOffset
        maxStepCountY = paddingTop + highlightDrawable.intrinsicHeight + maxStepCountLabelOffset
        chartBound.set(paddingLeft.toFloat(), maxStepCountY, w.toFloat() - paddingRight - yLabelWidth, zeroY)
        maxBarHeight = zeroY - maxStepCountY
        labelY = axisY + labelHeight / 2 + paint.getBaselineOffset()
    }

    private val drawRectForBar = RectF()
    override fun onDraw(canvas: Canvas) {
        val labelCount = barData.size
        val dataRange = labelCount - 1
        val barWidthAndPadding = (contentWidth - barWidth * labelCount) / dataRange
        //绘制坐标轴
        val startX = chartBound.left
        val endX = chartBound.right
        if (drawAxisLine) {
            paint.color = axisColor
            paint.strokeWidth = 1f
            canvas.drawLine(startX, axisY, endX, axisY, paint)
            // Grid lines sit at maxInterval and half of it on the same scale as the bars. When
            // maxStepCount equals maxInterval, the upper line is at the chart top.
            val maxBarY = zeroY - (maxInterval * maxBarHeight) / maxStepCount
            val minBarY = zeroY - (maxInterval / 2 * maxBarHeight) / maxStepCount
            canvas.drawLine(startX, maxBarY, endX, maxBarY, paint)
            canvas.drawLine(startX, minBarY, endX, minBarY, paint)
            paint.color = labelColor
            paint.style = Paint.Style.FILL
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText("$maxInterval", endX + yLabelOffset, maxBarY + paint.getBaselineOffset(), paint)
            canvas.drawText("${maxInterval / 2}", endX + yLabelOffset, minBarY + paint.getBaselineOffset(), paint)
        }
        //绘制高亮
        val e = highlightEntry
        if (e != null) {
            drawHighlight(canvas, e)
        }
        //绘制值

        barData.forEachIndexed { index, entry ->
            getDrawRectForEntry(entry, drawRectForBar)
            val step = entry.y
            val barXOffset = drawRectForBar.centerX()
            val barBottom = drawRectForBar.bottom
            // A round cap sticks out barWidth / 2 past the line end, so the top is moved down by
            // that much to make the cap end at the scaled height. A zero value becomes a 1px
            // square-capped stub in the zero colour.
            val barTopY = if (step == 0) barBottom - 1 else
                barBottom - maxBarHeight * step / maxStepCount + barWidth / 2
            paint.color = if (step == 0) zeroColor else barColor
            paint.strokeWidth = barWidth.toFloat()
            paint.strokeCap = if (step == 0) Paint.Cap.SQUARE else barCap
            paint.style = Paint.Style.STROKE
            val save = canvas.save()
            // The clip stops at the slot bottom, cutting off the cap below zeroY so bars have flat
            // bottoms.
            canvas.clipRect(barXOffset - barWidth, barTopY - barWidth, barXOffset + barWidth, drawRectForBar.bottom)
            canvas.drawLine(barXOffset, drawRectForBar.bottom, barXOffset, barTopY, paint)
            canvas.restoreToCount(save)
            drawLabels(index, entry.x, canvas, startX, endX, barXOffset, barWidthAndPadding)
        }
    }

    /**
     * The vertical line rises 14dp above the chart top. Since chartBound.top is paddingTop plus
     * the bubble height plus that 14dp, the bubble's top lands on paddingTop. The bubble is
     * centred on the bar, but clamped to the chart's right edge for bars in the right half and to
     * its left edge otherwise.
     */
    private fun drawHighlight(canvas: Canvas, highlight: Entry) {
        val save = canvas.save()
        getDrawRectForEntry(highlight, drawRectForBar)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.dp2pxF()
        paint.color = Color.argb(255, 51, 94, 133)
        val barXOffset = drawRectForBar.centerX()
        val width = highlightDrawable.intrinsicWidth
        val height = highlightDrawable.intrinsicHeight
        canvas.drawLine(barXOffset, chartBound.bottom, barXOffset, chartBound.top - maxStepCountLabelOffset, paint)
        if (barXOffset >= chartBound.centerX()) {
            val right = min(chartBound.right, barXOffset + width / 2)
            val top = (chartBound.top - maxStepCountLabelOffset).toInt()
            highlightDrawable.setBounds((right - width).toInt(), top - height, right.toInt(), top)
        } else {
            val left = max(chartBound.left, barXOffset - width / 2)
            val top = (chartBound.top - maxStepCountLabelOffset).toInt()
            highlightDrawable.setBounds(left.toInt(), top - height, (left + width).toInt(), top)
        }
        highlightDrawable.draw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * Day mode marks the first, middle and last bars. Week mode left-aligns the first label,
     * right-aligns the seventh and centres the rest. Month mode labels day 1 and every multiple of
     * 5, switching alignment when centred text would cross a chart edge.
     */
    private fun drawLabels(index: Int, date: Int, canvas: Canvas, startX: Float, endX: Float, barXOffset: Float, barWidthAndPadding: Float) {
        paint.color = labelColor
        paint.style = Paint.Style.FILL
        when (dataMode) {
            MODE_DAY -> {
                if (index == 0) {
                    paint.textAlign = Paint.Align.LEFT
                    canvas.drawText(LABEL_DAY[0], startX, labelY, paint)
                } else if (index == barData.size - 1) {
                    paint.textAlign = Paint.Align.RIGHT
                    canvas.drawText(LABEL_DAY[2], endX, labelY, paint)
                } else if (index == (barData.size / 2)) {
                    paint.textAlign = Paint.Align.CENTER
                    // The middle label is shifted right by half a bar plus half of
                    // barWidthAndPadding from the bar's centre.
                    canvas.drawText(LABEL_DAY[1], barXOffset + barWidth / 2 + barWidthAndPadding / 2, labelY, paint)
                }
            }
            MODE_WEEK -> {
                if (index == 0) {
                    paint.textAlign = Paint.Align.LEFT
                    canvas.drawText(LABEL_WEEK[index], startX, labelY, paint)
                } else if (index == 6) {
                    paint.textAlign = Paint.Align.RIGHT
                    canvas.drawText(LABEL_WEEK[index], endX, labelY, paint)
                } else {
                    paint.textAlign = Paint.Align.CENTER
                    canvas.drawText(LABEL_WEEK[index], barXOffset, labelY, paint)
                }
            }
            MODE_MONTH -> {
                if (date % 5 == 0 || date == 1) {
                    val dayOfMonthText = "$date"
                    val halfWidth = paint.getTextWidth(dayOfMonthText) / 2
                    if (barXOffset - halfWidth < startX) {
                        paint.textAlign = Paint.Align.LEFT
                        canvas.drawText(date.toString(), startX, labelY, paint)
                    } else if (barXOffset + halfWidth > endX) {
                        paint.textAlign = Paint.Align.RIGHT
                        canvas.drawText(date.toString(), endX, labelY, paint)
                    } else {
                        paint.textAlign = Paint.Align.CENTER
                        canvas.drawText(date.toString(), barXOffset, labelY, paint)
                    }
                }
            }
        }
    }

    /**
     * Lower bound for maxInterval, so small totals still get a readable scale.
     */
    private fun getDefaultMaxStepCount(): Int = if (dataMode == MODE_DAY) {
        200
    } else {
        2000
    }

    /**
     * Values under 200 round to hundreds, larger values to thousands.
     */
    private fun getModeInterval(maxY: Int): Float {
        return if (maxY < 200) 100f else 1000f
    }
}
