/*
 * Sets up MPAndroidChart line charts that show smart-scale trends, then fills them from
 * MemberWeightRecord lists. setupScaleChart styles the axes and touch handling once. Each show*
 * function reduces the records to one per local day, turns one BodyFatBean field into entries that
 * carry their record in Entry.data, and puts date labels on the x axis. It then adds limit lines
 * that label the max and min values and zooms so that about five points are visible.
 * showWeightAndBMILine also reads back the entries already on the chart, so a later call merges
 * into the earlier data instead of replacing it.
 */
package com.elmetra.devices.scale.record

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.elmetra.corelab.utils.formatDate
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.model.BodyFatBean
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.text.DecimalFormat
import kotlin.math.max
import kotlin.math.min

/**
 * 配置标准的体脂称趋势线
 */
fun LineChart.setupScaleChart(
    leftEnable: Boolean = true,
    rightEnable: Boolean = false,
    touchable: Boolean = true
) {
    setExtraOffsets(35f, 15f, 40f, 7f)
    legend.isEnabled = false
    setDrawBorders(false)

    description = Description().apply {
        isEnabled = false
    }

    // When touchable, only horizontal zoom, drag and tap highlighting are on. A selected value
    // refreshes the marker's content, and nothing happens if no marker is set.
    if (touchable) {
        isDragEnabled = true
        isDoubleTapToZoomEnabled = true
        isHighlightPerDragEnabled = false
        isHighlightPerTapEnabled = true
        isScaleYEnabled = false
        isScaleXEnabled = true
        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                marker?.refreshContent(e, h)
            }

            override fun onNothingSelected() {
            }
        })
    } else {
        // A non-touchable chart gets no drag, zoom or highlight at all.
        isDragEnabled = false
        isScaleEnabled = false
        isDoubleTapToZoomEnabled = false
        isHighlightPerDragEnabled = false
        isHighlightPerTapEnabled = false
    }

    // The X axis is always styled. Each Y axis is styled only if enabled, and its labels are
    // hidden, so values show only through the limit-line labels.
    setupXScaleLine(xAxis)

    axisLeft.isEnabled = leftEnable
    axisRight.isEnabled = rightEnable
    if (leftEnable) {
        setupYScaleLine(axisLeft)
    }
    if (rightEnable) {
        setupYScaleLine(axisRight)
    }
}


private fun setupXScaleLine(axis: XAxis) {
    val lineColor = getColor(R.color.rgbe6e6e6)
    axis.isDrawGridLines = true
    axis.position = XAxis.XAxisPosition.BOTTOM
    axis.isDrawAxisLine = true
    // Granularity 1 keeps labels on whole x values, which are the record indices that
    // createXValueFormatter resolves back to dates.
    axis.setLabelCount(5, false)
    axis.isDrawGridLines = true
    axis.gridColor = lineColor
    axis.gridLineWidth = 0.5f
    axis.granularity = 1f
    axis.isDrawLabels = true
    axis.textColor = getColor(R.color.rgbababab)
    axis.textSize = 11f
    axis.axisLineColor = lineColor
    axis.axisLineWidth = 1f
    // Half a unit of padding at both ends keeps the first and last points off the chart edge.
    axis.spaceMax = 0.5f
    axis.spaceMin = 0.5f
}

private fun setupYScaleLine(axis: YAxis) {
    axis.setDrawZeroLine(false)
    axis.isDrawGridLines = false
    axis.isDrawAxisLine = false
    axis.granularity = 1f
    axis.isDrawLabels = false
    // These percentage paddings apply only while the axis range is automatic. showWeightAndBMILine
    // replaces them with an explicit axisMaximum and axisMinimum.
    axis.spaceTop = 20f
    axis.spaceBottom = 15f

}

/**
 * 体重和BMI趋势线
 */
