/*
 * Builds the heart-rate line chart for a record detail screen from a HeartRateHandle, as a
 * ChartItemBridge implementation. initChart fits the axes to the data and to the heart-rate
 * levels. drawLimitLine draws one coloured horizontal line per level and passes the same levels to
 * a CustomLineChart. The two statistics show the maximum and average rate, and visibility follows
 * the handle's validity flag.
 */
package com.elmetra.record.other.detail.viewmodel

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import androidx.core.os.bundleOf

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getString
import com.elmetra.corelab.utils.open
import com.elmetra.record.R
import com.elmetra.record.other.detail.CustomLineChart
import com.elmetra.record.other.detail.model.HeartRateHandle
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

class HeartChartItemImpl(
    private val heartRateHandle: HeartRateHandle,
) : ChartItemBridge() {

    private val maxHeartRate = heartRateHandle.maxRate

    private val avgHeartRate = heartRateHandle.avgRate

    /**
     * One colour per heart-rate level, looked up by the level's index in drawLimitLine, so
     * heartLevel may hold at most five values.
     */
    private val limitColors = arrayOf(
        R.color.argbb202cf95,
        R.color.argbb2f3d341,
        R.color.argbb2edb061,
        R.color.argbb2ee6655,
        R.color.argbb2e32054
    )

    /**
     * The levels are converted to floats once and used for the y-axis ceiling, the limit lines and
     * the chart's shader positions.
     */
    private val limitLines = heartRateHandle.heartLevel.map { it.toFloat() }.toFloatArray()

    override val chartData = LineDataSet(heartRateHandle.chartData, "").apply {
        color = Color.RED
        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineWidth = 3f
        setDrawCircles(false)
        setDrawValues(false)
        setDrawIcons(false)
    }

    override fun getShow(): Boolean {
        return heartRateHandle.isValid
    }

    override fun initChart(chart: LineChart) {
        chart.extraLeftOffset = 30f

        chart.xAxis.axisMaximum = heartRateHandle.chartData.last().x
        chart.xAxis.axisMinimum = 0f
        chart.xAxis.setLabelCount(5, false)
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }

        chart.axisLeft.axisMinimum = 0f
        // The top of the y axis clears both the highest rate and the highest level by 10, so a
        // maximum rate of 172 and a top level of 180 give 190. With no levels, maxOrNull returns
        // null and 0 is used instead.
        chart.axisLeft.axisMaximum = Math.max(heartRateHandle.maxRate.toFloat(), limitLines.maxOrNull()
            ?: 0f)+10
    }

    override fun drawLimitLine(chart: LineChart, yAxis: YAxis) {
        super.drawLimitLine(chart, yAxis)

        // This smart cast throws ClassCastException unless the chart is a CustomLineChart, which
        // is needed for shaderPositions.
        chart as CustomLineChart

        chart.shaderPositions = limitLines

        for ((index, limitLine) in limitLines.withIndex()) {
            chart.axisLeft.let {
                // Each line is labelled with its level cut to an integer and coloured from
                // limitColors at the same index; the next apply sets grey size-10 label text, and
                // the last let adds it to the left axis.
                LimitLine(limitLine, limitLine.toInt().toString()).apply {
                    lineColor = getColor(limitColors[index])
                }
            }.apply {
                textColor = getColor(R.color.rgb7a7a7a)
                textSize = 10f
            }.let {
                    chart.axisLeft.addLimitLine(it)
                }
        }
    }

    override fun getTitle(): CharSequence {
        return getString(R.string.heart_rate_line)
    }

    override fun getSubTitle(): CharSequence {
        return getString(R.string.about_heart_rate)
    }

    override fun getStatistic1Value(): CharSequence? {
        // A maximum of 165 gives text of length 8. Colour and typeface cover the number from 0
        // until 3, the 26 size span also covers the newline up to 4, and grey size 12 covers the
        // four-character label from 4.
        return SpannableString.valueOf(maxHeartRate.toString() + "\n最高心率").also {
            it.setSpan(ForegroundColorSpan(getColor(R.color.rgb00bc71)), 0, it.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AbsoluteSizeSpan(26, true), 0, it.length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, it.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(getColor(R.color.rgb575757)), it.length - 4, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AbsoluteSizeSpan(12, true), it.length - 4, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun getStatistic2Value(): CharSequence? {
        // Same span layout as the maximum, with offsets taken from the four-character label.
        return SpannableString.valueOf(avgHeartRate.toString() + "\n平均心率").also {
            it.setSpan(ForegroundColorSpan(getColor(R.color.rgb00bc71)), 0, it.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AbsoluteSizeSpan(26, true), 0, it.length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, it.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(getColor(R.color.rgb575757)), it.length - 4, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AbsoluteSizeSpan(12, true), it.length - 4, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun getXDescription(): CharSequence {
        return "分钟"
    }

    override fun getYDescription(): CharSequence {
        return "(bpm)"
    }

    override fun onActionClicked(text: String) {
        // The clicked text is ignored; the app context, a fixed route and a bundle with path set
        // to heartrate are passed to open.
        open(
            getAppContext(),
            "/rn/activity/rnhook",
            bundleOf(
                "path" to "heartrate"
            )
        )
    }
}
