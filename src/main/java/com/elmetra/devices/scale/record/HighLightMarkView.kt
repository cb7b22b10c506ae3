/*
 * Provides the MPAndroidChart marker for a chart whose dataset 0 holds weight points and dataset 1
 * holds body-fat points. When a point is highlighted, it looks up the matching point at the same x
 * in the other dataset and shows both values. Body fat is shown only when a point sits at exactly
 * that x. The marker is then measured and placed centred above the chart's content area.
 */
package com.elmetra.devices.scale.record

import android.content.Context
import android.widget.TextView

import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

import java.text.DecimalFormat

class HighLightMarkView(context: Context) : MarkerView(context, R.layout.marker_scale_data) {

    override fun refreshContent(e: Entry, highlight: Highlight) {

        val ye: Float
        val yf: Float?
        if (highlight.dataSetIndex == 1) {
            yf = e.y
            val b = chartView.data.dataSets[0].getEntryForXValue(e.x, 0f)
            ye = b.y
        } else {
            ye = e.y
            // the entry data must be a MemberWeightRecord
            (e.data as MemberWeightRecord).bodyFat

            // getEntryForXValue returns the closest entry, which may sit at another x.
            val b = chartView.data.dataSets[1].getEntryForXValue(e.x, 0f)
            // The body-fat line is dropped when no point has exactly this x, so a nearby day's
            // value is never shown.
            yf = if (b.x == e.x) b.y else null
        }


        (getChildAt(0) as TextView).text = buildString {
            append(DecimalFormat("体重：0.0kg").format(ye))
            yf?.run {
                appendln()
                // Quoting '%' makes it a literal, so the value is not multiplied by 100: 18.0
                // gives "体脂：18%".
                append(DecimalFormat("体脂：0.#'%'").format(yf))
            }
        }

        // The base call measures and lays out the marker after its text is set, so measuredWidth
        // and measuredHeight below match the new content.
        super.refreshContent(e, highlight)

        // With drawY equal to yPx, the marker's top lands at offsetTop - height - 5dp, so its
        // bottom sits 5dp above the content area whatever the point's height.
        setOffset(-measuredWidth / 2f, -highlight.yPx + chartView.viewPortHandler.offsetTop() - measuredHeight - dp2pxF(5))
    }
}
