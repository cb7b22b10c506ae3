/*
 * Draws a daily heart-rate chart in which each entry becomes a rounded vertical bar from its
 * minimum to its maximum, with a white ring at its average, set against right-hand Y gridlines and
 * labels and X slot labels below. setHeartData replaces the list, rounds yAxisMax up to a multiple
 * of 50 and clears any selection. onSizeChanged fills contentBound and chartBound, and every
 * position and hit-test helper reads chartBound, so drawing and taps depend on a size having been
 * assigned. A GestureDetector turns a tap in a day's column into the highlighted entry, which
 * onDraw shows as a vertical line under a HighlightDrawable callout above the chart.
 */
package com.elmetra.devices.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getBaselineOffset

import kotlin.math.max
import kotlin.math.min

class HeartCensusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * x is a 1-based slot number: calcXPosition and calcXRect put slot 1 in the first column and
     * xAxisMax in the last.
     */
    class HeartEntry(val x: Int, // X轴位置（第几天）
                     val date: String, // 日期
                     val yMin: Int, // 当天最小心率
                     val yMax: Int, // 当天最大心率
                     val yAvg: Int) // 当天平均心率

    ///////////////////////////////////////////////////////////////////////////
    // 预设配置
    ///////////////////////////////////////////////////////////////////////////
    // X轴文本格式化
    var xLabelFormatter: ((Int) -> String)? = null

    // Y轴网格
    var gridLineColor: Int = Color.parseColor("#e6e6e6")
    var gridLineWidth: Float = dp2pxF(0.5)

    // Y轴文本
    var yAxisLabelColor = Color.parseColor("#7a7a7a")
    var yAxisLabelSize = 11f
    var yAxisLabelOffset = dp2pxF(6)

    // Y轴
    var yAxisColor: Int = Color.parseColor("#dedede")
    var yAxisWidth: Float = dp2pxF(0.5)
    var yAxisExtra: Float = dp2pxF(10) // y轴最低处下浮距离
    /**
     * setHeartData overwrites this on every call, so a value set before loading data is lost.
     */
    var yAxisMax: Int = 200 // Y轴最大值，设置数据时按最大心率向上取整到50的倍数
    var yAxisInterval: Int = 50 // Y轴间隔 默认50

    // X轴
    var drawXAxis: Boolean = true
    var xAxisColor: Int = Color.parseColor("#dedede")
    var xAxisWidth: Float = dp2pxF(1)
    /**
     * The chart width is split into this many equal columns for both drawing and tap hit-testing.
     */
    var xAxisMax: Int = 31 // x轴最大 最大31个
    /**
     * Used as a range step in drawXLabelsAndBars, so it must be positive or Kotlin's step throws
     * IllegalArgumentException.
     */
    var xAxisInterval: Int = 1 // x轴间隔 默认1，基本上每天都展示
    // X轴下面的文本
    var xAxisLabelColor: Int = Color.parseColor("#7a7a7a")
    var xAxisLabelSize: Float = 11f
    var xAxisLabelOffset: Float = dp2pxF(9)

    // 柱子宽度
    var barWidth: Float = dp2pxF(7)
    var barColor: Int = Color.parseColor("#00bc71")

    // Highlight
    var highlightColor = Color.parseColor("#00bc71")
    var highlightWidth = dp2pxF(1)
    /**
     * Reserved above chartBound for the callout together with highlightOffset; its width is an
     * Int, so halving it in drawHighlight truncates.
     */
    var highlightLabelSize = Size(dp2px(141), dp2px(33))
    var highlightOffset = dp2px(5)


    ///////////////////////////////////////////////////////////////////////////
    // 数据/暂存
    ///////////////////////////////////////////////////////////////////////////
    // 当前点击的数据
    private var highlightEntry: HeartEntry? = null
    private val highlightDrawable = HighlightDrawable()
    /**
     * Invalidates so that both selecting and clearing take effect on the next frame.
     */
    private fun setHighlightEntry(value: HeartEntry?) {
        highlightEntry = value
        invalidate()
    }

    // 画笔和范围
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val contentBound = Rect() // 内容内边距所构成的矩形范围
    private val chartBound = RectF() // 图表范围（内容范围，再加上图表左边坐标与上面高亮区域的y轴的距离，再减去图表右边（包括y轴线，标记点）到末尾的距离，再减去x轴文本与下面的偏移）
    // 数据
    private val data = ArrayList<HeartEntry>()

    ///////////////////////////////////////////////////////////////////////////
    // 外部操作
    ///////////////////////////////////////////////////////////////////////////
    // 事件监听器
    private val touchDelegate = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning false for a press outside the chart makes onTouchEvent reject the gesture, so
        // no tap follows; true inside is needed for onSingleTapConfirmed to be delivered.
        override fun onDown(e: MotionEvent): Boolean {
            if (!chartBound.contains(e.x, e.y)) {
                setHighlightEntry(null)
                return false
            }
            return true
        }

        // Scans each entry's full-height column; the first entry whose column holds the tap wins,
        // and a tap in a column with no entry leaves result null and clears the highlight.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            var result: HeartEntry? = null
            for (entry in data) {
                if (calcXRect(entry.x).contains(e.x, e.y)) {
                    result = entry
                    break
                }
            }
            setHighlightEntry(result)
            return true
        }
    })

    /**
     * 设置心率数据
     */
    fun setHeartData(entries: List<HeartEntry>) {
        data.clear()
        data.addAll(entries)
        // 遍历来历取最大值
        var maxEntry: HeartEntry? = null
        // Finds the entry with the largest yMax; ties keep the earlier entry.
        for (entry in entries) {
            if (maxEntry == null || maxEntry.yMax < entry.yMax)
                maxEntry = entry
        }
        // 计算y轴的最大值,如果没有数据，则yMax = 200
        // 按50的倍数向上取整
        val max = (maxEntry?.yMax ?: 200) - 1
        yAxisMax = ((max / 50) + 1) * 50
        // The previously selected entry may not be in the new list, so the selection is dropped.
        setHighlightEntry(null)
        invalidate()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return touchDelegate.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // calcLayout runs only here; its chartBound starts highlightLabelSize.height plus
        // highlightOffset below the padded top for the callout, and stops 37dp short of the right
        // edge for Y labels and 32dp above the bottom for X labels.
        calcLayout(w, h)
    }

    /**
     * 原有高度
     * 再加上图表左边坐标与上面高亮区域的y轴的距离
     * 再减去图表右边（包括y轴线，标记点）到末尾的距离
     * 再减去x轴文本与下面的偏移
     */
    private fun calcLayout(w: Int, h: Int) {
        // 内容
        contentBound.set(paddingStart, paddingTop, w - paddingEnd, h - paddingBottom)
        // 图表范围
        chartBound.set(
                contentBound.left.toFloat(),
                contentBound.top.toFloat() + highlightLabelSize.height + highlightOffset,
                contentBound.right.toFloat() - dp2pxF(37),
                contentBound.bottom.toFloat() - dp2pxF(32)
        )
    }

    /**
     * The highlight line is painted before the bars so the selected bar stays drawn over it.
     */
    override fun onDraw(canvas: Canvas) { // 绘的时候需要顺序的，后绘制的在最上层
        if (drawXAxis) drawXAxis(canvas) // x轴
        drawYAxis(canvas) // y轴
        drawYGridLines(canvas) // y轴网格
        highlightEntry?.let { drawHighlight(canvas, it) } // x轴对应y轴的高亮
        drawXLabelsAndBars(canvas) // 柱子
    }

    ///////////////////////////////////////////////////////////////////////////
    // 绘制部分
    ///////////////////////////////////////////////////////////////////////////
    private fun drawXAxis(canvas: Canvas) {
        paint.apply {
            style = Paint.Style.STROKE
            strokeWidth = xAxisWidth
            color = xAxisColor
        }
        // 与底部连接
        canvas.drawLine(chartBound.left, chartBound.bottom, chartBound.right, chartBound.bottom, paint)
    }

    private fun drawXLabelsAndBars(canvas: Canvas) {
        // x轴文本
        for (i in xAxisInterval..xAxisMax step xAxisInterval) {
            // apply invokes the formatter when one is set; run covers the null case with the bare
            // number.
            xLabelFormatter?.apply {
                drawXLabel(canvas, this(i), calcXPosition(i))
            } ?: run {
                drawXLabel(canvas, i.toString(), calcXPosition(i))
            }
        }
        // 柱子
        for (entry in data) {
            drawBar(canvas, entry)
        }
    }

    /**
     * Round caps extend the bar by barWidth/2 beyond both yMin and yMax. The ring's radius is
     * barWidth/2 - 1dp with a 1dp stroke, so with the default 7dp its outer edge is at 3dp, inside
     * the 3.5dp half-width.
     */
    private fun drawBar(canvas: Canvas, entry: HeartEntry) {
        val yMin = calcYPosition(entry.yMin)
        val yMax = calcYPosition(entry.yMax)
        val x = calcXPosition(entry.x)
        val yAvg = calcYPosition(entry.yAvg)
        // The single paint is shared by every drawing step, so each step resets and reconfigures
        // it.
        paint.reset()
        paint.apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            color = barColor
            strokeWidth = barWidth
            strokeCap = Paint.Cap.ROUND
        }
        canvas.drawLine(x, yMin, x, yMax, paint)
        paint.reset()
        paint.apply {
            flags = Paint.ANTI_ALIAS_FLAG
            color = Color.WHITE
            strokeWidth = dp2pxF(1)
            style = Paint.Style.STROKE
        }
        canvas.drawCircle(x, yAvg, barWidth / 2 - dp2pxF(1), paint)
    }

    private fun drawXLabel(canvas: Canvas, label: String, centerX: Float) {
        paint.apply {
            reset()
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            color = xAxisLabelColor
            textAlign = Paint.Align.CENTER
            // Label size is in sp, so it follows the user's font scale, unlike the dp-based
            // callout text.
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, xAxisLabelSize, resources.displayMetrics)
        }
        canvas.drawText(label,
                centerX,
                chartBound.bottom + xAxisLabelOffset + calcTextHeight(paint) / 2 + getBaselineOffset(paint),
                paint)
    }

    /**
     * The line ends highlightOffset above chartBound.top, which is exactly the callout's bottom
     * edge, so line and callout meet.
     */
    private fun drawHighlight(canvas: Canvas, highlight: HeartEntry) {
        val x = calcXPosition(highlight.x)
        // 画中间线
        paint.reset()
        paint.apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeWidth = highlightWidth
            color = highlightColor
        }
        canvas.drawLine(x, chartBound.bottom, x, chartBound.top - highlightOffset, paint)
        // The drawable paints nothing until it holds an entry, so this must precede draw.
        highlightDrawable.setHighlightEntry(highlight)
        // The callout is centred on the line but clamped to the chart: with the chart from 0 to
        // 300px and width 141px, x=290 gives right=min(300, 360)=300 and left=159, while x=20
        // gives left=max(0, -50)=0 and right=141.
        if (x >= chartBound.centerX()) {
            val right = min(chartBound.right, x + highlightLabelSize.width / 2)
            val left = right - highlightLabelSize.width
            val top = contentBound.top
            val bottom = contentBound.top + highlightLabelSize.height
            highlightDrawable.setBounds(left.toInt(), top, right.toInt(), bottom)
        } else {
            val left = max(chartBound.left, x - highlightLabelSize.width / 2)
            val right = left + highlightLabelSize.width
            val top = contentBound.top
            val bottom = contentBound.top + highlightLabelSize.height
            highlightDrawable.setBounds(left.toInt(), top, right.toInt(), bottom)
        }
        highlightDrawable.draw(canvas)
    }

    /**
     * The Y axis is drawn on the chart's right edge; its labels sit in the reserved strip beyond
     * it.
     */
    private fun drawYAxis(canvas: Canvas) {
        paint.reset()
        paint.apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeWidth = yAxisWidth
            color = yAxisColor
        }
        canvas.drawLine(chartBound.right, chartBound.bottom, chartBound.right, chartBound.top, paint)
    }

    private fun drawYGridLines(canvas: Canvas) {
        // Starts at one interval because value 0 maps to chartBound.bottom, where the X axis lies;
        // with yAxisMax 200 and interval 50 the lines are at 50, 100, 150 and 200, and a yAxisMax
        // that is not a multiple stops at the last multiple below it.
        for (i in yAxisInterval..yAxisMax step yAxisInterval) {
            val y = calcYPosition(i)
            drawYAxisGridLine(canvas, y)
            drawLabel(canvas, i, y)
        }
    }

    private fun drawYAxisGridLine(canvas: Canvas, y: Float) {
        paint.reset()
        paint.apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeWidth = gridLineWidth
            color = gridLineColor
        }
        canvas.drawLine(chartBound.left, y, chartBound.right, y, paint)
    }

    private fun drawLabel(canvas: Canvas, value: Int, centerY: Float) {
        paint.apply {
            reset()
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            color = yAxisLabelColor
            textAlign = Paint.Align.LEFT
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, yAxisLabelSize, resources.displayMetrics)
        }
        canvas.drawText(value.toString(),
                chartBound.right + yAxisLabelOffset,
                centerY + getBaselineOffset(paint),
                paint)
    }

    /**
     * The callout is a rounded green rectangle with the date on the left, a divider 41dp from the
     * left edge, and three label/value columns (min, max, avg) centred in the rightmost 99dp.
     */
    open class HighlightDrawable : Drawable() {

        private var highlight: HeartEntry? = null
        // 画笔
        private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // 日期颜色
        private val dateColor = Color.argb(204, 255, 255, 255)

        /**
         * Reused by calcTextWidth so measuring does not allocate.
         */
        val r = Rect() //计算文字宽度用

        fun setHighlightEntry(entry: HeartEntry?) {
            highlight = entry
        }

        override fun draw(canvas: Canvas) {
            highlight?.let {
                // 画背景色
                paint.color = Color.parseColor("#00bc71")
                paint.style = Paint.Style.FILL
                canvas.drawRoundRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), dp2pxF(3), dp2pxF(3), paint)
                // 画日期
                drawDate(canvas, it)
                // 画竖线
                drawDivider(canvas)
                // 画最低、最高、平均值
                val partWidth = dp2pxF(99)
                // Centre of the right 99dp block, where the middle column goes.
                val centerX = bounds.right - partWidth / 2
                paint.reset() //需要reset，避免沿用画竖线时的画笔设置
                // Sets the size at which calcTextWidth measures the max label; drawValue resets
                // the paint afterwards.
                paint.setTextSize(dp2pxF(13))
                val leftText = "最低"
                val rightText = "最高"
                val desc = "平均"
                // Column spacing is a quarter of the block width plus the measured label width; at
                // density 1 with a 26px label, (99+26)/4 = 31.25, putting columns at
                // centerX-31.25, centerX and centerX+31.25.
                val descWidth = (partWidth + calcTextWidth(paint, rightText)) / 4
                drawValue(canvas, centerX - descWidth, leftText, it.yMin)
                drawValue(canvas, centerX, rightText, it.yMax)
                drawValue(canvas, centerX + descWidth, desc, it.yAvg)
            }
        }

        /**
         * Text size goes through appContext resources because a Drawable has no resources of its
         * own here.
         */
        private fun drawDate(canvas: Canvas, finalHighlight: HeartEntry) {
            paint.apply {
                reset()
                flags = Paint.ANTI_ALIAS_FLAG
                color = dateColor
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, appContext.resources.displayMetrics)
            }
            canvas.drawText(finalHighlight.date,
                    bounds.left + dp2pxF(7),
                    bounds.top + bounds.height() / 2 + getBaselineOffset(paint),
                    paint)
        }

        /**
         * Translucent white line inset 10dp from the callout's top and bottom.
         */
        private fun drawDivider(canvas: Canvas) {
            val centerX = bounds.left + dp2pxF(41)
            paint.reset()
            paint.flags = Paint.ANTI_ALIAS_FLAG
            paint.strokeWidth = dp2pxF(1)
            paint.style = Paint.Style.STROKE
            paint.color = Color.argb(84, 255, 255, 255)
            canvas.drawLine(centerX, bounds.top.toFloat() + dp2pxF(10), centerX, bounds.bottom.toFloat() - dp2pxF(10), paint)
        }

        /**
         * The label is placed near the top edge at 10dp and the value near the bottom edge at
         * 13dp, each 1dp inside the bounds.
         */
        private fun drawValue(canvas: Canvas, centerX: Float, label: String, value: Int) {
            paint.reset()
            paint.apply {
                flags = Paint.ANTI_ALIAS_FLAG
                color = Color.WHITE
                textSize = dp2pxF(10)
                textAlign = Paint.Align.CENTER
            }
            val top = bounds.top + dp2pxF(1)
            canvas.drawText(label, centerX, top + (calcTextHeight(paint) / 2) + getBaselineOffset(paint), paint)
            paint.textSize = dp2pxF(13)
            val bottom = bounds.bottom - dp2pxF(1)
            canvas.drawText(value.toString(), centerX, bottom - (calcTextHeight(paint) / 2) + getBaselineOffset(paint), paint)
        }

        override fun setAlpha(alpha: Int) {

        }

        override fun setColorFilter(colorFilter: ColorFilter) {

        }

        /**
         * TRANSLUCENT because the rounded corners leave the bounds only partly covered.
         */
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        /**
         * Float line height from font metrics, used for vertical placement inside the callout.
         */
        private fun calcTextHeight(paint: Paint): Float {
            return paint.fontMetrics.run { bottom - top }
        }

        //获取文字宽度（用于测量文字真实宽度以便文案左对齐）
        private fun calcTextWidth(paint: Paint, demoText: String): Int {
            // getTextBounds fills r with the tight glyph bounds, narrower than the advance width.
            r.setEmpty()
            paint.getTextBounds(demoText, 0, demoText.length, r)
            return r.width()
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 偏移量的计算
    ///////////////////////////////////////////////////////////////////////////
    private fun calcTextHeight(paint: Paint): Int {
        // Integer line height used for placing the X labels.
        return paint.fontMetricsInt.run { bottom - top }
    }

    private fun calcYPosition(y: Int): Float {
        // Linear mapping in which 0 lands on chartBound.bottom and yAxisMax lands yAxisExtra below
        // chartBound.top; with bottom 400, height 300, extra 10 and yAxisMax 200, value 100 maps
        // to 400 - 290*0.5 = 255.
        return chartBound.bottom - (chartBound.height() - yAxisExtra) * (y.toFloat() / yAxisMax)
    }

    /**
     * 计算每天对应到x轴的位置
     * 例如每天20m,
     * 则第一天（1天）的中心点为10（m）-20（m），即（（1*20+20*0）/2），即（20/2）
     * 第n天的中心点（n*20+20*（n-1））/2
     */
    private fun calcXPosition(x: Int): Float {
        val w = chartBound.width() / xAxisMax
        // The expression equals (x - 0.5) * w, the slot's centre; a 310px chart with 31 slots
        // gives w=10, so slot 1 is at left+5 and slot 31 at left+305.
        return chartBound.left + (x * w + w * (x - 1)) / 2 // left不为0时需要加上
    }

    /**
     * 计算每天占用的点击范围
     */
    private fun calcXRect(x: Int): RectF {
        // Slot x spans from (x-1)*w to x*w and covers the chart's full height; a fresh RectF is
        // built on each call, once per entry per tap.
        val w = chartBound.width() / xAxisMax
        val l = chartBound.left + (x - 1) * w
        val r = chartBound.left + (x) * w
        val t = chartBound.top
        val b = chartBound.bottom
        return RectF(l, t, r, b)
    }

}
