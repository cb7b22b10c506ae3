/*
 * Subclasses LineChart only to give the layouts their own class name, forwarding each constructor
 * unchanged.
 */
package com.elmetra.corelab.widget

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart

/**
 * The line chart class the heart-rate and scale layouts (item_daily_heart_chart, item_scale_data,
 * activity_scale_member_detail) name. The callers set it up through LineChart's own API (axes,
 * limit lines, marker, gestures), so it adds nothing to LineChart.
 */
class CustomRendererLineChart : LineChart {
    constructor(context: Context) : super(context)
    /**
     * Layout inflation calls this two-argument form, so use from XML depends on it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
