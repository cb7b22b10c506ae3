/*
 * Supplies the cadence chart for a record: a filled green bezier line from the handle's cadence
 * data, two styled labels for the maximum and average cadence, and axis ranges fitted to that
 * data. ChartItemBridge.executePendingInvalidate applies its shared styling before calling
 * initChart here. The settings below therefore override the base ones, such as five X labels
 * replacing seven and the Y labels being switched back on.
 */
package com.elmetra.record.other.detail.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getString
import com.elmetra.record.R
import com.elmetra.record.other.detail.model.CadenceHandle
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

import kotlin.math.max

class CadenceChartItemImpl(private val cadenceHandle:CadenceHandle):ChartItemBridge() {
    override val chartData = LineDataSet(cadenceHandle.cadenceData,"").apply {
        color = R.color.rgb00bc71.getColor()
        fillDrawable = R.drawable.chart_fill_drawable.getDrawable()
        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineWidth = 3f
        setDrawCircles(false)
        setDrawValues(false)
        setDrawIcons(false)
        setDrawFilled(true)
    }

    override fun getShow(): Boolean {
        return cadenceHandle.isValid
    }

    override fun initChart(chart: LineChart) {
        chart.minimumHeight=140.dp2px()
        chart.xAxis.apply {
            initXAxis(this)
        }
        chart.axisLeft.apply {
            initYAxis(chart,this)
        }
    }

    override fun getTitle(): CharSequence? {
        return getString(R.string.cadence)
    }

    override fun getSubTitle(): CharSequence? {
        return null
    }

    override fun getStatistic1Value(): CharSequence? {
        // The text is the number, a newline and a four-character caption. length-5 ends at the
        // number and length-4 ends after the newline. For 180 the string has 8 characters: the
        // colour and typeface cover 0..3, the 26dp size covers 0..4, and the grey 12dp caption
        // covers 4..8.
        return SpannableString.valueOf(cadenceHandle.maxCadence.toString().plus("\n最快步频")).apply {
            this.setSpan(ForegroundColorSpan(R.color.rgb00bc71.getColor()),0,this.length-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setSpan(AbsoluteSizeSpan(26,true),0,this.length-4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setSpan(AssertTypefaceSpan.veneerCleanSoftSpan,0,this.length-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            this.setSpan(ForegroundColorSpan(R.color.rgb575757.getColor()),this.length-4,this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setSpan(AbsoluteSizeSpan(12,true),this.length-4,this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun getStatistic2Value(): CharSequence? {
        // This uses the same offsets as getStatistic1Value, which only hold while the caption
        // stays four characters long.
        return  SpannableString.valueOf(cadenceHandle.avgCadence.toString().plus("\n平均步频")).apply {
            this.setSpan(ForegroundColorSpan(R.color.rgb00bc71.getColor()),0,this.length-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setSpan(AbsoluteSizeSpan(26,true),0,this.length-4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setSpan(AssertTypefaceSpan.veneerCleanSoftSpan,0,this.length-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            this.setSpan(ForegroundColorSpan(R.color.rgb575757.getColor()),this.length-4,this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setSpan(AbsoluteSizeSpan(12,true),this.length-4,this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun getXDescription(): CharSequence? {
        return "(分钟)"
    }

    override fun getYDescription(): CharSequence? {
        return "(厘米/分钟)"
    }

    override fun onActionClicked(text: String) {
    }

    private fun initXAxis(xAxis: XAxis?) {
        xAxis?.run {

            // last() throws on an empty data set, so at least one entry is needed. The axis spans
            // 0 to that entry's x.
            val xValue= chartData.values.last()

            axisMaximum=xValue.x
            axisMinimum = 0f
            labelCount=5
            valueFormatter=object : ValueFormatter(){
                override fun getFormattedValue(value: Float): String {
                    // The value is truncated, so 12.7 is labelled 12.
                    return value.toInt().toString()
                }
            }
        }
    }

    private fun initYAxis(chart: LineChart, yAxis: YAxis?) {
        yAxis?.run {
            // Integer division gives the next multiple of 50 above the maximum: 180 becomes
            // 230/50*50 = 200, and 200 becomes 250.
            axisMaximum=((cadenceHandle.maxCadence+50)/50*50).toFloat()
            // The axis is clamped so it never starts below zero.
            axisMinimum= max(0f,((cadenceHandle.minCadence-50)/50*50).toFloat())
            // This gives one label per 50 of the maximum, so 180 gives 3.
            labelCount=(cadenceHandle.maxCadence/50)
            // The base setup turned the labels off, so this re-enables them and recomputes the
            // left offset for the new label width.
            enableYAxisLabel(this,chart,true)
        }

    }
}
