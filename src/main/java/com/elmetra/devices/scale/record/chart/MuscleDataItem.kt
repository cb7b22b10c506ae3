/*
 * Muscle-mass chart row: an opaque orange line with a kilogram pattern, and drawing handed to the
 * showMuscleLine extension on LineChart.
 */
package com.elmetra.devices.scale.record.chart

import android.graphics.Color
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.record.showMuscleLine
import com.github.mikephil.charting.charts.LineChart

class MuscleDataItem : BodyDataItem {

    override fun getTitle(): String = "肌肉量(kg)"

    override fun getFormatter(): String = "0.#kg"

    /**
     * An alpha of 255 makes the line fully opaque.
     */
    override fun getColor(): Int = Color.argb(255,252,182,76)

    override fun showData(chart: LineChart, record: List<MemberWeightRecord>) {
        chart.showMuscleLine(record)
    }

}
