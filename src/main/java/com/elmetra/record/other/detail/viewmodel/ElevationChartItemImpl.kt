/*
 * Builds the elevation line chart for a record detail screen from an ElevationHandle, as one
 * ChartItemBridge implementation. The styled data set is built at construction, and initChart then
 * fits both axes to the handle's points and its elevation range. The other overrides give a title,
 * axis unit texts and one styled climb statistic. The chart is always shown, has no subtitle or
 * second statistic, and ignores action clicks.
 */
package com.elmetra.record.other.detail.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getString
import com.elmetra.record.R
import com.elmetra.record.other.detail.model.ElevationHandle
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

import kotlin.math.max

class ElevationChartItemImpl(
    private val elevationHandle: ElevationHandle
) : ChartItemBridge() {

    /**
     * Smooth horizontal-Bezier line with no point circles, value labels or icons, filled
     * underneath with the chart fill drawable; it wraps the handle's elevation entries as they
     * are.
     */
    override val chartData = LineDataSet(elevationHandle.elevationInfo, "").apply {
        // 使用全限定名，避免解析为 LineDataSet.getColor(index)
        color = com.elmetra.corelab.utils.getColor(R.color.rgb00bc71)
        fillDrawable = getDrawable(R.drawable.chart_fill_drawable)
        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineWidth = 3f
        setDrawCircles(false)
        setDrawValues(false)
        setDrawIcons(false)
        setDrawFilled(true)
    }

    override fun initChart(chart: LineChart) {
        chart.minimumHeight = 140.dp2px()

        val xAxis = chart.xAxis
        initXAxis(xAxis)

        val axisLeft = chart.axisLeft

        initYAxis(chart, axisLeft)
    }

    private fun initXAxis(xAxis: XAxis) {
        xAxis.axisMinimum = 0f
        // The x axis ends at the last point's x, so elevationInfo must not be empty, because
        // last() throws on an empty list.
        xAxis.axisMaximum = elevationHandle.elevationInfo.last().x
        xAxis.labelCount = 5
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }
    }

    private fun initYAxis(chart: LineChart, yAxis: YAxis) {
        val maxElevation = elevationHandle.maxElevation.toInt()
        val minElevation = elevationHandle.minElevation.toInt()

        // 向上取整数百
        var value = ((maxElevation + 100) / 100 * 100f)
        // Integer division happens before the float multiply, so a full step is always added: 437
        // gives 537/100 = 5, so 500, and an exact 500 gives 600.
        yAxis.axisMaximum = value

        // 向下取整数百，且不小于0
        value = (((minElevation - 100) / 100 * 100f))
        // A minimum of 350 gives 250/100 = 2, so 200; a negative result such as -150/100*100 =
        // -100 is clamped to 0.
        value = max(0f, value)
        yAxis.axisMinimum = value
        // One label per whole hundred of the maximum, so 437 gives 4.
        yAxis.labelCount = maxElevation/100
        enableYAxisLabel(yAxis, chart, true)
    }

    override fun getShow(): Boolean {
        return true
    }

    override fun getTitle(): CharSequence {
        return getString(R.string.elevation)
    }

    override fun getSubTitle(): CharSequence? {
        return null
    }

    override fun getXDescription(): CharSequence {
        return "(分钟)"
    }

    override fun getYDescription(): CharSequence {
        return "(米)"
    }

    override fun getStatistic1Value(): CharSequence {
        // For a climb of 1234 the text has length 8. The number spans 0 until 4, the newline sits
        // at 4 and the three-character label spans 5 until 8, which gives the offsets length - 4
        // and length - 3. The 26 size span also covers the newline.
        return SpannableString.valueOf(elevationHandle.totalClimbHeight.toInt().toString() + "\n爬升值").also {
            it.setSpan(ForegroundColorSpan(getColor(R.color.rgb00bc71)), 0, it.length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AbsoluteSizeSpan(26, true), 0, it.length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, it.length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(getColor(R.color.rgb575757)), it.length - 3, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(AbsoluteSizeSpan(12, true), it.length - 3, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun getStatistic2Value(): CharSequence? {
        return null
    }

    override fun onActionClicked(text: String) {
    }

}
