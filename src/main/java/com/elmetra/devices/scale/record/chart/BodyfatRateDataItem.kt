/*
 * Body-fat-rate chart row: an opaque blue line with a percent pattern, and drawing handed to the
 * showBodyFatLine extension on LineChart.
 */
package com.elmetra.devices.scale.record.chart

import android.graphics.Color
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.record.showBodyFatLine
import com.github.mikephil.charting.charts.LineChart

class BodyfatRateDataItem : BodyDataItem {

    override fun getTitle(): String = "体脂率(%)"

    override fun getFormatter(): String = "0.#%"

    /**
     * An alpha of 255 makes the line fully opaque.
     */
    override fun getColor(): Int = Color.argb(255,3,125,224)

    override fun showData(chart: LineChart, record: List<MemberWeightRecord>) {
        chart.showBodyFatLine(record)
    }

}
