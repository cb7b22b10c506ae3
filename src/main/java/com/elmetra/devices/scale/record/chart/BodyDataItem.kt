/*
 * Describes one chart row: its title, number format pattern, line color, and how records are drawn
 * on a LineChart.
 */
package com.elmetra.devices.scale.record.chart

import com.elmetra.devices.scale.MemberWeightRecord
import com.github.mikephil.charting.charts.LineChart

interface BodyDataItem {
    fun getTitle(): String

    fun getFormatter(): String

    fun getColor(): Int

    fun showData(chart: LineChart, record: List<MemberWeightRecord>)
}
