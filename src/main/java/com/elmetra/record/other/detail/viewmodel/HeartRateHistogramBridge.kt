/*
 * Pre-formats a heart-rate histogram for display while acting as a ChartItemBridge that has an
 * empty data set, no chart setup and only null texts. Visibility follows the handle's validity
 * flag.
 */
package com.elmetra.record.other.detail.viewmodel

import com.elmetra.record.other.detail.model.HeartRateHandle
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import kotlin.Triple

class HeartRateHistogramBridge(
    heartRateHandle: HeartRateHandle,
) : ChartItemBridge() {

    val list = heartRateHandle.histogram.run {
        buildMap(size) {
            for ((key, value) in this@run) {
                val sec = value.third.toInt()
                val min = sec / 60
                val remainSec = sec % 60
                // Keeps the key and the first value and scales second by 100 with truncation, so
                // 0.256 becomes 25. Third is split into whole minutes and seconds without padding,
                // so 125 becomes 2'5".
                put(key, Triple(value.first, (value.second * 100).toInt(), "$min'$remainSec\""))
            }
        }
    }

    override val chartData = LineDataSet(mutableListOf<Entry>(), "")

    private val show = heartRateHandle.isValid

    override fun getShow(): Boolean {
        return show
    }

    override fun initChart(chart: LineChart) {

    }

    override fun getTitle(): CharSequence? {
        return null
    }

    override fun getSubTitle(): CharSequence? {
        return null
    }

    override fun getXDescription(): CharSequence? {
        return null
    }

    override fun getYDescription(): CharSequence? {
        return null
    }

    override fun getStatistic1Value(): CharSequence? {
        return null
    }

    override fun getStatistic2Value(): CharSequence? {
        return null
    }

    override fun onActionClicked(text: String) {
    }

}
