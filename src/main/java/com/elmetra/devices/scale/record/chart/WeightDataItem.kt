/*
 * Weight chart row: an opaque green line with a kilogram pattern, and drawing handed to the
 * showWeightLine extension on LineChart.
 */
package com.elmetra.devices.scale.record.chart

import android.graphics.Color
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.record.showWeightLine
import com.github.mikephil.charting.charts.LineChart

class WeightDataItem : BodyDataItem {

    override fun getTitle(): String = "体重(kg)"

    override fun getFormatter(): String = "0.#kg"

    /**
     * An alpha of 255 makes the line fully opaque.
     */
    override fun getColor(): Int = Color.argb(255, 0, 188, 113)

    override fun showData(chart: LineChart, record: List<MemberWeightRecord>) {
        chart.showWeightLine(record)
    }

}
