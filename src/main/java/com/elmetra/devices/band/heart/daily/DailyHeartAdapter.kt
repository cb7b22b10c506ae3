/*
 * Displays one recycler row per DailyHeartCensus, choosing between a line-chart layout and an
 * empty-state layout by whether the census has any data. The layout resource id doubles as the
 * view type, so onCreateViewHolder inflates the matching layout and configures the chart once,
 * while onBindViewHolder fills in data per position. Both the empty-state hint and the button's
 * click handler read the activity-scoped DailyHeartViewModel for heartEnable and productId. A
 * nested marker shows the time and heart rate of a tapped point above the plot area.
 */
package com.elmetra.devices.band.heart.daily

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.elmetra.corelab.text.CharacterGravitySpan
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.corelab.widget.CustomRendererLineChart
import com.elmetra.devices.R
import com.elmetra.devices.band.getDailyHeartLine
import com.elmetra.devices.band.heart.DailyHeartCensus
import com.elmetra.devices.bean.HeartRateSegment
import com.elmetra.devices.profile.ProfileActivity
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

import java.util.Calendar

class DailyHeartAdapter : AutoRefreshAdapter<CacheViewHolder, DailyHeartCensus>() {

    /**
     * One gradient instance created per adapter and assigned as the fill of every data set this
     * adapter binds, fading from opaque to transparent in the line's green.
     */
    private val filledDrawable: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
        Color.argb(255, 0, 188, 113),
        Color.argb(0, 0, 188, 113)
    ))

    /**
     * Null data is treated like an empty list, so a census with null or no segments gets the empty
     * layout; the returned layout id is what onCreateViewHolder compares against.
     */
    override fun getItemViewType(position: Int): Int = if (!(get(position).data ?: emptyList()).isEmpty()) R.layout.item_daily_heart_chart else R.layout.item_daily_sleep_empty

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val census = get(position)
        if (getItemViewType(position) == R.layout.item_daily_heart_chart) {
            bindChart(census, holder)
        } else {
            // The row's context is cast to FragmentActivity so the view model is looked up in the
            // activity's store and shares its heartEnable flag with the screen.
            val heartViewModel = holder.itemView.context as FragmentActivity
            heartViewModel.run {
                val dailyHeartViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DailyHeartViewModel::class.java)

                with(holder.containerView.findViewById<TextView>(R.id.txtSleepHintView)) {
                    visible((census.data ?: emptyList()).isEmpty())
                    // The hint wording depends only on heartEnable: one message when detection is
                    // on but nothing was recorded, another inviting the user to turn detection on.
                    text = if (dailyHeartViewModel.heartEnable) {
                        "未检测到心率，请佩戴智能心率手环"
                    } else {
                        "开启心率检测，将每5分钟检测一次您的心率"
                    }
                }
                with(holder.containerView.findViewById<CommonShapeButton>(R.id.btnSleepEnable)) {
                    // The enable button shows only when there is no data and detection is off,
                    // since turning it on is pointless if detection is already enabled.
                    visible((census.data ?: emptyList()).isEmpty() && !dailyHeartViewModel.heartEnable)
                }
            }
        }
    }

    /**
     * Only called for positions whose data is non-empty; if data were null the run block is
     * skipped and the chart keeps whatever it last showed.
     */
    private fun bindChart(dailyHeartViewModel: DailyHeartCensus, holder: CacheViewHolder) {
        val max = dailyHeartViewModel.maxHeart
        dailyHeartViewModel.data?.run {
            // Each entry list produced by getDailyHeartLine becomes its own LineDataSet, so the
            // chart may draw several separate curves for one day.
            this.getDailyHeartLine().map { entries ->
                LineDataSet(entries, "").apply {
                    this.lineWidth = 1f
                    this.axisDependency = YAxis.AxisDependency.RIGHT
                    this.color = ContextCompat.getColor(appContext, R.color.rgb00bc71)
                    this.setDrawHighlightIndicators(true)
                    this.setDrawHorizontalHighlightIndicator(false)
                    this.setDrawCircleHole(false)
                    this.setDrawValues(false)
                    // A set with a single entry cannot draw a line segment, so only such sets draw
                    // a circle to make the lone point visible.
                    this.setDrawCircles(this.entryCount == 1)
                    this.highLightColor = ContextCompat.getColor(appContext, R.color.rgb00bc71)
                    this.highlightLineWidth = 1f
                    this.circleRadius = 1f
                    this.circleHoleColor = ContextCompat.getColor(appContext, R.color.rgb00bc71)
                    this.setCircleColor(ContextCompat.getColor(appContext, R.color.rgb00bc71))
                    this.setDrawFilled(true)
                    this.fillDrawable = filledDrawable
                    this.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                }
            }.let { dataSets ->
                holder.containerView.findViewById<CustomRendererLineChart>(R.id.heartChart).run {
                    with(getAxisRight()) {
                        // Holders are recycled, so limit lines from the previous bind must be
                        // cleared here or they would pile up on every rebind.
                        removeAllLimitLines()

                        // round the peak up to the next multiple of ten
                        val top = (max / 10 + 1) * 10f

                        axisMinimum = 0f
                        // The axis runs 10 above the top limit line (100 for top 90), leaving a
                        // band above the highest labelled line.
                        axisMaximum = top + 10
                        addLimitLine(getLimitLine(top))
                        addLimitLine(getLimitLine(0f))
                        // Three reference lines are drawn at 0, half of top and top, so with top
                        // 90 they are labelled 0, 45 and 90.
                        addLimitLine(getLimitLine(top / 2))
                        spaceTop = 15f
                        spaceBottom = 0f
                    }

                    this.data = LineData(dataSets)
                }
            }
        }
    }

    /**
     * The label is the value truncated to an integer, so 45.5 would be labelled "45".
     */
    private fun getLimitLine(limit: Float): LimitLine = LimitLine(limit, "${limit.toInt()}").apply {
        lineColor = getColor(R.color.rgbe6e6e6)
        lineWidth = 0.5f
        textColor = getColor(R.color.rgb7a7a7a)
        textSize = 11f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return if (viewType == R.layout.item_daily_heart_chart) {
            val chartView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_daily_heart_chart, parent, false)
            val viewHolder = CacheViewHolder(chartView)
            // Chart styling is applied once when the holder is created, so bindChart only needs to
            // reset the right axis and swap in data.
            viewHolder.containerView.findViewById<CustomRendererLineChart>(R.id.heartChart).initChart()
            viewHolder
        } else {
            val emptyView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_daily_sleep_empty, parent, false)
            val viewHolder = CacheViewHolder(emptyView)
            // The listener reads the view model at click time, so it uses the current productId
            // and opens the profile screen with request code 1.
            viewHolder.containerView.findViewById<CommonShapeButton>(R.id.btnSleepEnable).setOnClickListener {
                val heartViewModel = it.context as FragmentActivity
                heartViewModel.run {
                    val dailyHeartViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DailyHeartViewModel::class.java)

                    startActivityForResult(ProfileActivity.getIntent(dailyHeartViewModel.productId), 1)
                }
            }
            viewHolder
        }
    }

    /**
     * Disables dragging, scaling and the left axis, and leaves tap as the only way to highlight a
     * point and show the marker.
     */
    private fun CustomRendererLineChart.initChart() {
        setNoDataText("暂无心率数据")
        setNoDataTextColor(getColor(R.color.rgb7a7a7a))

        axisLeft.setEnabled(false)
        getLegend().setEnabled(false)
        setDrawBorders(false)
        description = Description().apply {
            isEnabled = false
        }
        isDragEnabled = false
        setScaleEnabled(false)
        isDoubleTapToZoomEnabled = false
        isHighlightPerDragEnabled = false
        isHighlightPerTapEnabled = true
        extraBottomOffset = 32f
        extraTopOffset = 38f
        extraRightOffset = 36f

        // The marker needs the chart reference to read the viewport's top offset when positioning
        // itself.
        marker = HeartMarker().apply { chartView = this@initChart }

        axisRight.apply {
            setEnabled(true)
            setDrawLabels(false)
            setDrawZeroLine(false)
            setDrawTopYLabelEntry(false)
            setDrawGridLines(false)
            setDrawAxisLine(true)
            setDrawLimitLinesBehindData(true)
            axisLineColor = Color.argb(255, 0xDE, 0xDE, 0xDE)
            axisLineWidth = 0.5f
            xOffset = 6f
        }
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setEnabled(true)
            setDrawLabels(false)
            setDrawGridLines(false)
            setDrawAxisLine(true)
            axisLineColor = Color.argb(255, 0xDE, 0xDE, 0xDE)
            axisLineWidth = 1f
            axisMinimum = 0f
            // The x range is fixed regardless of the data, so every day's chart uses the same
            // horizontal scale.
            axisMaximum = 1440f
        }
    }

    override fun remove(e: DailyHeartCensus): Boolean = super.remove(e)

    override fun removeAt(index: Int): DailyHeartCensus = super.removeAt(index)

    override fun contains(element: DailyHeartCensus): Boolean = super.contains(element)

    override fun indexOf(element: DailyHeartCensus): Int = super.indexOf(element)

    override fun lastIndexOf(element: DailyHeartCensus): Int = super.lastIndexOf(element)

    class HeartMarker : MarkerView(appContext, R.layout.marker_heart_census) {
        // Only entries whose data is a HeartRateSegment update the marker; for any other entry
        // neither the text nor the offset is refreshed.
        override fun refreshContent(e: Entry, highlight: Highlight) {
            (e.data as? HeartRateSegment)?.run {
                with(findViewById<TextView>(R.id.txtTime)) {
                    // Hours and minutes are zero-padded to two digits, so 9 hours 5 minutes
                    // becomes "09:05".
                    text = secondToCalender(time).run {
                        SpannableStringBuilder().also {
                            val height = CharacterGravitySpan(gravity = 16)
                            var start = it.length
                            val h = get(Calendar.HOUR_OF_DAY)
                            if (h < 10) it.append('0')
                            it.append(h.toString())
                            it.append(':')
                            val m = get(Calendar.MINUTE)
                            if (m < 10) it.append('0')
                            it.append(m.toString())
                            it.setSpan(height, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }.let { SpannedString(it) }
                    }
                }
                with(findViewById<TextView>(R.id.txtHeart)) {
                    text = SpannableStringBuilder().also {
                        val ds = arrayOf<Any>(
                                AbsoluteSizeSpan(14, true),
                                CharacterGravitySpan(textSize = -1, gravity = 16)
                        )
                        var start = it.length
                        it.append(heartRate.toString())
                        // Both spans cover just the numeric rate; the unit text appended next gets
                        // its own smaller size and extra padding.
                        ds.forEach { span -> it.setSpan(span, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }

                        val ds2 = arrayOf<Any>(
                                AbsoluteSizeSpan(11, true),
                                CharacterGravitySpan(textPad = 3.dp2px(), textSize = -1, gravity = 16)
                        )
                        start = it.length
                        it.append("次/分")
                        ds2.forEach { span -> it.setSpan(span, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
                    }.let { SpannedString(it) }
                }
                // MarkerView's refreshContent measures and lays out the view, so it must run after
                // the text is set and before measuredWidth and measuredHeight are read below.
                super.refreshContent(e, highlight)

                val offsetX = -(this@HeartMarker.measuredWidth / 2f)
                // Cancelling yPx and adding offsetTop puts the marker's bottom on the top edge of
                // the plot whatever the point's height: with yPx 200, offsetTop 40 and height 30,
                // offsetY is -190, so the marker spans 10 to 40.
                val offsetY = -(highlight.yPx) + (chartView.viewPortHandler.offsetTop()) - measuredHeight

                setOffset(offsetX, offsetY)
            }
        }
    }
}