fun LineChart.showWeightAndBMILine(records: List<MemberWeightRecord>) {
    // The formatter reads chart data only when a label is drawn, so it can be installed before
    // data is set.
    createXValueFormatter(this)

    // 新旧数据合并, 并过滤当天数据(只显示当天最新一条数据)
    val zipRecords = zipRecords(0, records)

    // 设置体重
    val weightEntry = zipRecords.mapToEntry { it.weightKg }
    // Returns before touching axes, limit lines or data when no record has a positive weight.
    if (weightEntry.isEmpty()) {
        setNoDataText("暂无体脂秤数据")
        return
    }
    var verticalOffset: Float
    with(axisLeft) {
        val maxAndMin =
            addMaxAndMinLimitLines(this, weightEntry, DecimalFormat("0.0"))
        // The range combines the new entries with any earlier limit lines. Example: max 72.4, min
        // 68.1, diff 4.3 ceils to 5, offset 1.0, so the axis runs from 67 to 74. With max equal to
        // min the offset is a fixed 5.
        var diffVal = maxAndMin.first - maxAndMin.second
        verticalOffset = if (maxAndMin.first != maxAndMin.second) {
            diffVal = Math.ceil(diffVal.toDouble()).toFloat()
            diffVal * 0.2f
        } else {
            5f
        }
        // 设置上下边界留一部分空间不顶满屏幕
        axisMaximum = Math.ceil(maxAndMin.first.toDouble()).toFloat() + verticalOffset
        axisMinimum = Math.floor(maxAndMin.second.toDouble()).toFloat() - verticalOffset
    }

    // 设置BMI
    val bmiEntry = zipRecords.mapToEntry { it.bodyFatRate }
    with(axisRight) {
        // If the bodyFatRate series is empty, addMaxAndMinLimitLines falls back to 0 (or to
        // earlier limit lines). With both at 0 the hidden axis would span -5 to 5.
        isEnabled = bmiEntry.isNotEmpty()
        val maxAndMin = addMaxAndMinLimitLines(this, bmiEntry, DecimalFormat("0.0'%'"))
        var diffVal = maxAndMin.first - maxAndMin.second

        verticalOffset = if (maxAndMin.first != maxAndMin.second) {
            diffVal = Math.ceil(diffVal.toDouble()).toFloat()
            diffVal * 0.2f
        } else {
            5f
        }
        // 设置上下边界留一部分空间不顶满屏幕
        axisMaximum = Math.ceil(maxAndMin.first.toDouble()).toFloat() + verticalOffset
        axisMinimum = Math.floor(maxAndMin.second.toDouble()).toFloat() - verticalOffset
    }

    // 绘制数据线
    val weightLine =
        createLine(
            weightEntry,
            getColor(R.color.rgb00bc71),
            YAxis.AxisDependency.LEFT,
            null
        )
    val bmiLine =
        createLine(
            bmiEntry,
            getColor(R.color.colorAccent), YAxis.AxisDependency.RIGHT, null
        )
    // The weight set must stay at index 0, because the next call's zipRecords(0, ...) reads the
    // existing records from that index.
    data = LineData(weightLine, bmiLine)

    // 设置显示框显示区域大小
    val maxEntryCount = 5f
    // zoom is relative, so dividing by the current scaleX makes the total scale about n/5.
    // Example: 20 entries at scaleX 2 gives a factor of 2, for a total of 4 and about five visible
    // points.
    if (zipRecords.isNotEmpty()) {
        moveViewToX(lowestVisibleX)
        zoom(weightEntry.size / maxEntryCount / viewPortHandler.scaleX, 1f, 0f, 0f)
    } else if (highestVisibleX > maxEntryCount) {
        moveViewToX(max(highestVisibleX - maxEntryCount, 0f))
        zoom(weightLine.entryCount / maxEntryCount, 1f, 0f, 0f)
    }
}


/**
 * 将新旧数据进行合并
 *
 * @param index 已有数据所在的数据集下标
 * @param newRecords 新数据集合
 */
fun LineChart.zipRecords(index: Int, newRecords: List<MemberWeightRecord>): List<MemberWeightRecord> {
    // Missing data, a bad index or a failed cast all fall back to an empty set, so the first call
    // uses only newRecords.
    val dataSet = try {
        lineData?.dataSets?.get(index) as DataSet<*>
    } catch (e: Throwable) {
        LineDataSet(ArrayList<Entry>(), "")
    }

    val list = dataSet.values.mapTo(ArrayList()) { it.data as MemberWeightRecord }
    list.addAll(newRecords)

    // New records come after the old ones, so a new record replaces an existing one from the same
    // day.
    return filterSameDayRecords(list)
}


