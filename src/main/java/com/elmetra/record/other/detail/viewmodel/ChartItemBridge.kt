/*
 * Base for the record detail line-chart items: each subclass provides the data set, texts and its
 * own axis setup, and this class applies the shared styling. executePendingInvalidate fixes the
 * order of steps. It attaches the data, applies the chart, X and Y defaults, runs the subclass's
 * initChart, and finally calls drawLimitLine. As a result, subclass settings override the
 * defaults.
 */
package com.elmetra.record.other.detail.viewmodel

import com.elmetra.corelab.utils.getColor
import com.elmetra.record.OnActionClickHandler
import com.elmetra.record.R
import com.elmetra.record.other.detail.CustomLineChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils

abstract class ChartItemBridge: OnActionClickHandler {

    fun executePendingInvalidate(chart: LineChart) {
        // The data is attached first because a subclass's initChart may read chartData values.
        chart.data= LineData(chartData)
        chart.initChartInternal()
        chart.xAxis.initXAxisInternal()
        chart.axisLeft.initYAxisInternal(chart)
        initChart(chart)
        drawLimitLine(chart, chart.axisLeft)
    }
    /**
     * 显示与否
     */
    abstract fun getShow():Boolean

    /**
     * 获取chartData
     */
    abstract val chartData: LineDataSet

    /**
     * 初始化图表
     */
    protected abstract fun initChart(chart: LineChart)

    /**
     * 获取title
     *
     */
    abstract fun getTitle(): CharSequence?

    /**
     * 获取副标题
     */
    abstract fun getSubTitle():CharSequence?

    /**
     * 获取统计值
     */
    abstract fun getStatistic1Value():CharSequence?

    /**
     * 获取统计值
     */
    abstract fun getStatistic2Value():CharSequence?

    /**
     * 获取Chart说明
     */
    fun getChartDescription():CharSequence?{
        // This is not open, so every item returns null.
        return null
    }

    /**
     * 获取X轴说明
     */
    abstract fun getXDescription():CharSequence?
    /**
     * 获取Y轴说明
     */
    abstract fun getYDescription():CharSequence?

    private fun LineChart.initChartInternal() {
        // The right axis is only a thin line, with no labels or grid.
        axisRight.apply {
            isEnabled=true
            isGranularityEnabled=false
            setDrawLabels(false)
            axisLineWidth=1f
            setDrawGridLines(false)
            axisLineColor=R.color.rgbf0f0f2.getColor()
        }
        legend.isEnabled=false
        setDrawBorders(false)
        description=Description().apply {
            isEnabled=false
        }
        isDragEnabled=false
        setScaleEnabled(false)

        setDoubleTapToZoomEnabled(true)
        isHighlightPerDragEnabled=false
        isHighlightPerTapEnabled=false

    }

    protected fun enableYAxisLabel(yAxis: YAxis,chart: LineChart,enable:Boolean) {
        yAxis.run {
            setDrawLabels(enable)
            setTextColor(R.color.rgb7a7a7a.getColor())
            textSize=10f
            // This keeps the label width plus the extra left offset at 30dp. Labels 22dp wide
            // leave 8dp of offset, and wider labels make the offset negative.
            chart.extraLeftOffset=30f-Utils.convertPixelsToDp(getRequiredWidthSpace(chart.rendererLeftYAxis.paintAxisLabels))
        }
    }

    private fun XAxis.initXAxisInternal() {
        position= XAxis.XAxisPosition.BOTTOM
        granularity=1F
        labelCount=7
        setGridColor(R.color.rgbf0f0f2.getColor())
        gridLineWidth=1f
        setDrawAxisLine(true)
        setDrawGridLines(true)
        textColor=R.color.rgb7a7a7a.getColor()
        textSize=10f
        axisLineColor=R.color.rgbbebec1.getColor()
        axisLineWidth=0.5f
    }

    private fun YAxis.initYAxisInternal(chart: LineChart) {
        // There is no padding below the minimum, so the axis starts at the value the subclass
        // sets.
        spaceBottom=0f
        setDrawZeroLine(false)
        setDrawGridLines(false)
        xOffset=9f
        granularity=0.5f
        axisLineColor=R.color.rgbbebec1.getColor()
        axisLineWidth=0.5f
        // Labels start off. Subclasses that want them call enableYAxisLabel with true.
        enableYAxisLabel(this,chart,false)
    }

    open fun drawLimitLine(chart: LineChart, yAxis: YAxis){
        (chart as CustomLineChart).shaderPositions=null
        // Limit lines are cleared on each pass so repeated invalidations do not stack them.
        yAxis.removeAllLimitLines()
    }
}
