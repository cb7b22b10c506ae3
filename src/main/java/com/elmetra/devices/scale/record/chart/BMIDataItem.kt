/*
 * Adds the BMI row to the body-data charts: it plots records with showBMILine, titles the row
 * "BMI" and gives the highlight marker its colour and number format.
 */
package com.elmetra.devices.scale.record.chart

import android.graphics.Color
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.record.showBMILine
import com.github.mikephil.charting.charts.LineChart

class BMIDataItem : BodyDataItem {
    override fun showData(chart: LineChart, record: List<MemberWeightRecord>) {
        chart.showBMILine(record)
    }

    override fun getTitle(): String = "BMI"

    override fun getColor(): Int = Color.argb(255, 255, 116, 91)

    /**
     * As a decimal-format pattern, "0.#" keeps at most one decimal, so 23.46 shows as 23.5 and
     * 23.0 shows as 23.
     */
    override fun getFormatter(): String = "0.#"
}