/**
 * 体重趋势线
 */
fun LineChart.showWeightLine(
    records: List<MemberWeightRecord>,
    dataLineColor: Int = getColor(R.color.rgb00bc71),
    filledDrawable: Drawable? =
        createFillDrawable(Color.argb(20, 0, 188, 113), Color.argb(0, 0, 188, 113))
) {
    val entries = filterSameDayRecords(records).mapToEntry { it.weightKg }
    if (entries.isEmpty()) {
        setNoDataText("暂无体重数据")
        return
    }
    showChartLine(this, entries, DecimalFormat("0.0"), dataLineColor, filledDrawable)
}

/**
 * 体脂趋势线
 */
fun LineChart.showBodyFatLine(
    records: List<MemberWeightRecord>,
    dataLineColor: Int = Color.argb(255, 3, 125, 224),
    filledDrawable: Drawable? =
        createFillDrawable(Color.argb(20, 3, 125, 224), Color.argb(0, 3, 125, 224))
) {
    val entries = filterSameDayRecords(records).mapToEntry { it.bodyFatRate }
    if (entries.isEmpty()) {
        setNoDataText("暂无体脂数据")
        return
    }
    showChartLine(this, entries, DecimalFormat("0.0"), dataLineColor, filledDrawable)
}

/**
 * BMI趋势线
 */
fun LineChart.showBMILine(
    records: List<MemberWeightRecord>,
    dataLineColor: Int = Color.argb(255, 255, 116, 91),
    filledDrawable: Drawable? =
        createFillDrawable(Color.argb(20, 255, 116, 91), Color.argb(0, 255, 116, 91))
) {
    val entries = filterSameDayRecords(records).mapToEntry { it.bmi }
    if (entries.isEmpty()) {
        setNoDataText("暂无体脂数据")
        return
    }
    showChartLine(this, entries, DecimalFormat("0.0"), dataLineColor, filledDrawable)
}

/**
 * 肌肉量趋势线
 */
fun LineChart.showMuscleLine(
    records: List<MemberWeightRecord>,
    dataLineColor: Int = Color.argb(255, 252, 182, 76),
    filledDrawable: Drawable? =
        createFillDrawable(Color.argb(20, 252, 182, 76), Color.argb(0, 252, 182, 76))
) {
    val entries = filterSameDayRecords(records).mapToEntry { it.muscleKg }
    if (entries.isEmpty()) {
        setNoDataText("暂无肌肉量数据")
        return
    }
    showChartLine(this, entries, DecimalFormat("0.0"), dataLineColor, filledDrawable)
}

/**
 * x is the index in the record list, not in the result. Records with null bodyFat or a value of 0
 * or less are skipped and leave gaps. Example: values 70, 0, 71 give entries at x=0 and x=2.
 */
private fun List<MemberWeightRecord>.mapToEntry(mapFun: (BodyFatBean) -> Float): MutableList<Entry> {
    return mutableListOf<Entry>().apply {
        this@mapToEntry.forEachIndexed { index, record ->
            val wrapperVal = record.bodyFat?.let {
                val data = mapFun.invoke(it)
                if (data > 0) {
                    Entry(index.toFloat(), data, record)
                } else {
                    null
                }
            }
            wrapperVal?.also { add(it) }

        }
    }
}

private fun showChartLine(
    chart: LineChart,
    entry: List<Entry>,
    format: DecimalFormat,
    dataLineColor: Int,
    filledDrawable: Drawable?
) {
    // Replaces any existing data with a single left-axis set, and its highlight color matches the
    // line color.
    createXValueFormatter(chart)
    chart.data = LineData(
        createLine(
            entry,
            dataLineColor, YAxis.AxisDependency.LEFT, filledDrawable, dataLineColor
        )
    )

    // 绘制最大最小值标记线
    with(chart.axisLeft) {
        addMaxAndMinLimitLines(this, entry, format)
    }
    // zoom multiplies the current scale by entryCount/5. Example: 15 entries on an unzoomed chart
    // give a factor of 3.
    chart.moveViewToX(max(chart.highestVisibleX - 5f, 0f))
    chart.zoom(chart.data.entryCount / 5f, 1f, 0.5f, 0.5f)

}

