/*
 * Binds one line chart per body-data item, while each row's records sit apart in a sparse array
 * keyed by adapter position. A new holder gets zoom buttons, a Y scale locked at 1, padding and a
 * gesture handler. That handler reports load-more requests with the holder's position. The owner
 * answers through refreshIndex or loadMoreIndex, which store the records and trigger a rebind.
 * Binding draws the records through the item's showData, and the label for the visible date range
 * is redrawn after each bind with records and after each gesture.
 */
package com.elmetra.devices.scale.record.chart

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import com.elmetra.corelab.utils.formatDate
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.record.HighLightMarkView2
import com.elmetra.devices.scale.record.ScaleChartGestureHandler
import com.elmetra.devices.scale.record.setupScaleChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import kotlinx.android.synthetic.main.item_body_data_chart.*

class BodyDataChartsAdapter(private val onLoadMore: (ScaleChartGestureHandler, Int) -> Unit) : AutoRefreshAdapter<CacheViewHolder, BodyDataItem>() {

    // Keys are adapter positions, not items. A position with no entry shows no data.
    private val records: SparseArray<MutableList<MemberWeightRecord>> = SparseArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return CacheViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_body_data_chart, parent, false)).apply {
            imgZoomOut.setOnClickListener {
                // Horizontal factor 0.7 shows a wider span of time, and vertical factor 1 leaves
                // the Y axis unchanged.
                scaleChart.zoom(0.7F, 1F, 0.5F, 0.5F)
            }
            imgZoomIn.setOnClickListener {
                scaleChart.zoom(1.4F, 1F, 0.5F, 0.5F)
            }
            // Setting the minimum and maximum Y scale both to 1 keeps pinch and button zoom
            // horizontal only.
            scaleChart.viewPortHandler.setMaximumScaleY(1F)
            scaleChart.viewPortHandler.setMinimumScaleY(1F)
            scaleChart.setupScaleChart()
            scaleChart.extraLeftOffset = 46F
            scaleChart.extraTopOffset = 30F
            scaleChart.extraRightOffset = 34F
            scaleChart.extraBottomOffset = 11F
            scaleChart.axisLeft.xOffset = 15F
            scaleChart.xAxis.yOffset = 8F
            scaleChart.setOnChartGestureListener(object : ScaleChartGestureHandler(scaleChart) {

                override fun onLoadMore() {
                    // Passes the handler and the holder's current position, so the caller can
                    // return records to loadMoreIndex for the same row.
                    this@BodyDataChartsAdapter.onLoadMore(this, adapterPosition)
                }

                override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                    // A pan or zoom moves the visible window, so the date label is recomputed.
                    refreshTimeLine()
                }
            })
        }
    }

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val item = get(position)
        holder.txtTitle.text = item.getTitle()
        // A new marker is built on each bind because its colour and formatter depend on the item
        // at this position.
        holder.scaleChart.marker = HighLightMarkView2(holder.txtTitle.context, item.getColor(), item.getFormatter()).apply {
            chartView = holder.scaleChart
        }
        val records = this.records[position]
        // Until refreshIndex has stored records for this position, the chart is not touched.
        if (records != null) {
            item.showData(holder.scaleChart, records)
            // Must run after showData, because refreshTimeLine reads the chart's current data.
            holder.refreshTimeLine()
        }
    }

    // Shows the date range of the entries currently visible in the chart.
    private fun CacheViewHolder.refreshTimeLine() {
        // Returns early when the chart has no data yet.
        val data = scaleChart.data ?: return
        val lowestVisibleX = scaleChart.lowestVisibleX
        val highestVisibleX = scaleChart.highestVisibleX
        // Only the first data set decides the date range.
        val iLineDataSet: ILineDataSet = data.dataSets[0]
        // Picks the entry closest to each visible edge: with entries at x 3 and 8 and a visible
        // range of 3.2 to 7.8, start is 3 and end is 8. Each entry's data must be a
        // MemberWeightRecord for the casts below.
        val start: Entry = iLineDataSet.getEntryForXValue(lowestVisibleX, 0f)
        val end: Entry = iLineDataSet.getEntryForXValue(highestVisibleX, 0f)
        // scaleTime is in seconds
        txtTimeLine.text = StringBuilder()
                .append(((start.data as MemberWeightRecord).scaleTime * 1000L).formatDate("yyyy.MM.dd"))
                .append('-')
                .append(((end.data as MemberWeightRecord).scaleTime * 1000L).formatDate("yyyy.MM.dd"))
                .toString()
    }

    override fun removeAt(index: Int): BodyDataItem = super.removeAt(index)

    fun refreshIndex(index: Int, records: List<MemberWeightRecord>) {
        // Empties the old list, then stores a new copy, so later appends from loadMoreIndex go
        // only into the copy.
        this.records[index]?.clear()
        this.records.put(index, records.toMutableList())
        notifyItemChanged(index)
    }

    fun loadMoreIndex(index: Int, records: List<MemberWeightRecord>) {
        // Appends only when this index already has a list. Without one the records are dropped,
        // yet the row is still rebound.
        this.records[index]?.addAll(records)
        notifyItemChanged(index)
    }
}
