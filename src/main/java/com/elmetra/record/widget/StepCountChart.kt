/*
 * Draws a bar chart with one vertical bar per value in `data`, a thin line along the bottom and,
 * when enabled, seven labels in the bottom padding. Setting `data` clears the cached bar
 * rectangles and invalidates the view. `onDraw` then rebuilds the rectangles through `calLines`,
 * which reads the current width and the `bottomLine` that `onSizeChanged` sets, so sizing must
 * happen before the first draw. When labels are on, nonzero bars get rounded tops and the bar at
 * `maxIndex` uses the accent color.
 */
package com.elmetra.record.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.databinding.BindingAdapter

import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.record.R

import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.properties.Delegates

class StepCountChart @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attr, defStyle) {
    companion object {
        @JvmStatic
        @BindingAdapter(value = ["data"])
        fun setData(chart: StepCountChart, data: IntArray?) {
            // A null value from binding is ignored, so the chart keeps its previous data.
            if (data != null) {
                chart.data = data
            }
        }
    }

    private var lines: List<Pair<Boolean, Rect>>? = null
    private var maxIndex = 0

    var data: IntArray = IntArray(0)
        set(value) {
            field = value
            // Drops the cached rectangles so the next draw recomputes them for the new values.
            lines = null
            invalidate()
        }
    private val chars = arrayOf("一", "二", "三", "四", "五", "六", "日")

    /**
     * Filled only in `onSizeChanged`; reading it earlier throws, and `onDraw` reads it only when
     * labels are drawn.
     */
    private var textX by Delegates.notNull<List<PointF>>()
    private var barWidth: Int = 3.dp2px()
    private var minHeight: Int = 3.dp2px()
    private var highlightColor = R.color.rgb2ccc70.getColor()
    private var inverseColor = R.color.rgbaaeac5.getColor()

    private val bottomLineColor = R.color.rgbf2f2f2.getColor()
    private val maxColor = R.color.colorAccent.getColor()
    private val textColor = R.color.rgbababab.getColor()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = textColor
        textSize = 10.dp2px().toFloat()
    }

    private val bottomLine = Rect()
    private var drawChars = false

    init {
        minimumWidth = 200.dp2px()
        minimumHeight = 100.dp2px()

        // Styled attributes override the defaults set above; dimensions are truncated to whole
        // pixels.
        context.obtainStyledAttributes(attr, R.styleable.StepCountChart).apply {
            minHeight = getDimension(R.styleable.StepCountChart_barMinBarHeight, 3.dp2px().toFloat()).toInt()
            barWidth = getDimension(R.styleable.StepCountChart_barStepBarWidth, 3.dp2px().toFloat()).toInt()
            highlightColor = getColor(R.styleable.StepCountChart_barHighLightColor, R.color.rgb2ccc70.getColor())
            inverseColor = getColor(R.styleable.StepCountChart_barInverseColor, R.color.rgbaaeac5.getColor())
            drawChars = getBoolean(R.styleable.StepCountChart_barDrawLabel, false)
        }.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Reuses the cached rectangles and computes them only when the cache is empty.
        val lines = lines ?: calLines().also { lines = it }
        lines.forEachIndexed { i, pair ->
            paint.color = when {
                // The accent color applies only with labels on, and only to a nonzero bar.
                pair.first && drawChars && i == maxIndex -> maxColor
                pair.first -> highlightColor
                else -> inverseColor
            }
            when {
                drawChars && pair.first -> {
                    // clip the bar and extend the rounded rect below it so only the top corners are rounded
                    canvas.save()
                    canvas.clipRect(pair.second)
                    val radius = barWidth.toFloat() / 2f
                    drawRect.set(pair.second)
                    drawRect.bottom += radius
                    canvas.drawRoundRect(drawRect, radius, radius, paint)
                    canvas.restore()
                }
                else -> canvas.drawRect(pair.second, paint)
            }
        }
        paint.color = bottomLineColor
        canvas.drawRect(bottomLine, paint)
        // Labels sit inside the bottom padding, so they are skipped when that padding is zero.
        if (drawChars && paddingBottom != 0) {
            chars.forEachIndexed { i, s ->
                val point = textX[i]
                canvas.drawText(s, point.x, point.y, textPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val baseline = h - paddingBottom
        // A half-dp-tall strip ending at the top of the bottom padding.
        bottomLine.set(0, baseline - 0.5.dp2px(), w, baseline)
        val width = w / chars.size
        textX = chars.indices.map {
            val x = (width.toFloat() / 2) + width * it
            // Centers each label vertically in the bottom padding; the offset moves that center to
            // the text baseline.
            val y = (h - paddingBottom / 2).toFloat() + getBaselineOffset(textPaint.fontMetrics)
            PointF(x, y)
        }
    }

    private fun calLines(): List<Pair<Boolean, Rect>> {
        if (data.isEmpty()) return emptyList()

        var max = 0
        data.forEachIndexed { index, i ->
            max = max(i, max)
            // Ties move `maxIndex` to the later bar; for [0, 500, 500] it ends at 2.
            if (max == i) {
                maxIndex = index
            }
        }
        // The headroom keeps the tallest bar below the top edge. With height 200, foot 20 and
        // minHeight 3, the space is 177; a value of 500 against 600 gives a top at 29.
        max += 100
        val width = width / data.size
        val rects: MutableList<Pair<Boolean, Rect>> = ArrayList(data.size)
        data.forEachIndexed { index, s ->
            val inset = (width - barWidth) / 2
            val x = index * width
            val foot = bottomLine.height() + paddingBottom
            val height = run {
                val height = height - minHeight - foot
                // A zero value gets a bar only `minHeight` tall.
                if (s == 0) height else (height * (1 - s.toFloat() / max)).toInt()
            }
            val rect = Rect(x, height, x + width, this.height - foot).apply {
                // Narrows each slot to `barWidth`, centered in it.
                inset(inset, 0)
            }
            rects.add((s != 0) to rect)
        }
        return rects
    }

    private val drawRect = RectF()

    private fun getBaselineOffset(fontMetrics: Paint.FontMetrics): Float {
        // Half the text height minus the descent is the distance from the text center down to its
        // baseline; for ascent -10 and descent 3 it is 3.5.
        return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
    }

}