private fun addMaxAndMinLimitLines(
    axis: AxisBase,
    entries: List<Entry>,
    format: DecimalFormat
): Pair<Float, Float> {
    var maxLinVal = entries.maxBy { j -> j.y }?.y ?: 0f
    axis.limitLines.firstOrNull()?.also {
        maxLinVal = max(maxLinVal, it.limit)
    }

    var minLinVal = entries.minBy { it.y }?.y ?: 0f
    axis.limitLines.lastOrNull()?.also {
        minLinVal = min(minLinVal, it.limit)
    }

    axis.removeAllLimitLines()
    axis.addLimitLine(createLimitLine(maxLinVal, format.format(maxLinVal)))
    // When max equals min only one line is added. On the next call both firstOrNull and lastOrNull
    // then read that same line.
    if (maxLinVal != minLinVal) {
        axis.addLimitLine(createLimitLine(minLinVal, format.format(minLinVal)))
    }
    return Pair(maxLinVal, minLinVal)
}

private fun createFillDrawable(vararg colors: Int): Drawable {
    // Colors run from top to bottom. Callers pass a faint color followed by its transparent form,
    // so the fill fades out below the line.
    return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
}

private fun createXValueFormatter(chart: LineChart) {
    chart.also { l ->
        l.xAxis.apply {
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase): String {
                    return l.data.dataSets.getOrNull(0)?.let { dataSet ->
                        val valInt = value.toInt()
                        // The axis value is matched against entry x values in the first data set;
                        // values with no matching entry get an empty label.
                        val entry = dataSet.getEntryForXValue(valInt.toFloat(), Float.NaN)?.takeIf { it.x == valInt.toFloat() }
                        if (entry != null) {
                            val record =
                                entry.data as MemberWeightRecord
                            // scaleTime is multiplied by 1000 here, as in filterSameDayRecords, so
                            // labels and day grouping use the same time value.
                            return (record.scaleTime * 1000).formatDate("MM/dd")
                        }
                        return ""
                    } ?: ""
                }
            }
        }
    }
}


private fun createLimitLine(value: Float, label: String): LimitLine {
    return LimitLine(value, label).apply {
        textColor = getColor(R.color.rgbababab)
        textSize = 11f
        // Zero width and a transparent color hide the line itself, leaving only its text label on
        // the axis.
        lineWidth = 0f
        lineColor = Color.TRANSPARENT
    }
}

private fun createLine(
    entry: List<Entry>,
    lineColor: Int,
    dependency: YAxis.AxisDependency,
    filledDrawable: Drawable?,
    highColor: Int = Color.argb(255, 0x7a, 0x7a, 0x7a)
): LineDataSet {
    return LineDataSet(entry, "").apply {
        setDrawCircles(true)
        setCircleColor(lineColor)
        setDrawCircleHole(false)
        color = lineColor
        circleRadius = 2.5f
        lineWidth = 2f
        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        axisDependency = dependency
        setDrawValues(false)
        setDrawIcons(false)

        // Fill is drawn only when a drawable is given, and showWeightAndBMILine passes null for
        // both of its lines.
        isDrawFilled = filledDrawable != null
        fillDrawable = filledDrawable

        isHighlightEnabled = true
        highLightColor = highColor
        highlightLineWidth = 2f
        // Only the vertical highlight line is drawn through a selected point.
        isDrawHorizontalHighlightIndicator = false
    }
}

/**
 * 过滤重复的数据, 只保留每日最新的数据
 * @return 过滤重复后总的集合
 */
fun filterSameDayRecords(source: Collection<MemberWeightRecord>): List<MemberWeightRecord> {
    // Records are keyed by local yyyyMMdd date, and a later record in source order overwrites an
    // earlier one from the same day. The order in the source list decides which record stays, not
    // its scaleTime. Example: a 20:00 record followed by an 08:00 record from the same day keeps
    // 08:00. The kept values are then sorted by ascending scaleTime.
    val map = LinkedHashMap<String, MemberWeightRecord>()
    source.forEach {
        map["yyyyMMdd".getLocalDateFormater().format(it.scaleTime * 1000)] = it
    }
    return map.values.toList().sortedBy { it.scaleTime }
}
