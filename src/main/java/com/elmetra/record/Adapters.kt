/*
 * Binding adapter for the "invalidate" attribute on a LineChart: it runs the bridge's pending
 * invalidate on that chart, and does nothing when the bridge is null.
 */
package com.elmetra.record

import androidx.databinding.BindingAdapter
import com.elmetra.record.other.detail.viewmodel.ChartItemBridge
import com.github.mikephil.charting.charts.LineChart

@BindingAdapter("invalidate")
fun invalidate(chart: LineChart, chartItemBridge: ChartItemBridge?) {
    chartItemBridge?.executePendingInvalidate(chart)
}
