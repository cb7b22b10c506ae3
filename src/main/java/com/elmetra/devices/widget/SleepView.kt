/*
 * Draws a sleep timeline in which every segment of each SleepBean becomes a bottom-aligned bar,
 * with height and color set by its state. All bars share one time axis that runs from the earliest
 * bean start to the latest bean end, and optional time labels sit under each bean. setSleep stores
 * the list and precomputes pixel Entry rows with calcData. onSizeChanged recomputes those rows for
 * the new content area, and onDraw only paints the cached entries.
 */
package com.elmetra.devices.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.formatDate
import com.elmetra.corelab.utils.getBaselineOffset
import com.elmetra.devices.bean.SleepBean

class SleepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val sleepSegments = arrayListOf<SleepBean>()
    private val entries = arrayListOf<List<Entry>>()

    fun setSleep(sleepStatus: List<SleepBean>) {
        sleepSegments.clear()
        sleepSegments.addAll(sleepStatus)

        // This can run before layout, while contentRect is still empty; onSizeChanged repeats the
        // calculation from the stored list.
        calcData(sleepStatus)

        invalidate()
    }

    var lightSleepColor = 0xFFD6EBFF.toInt()
    var deepSleepColor = 0xFF379EF2.toInt()
    var wakeColor = 0xFFFFB73C.toInt()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textSize = dp2pxF(11)
    }

    var shouldDrawLabel = true

    private val xAxisLabelColor = Color.argb(255, 122, 122, 122)
    private val xAxisLabelHeight = dp2px(26)

    private val contentRect = Rect()
    private val clipRect = Rect()

    val path = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val labelHeight = if (shouldDrawLabel) xAxisLabelHeight else 0
        // contentRect leaves a label strip of xAxisLabelHeight at the bottom when shouldDrawLabel
        // is set, while clipRect includes that strip; the strip size is decided only here.
        contentRect.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom - labelHeight)
        clipRect.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
        calcData(sleepSegments)
    }

    private fun calcData(sleepStatus: List<SleepBean>) {
        val width = contentRect.width()
        val height = contentRect.height()

        // Light sleep is drawn at 80% of the content height, and wake and deep sleep at full
        // height.
        val wakeBarHeight = 1.0F * height
        val lightSleepBarHeight = 0.8F * height
        val deepSleepBarHeight = 1.0F * height

        // The axis spans the earliest start to the latest end over all beans; with no data both
        // are 0 and the entries are cleared.
        val startMode = sleepSegments.minByOrNull { it.startTime }
        val startTime = startMode?.startTime ?: 0L
        val endMode = sleepSegments.maxByOrNull { it.endTime }
        val endTime = endMode?.endTime ?: 0L
        if (startTime == 0L && endTime == 0L) {
            entries.clear()
            return
        }
        val duration = (endTime - startTime).toFloat()

        // Each bean gives one Entry list, with one Entry per segment, and x maps linearly from
        // time to pixels: with startTime 1000, endTime 4600 and width 360, a segment at 1900
        // starts 90px right of contentRect.left.
        sleepStatus.map { sleepBean ->
            sleepBean.segments.mapIndexed { index, segment ->
                val left = contentRect.left + (segment.time - startTime) * width / duration
                // Each segment ends where the next one begins; the last segment ends at its bean's
                // endTime.
                val right =
                    contentRect.left + ((sleepBean.segments.getOrNull(index + 1)?.time
                        ?: sleepBean.endTime) - startTime) * width / duration
                // 0: 清醒, 1: 浅睡, 2: 深睡
                val height = when (segment.state) {
                    0 -> wakeBarHeight
                    1 -> lightSleepBarHeight
                    2 -> deepSleepBarHeight
                    else -> 0F
                }
                // Unknown states get a transparent color as well as zero height, so they leave a
                // gap.
                val color = when (segment.state) {
                    0 -> wakeColor
                    1 -> lightSleepColor
                    2 -> deepSleepColor
                    else -> Color.TRANSPARENT
                }
                // 时间以秒为单位，格式化前转为毫秒
                Entry(left, right, height, color, (segment.time * 1000).formatDate("HH:mm"))
            }
        }.let {
            entries.clear()
            entries.addAll(it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (isInEditMode) {
            canvas.drawRect(clipRect, paint)
            canvas.drawRect(contentRect, paint)
            return
        }

        // Clipping to the padded area keeps the bars and labels inside the padding.
        canvas.clipRect(clipRect)

        entries.forEach {
            it.forEachIndexed { index, entry ->
                if (shouldDrawLabel) {
                    // The labels show start times: the first segment's time is left-aligned at its
                    // left edge, and the last segment's start time is right-aligned at its right
                    // edge, centered vertically in the label strip.
                    if (index == 0) {
                        paint.color = xAxisLabelColor
                        paint.textAlign = Paint.Align.LEFT
                        canvas.drawText(entry.time, entry.left, contentRect.bottom + xAxisLabelHeight / 2 + paint.getBaselineOffset(), paint)
                    }
                    if (index == it.lastIndex) {
                        paint.color = xAxisLabelColor
                        paint.textAlign = Paint.Align.RIGHT
                        canvas.drawText(entry.time, entry.right, contentRect.bottom + xAxisLabelHeight / 2 + paint.getBaselineOffset(), paint)
                    }
                }
                paint.color = entry.color
                // Bars grow upward from contentRect.bottom by the entry height; the color is set
                // for every bar because drawing a label changes the shared paint.
                canvas.drawRect(entry.left, contentRect.bottom - entry.height, entry.right, 1F * contentRect.bottom, paint)
            }
        }
    }

    private class Entry(
        val left: Float,
        val right: Float,
        val height: Float,
        val color: Int,
        val time: String
    )

    companion object {
        private const val WAKE_SCALE = 1.0F
        private const val SLEEP_SCALE = 0.8F
        private const val DEEP_SLEEP_SCALE = 1.0F
    }
}
