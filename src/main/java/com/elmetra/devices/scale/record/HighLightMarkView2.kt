/*
 * Provides a single-value chart marker whose number format and tint colour are supplied by the
 * caller. On each highlight it reads dataset 0 at the highlighted x, formats that value and
 * colours both the bubble and its pointer. It is then placed centred just above the chart's
 * content area.
 */
package com.elmetra.devices.scale.record

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView

import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.devices.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

import java.text.DecimalFormat

class HighLightMarkView2(context: Context, private val color: Int, private val format: String) : MarkerView(context, R.layout.marker_scale_data_2) {

    override fun refreshContent(e: Entry, highlight: Highlight) {


        // This always reads dataset 0, even when the highlight is on another dataset, taking the
        // entry closest to e.x.
        val entryForXValue = chartView.data.dataSets[0].getEntryForXValue(e.x, 0f)
        val ye = entryForXValue.y

        val txtContent = findViewById<TextView>(R.id.txtContent)
        txtContent.text = DecimalFormat(format).format(ye)


        // The same colour tints the text background and the drop-down pointer image, so both stay
        // matched.
        txtContent.backgroundTintList = ColorStateList.valueOf(color)
        findViewById<ImageView>(R.id.imgDropDown).setColorFilter(color)


        super.refreshContent(e, highlight)

        // After measuring in super, this centres the marker horizontally and puts its bottom 5dp
        // above the viewport's top edge.
        setOffset(-measuredWidth / 2f, -highlight.yPx + chartView.viewPortHandler.offsetTop() - measuredHeight - dp2pxF(5))
    }
}
