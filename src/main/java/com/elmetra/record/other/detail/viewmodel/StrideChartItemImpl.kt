/*
 * Supplies the stride line chart for the record detail screen from a StrideHandle. The chart is
 * shown only while the handle is valid. Its axes are sized from the stride points and the stride
 * extremes, and it draws a single filled curve with no markers or values. Axis setup needs a
 * non-empty strideInfo, since the x range ends at its last point.
 */
package com.elmetra.record.other.detail.viewmodel

import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.record.R
import com.elmetra.record.other.detail.model.StrideHandle
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

class StrideChartItemImpl(private val strideHandle: StrideHandle) : ChartItemBridge() {

    override fun getShow(): Boolean = strideHandle.isValid

    override fun initChart(chart: LineChart) {
        chart.setMinimumHeight(140.dp2px())
        chart.xAxis.apply { initXAxis(this) }
        chart.axisLeft.apply { initYAxis(chart, this) }
    }

    private fun initXAxis(xAxis: XAxis) {
        xAxis.mAxisMaximum = strideHandle.strideInfo.last().x
        xAxis.axisMinimum = 0f
        xAxis.setLabelCount(5)
        xAxis.valueFormatter = object : ValueFormatter() {

            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }
    }

    private fun initYAxis(chart: LineChart, yAxis: YAxis) {
        // Rounds up to the next multiple of 50 above maxStride: 120 gives 170/50 = 3, so 150, and
        // an exact 100 also gives 150.
        yAxis.axisMaximum = 50f * ((strideHandle.maxStride + 50)/50)
        // The floor is a multiple of 50 below minStride, clamped at zero.
        yAxis.axisMinimum = maxOf(0f, 50f * ((strideHandle.minStride - 50)/50))
        yAxis.setLabelCount(((strideHandle.maxStride ) / 50))
        enableYAxisLabel(yAxis, chart, true)
    }

    override fun onActionClicked(text: String) {}
    override fun getTitle(): CharSequence = "步幅"

    /**
     * Built once, on first access, and the same data set is reused afterwards.
     */
    override val chartData: LineDataSet by lazy {
        LineDataSet(strideHandle.strideInfo, "").run {
            color = com.elmetra.corelab.utils.getColor(R.color.rgb00bc71)
            fillDrawable = getDrawable(R.drawable.chart_fill_drawable)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            setDrawCircles(false)
            setDrawValues(false)
            setDrawIcons(false)
            lineWidth = 3f
            setDrawFilled(true)
            this
        }
    }

    override fun getYDescription(): CharSequence = "(厘米/分钟)"

    override fun getXDescription(): CharSequence = "分钟"

    override fun getStatistic1Value(): CharSequence? = null

    override fun getStatistic2Value(): CharSequence? = null

    override fun getSubTitle(): CharSequence? = null
}
