/*
 * Shows one day of sleep data per page in a horizontally snapping list, loading each day on demand
 * from the view model. The view model is built from intent extras in create. initData puts a
 * placeholder page for the initial day into the adapter and then loads it. Each successful load
 * replaces its page and, when that page is at the list edge, inserts placeholders for the
 * neighbouring days. Settling the scroll on a page with its preload flag set loads that page.
 * refreshItem is the single point that writes a loaded census into the adapter and renders its
 * text, progress bar and radar chart.
 */
package com.elmetra.devices.band.sleep

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.formatAsTime4
import com.elmetra.corelab.utils.formatAsTime5
import com.elmetra.corelab.utils.formatDate
import com.elmetra.corelab.utils.min
import com.elmetra.corelab.utils.requireLong
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.R
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.findAdapter
import kotlinx.android.synthetic.main.activity_daily_sleep.*

import java.util.Calendar

class DailySleepActivity : OnlyViewModelActivity<DailySleepViewModel>() {


    override fun getLayoutId(): Int = R.layout.activity_daily_sleep

    override fun create(): DailySleepViewModel {
        // The product id may be null when the extra is absent; it is passed to the view model
        // unchanged.
        val productId = intent.getStringExtra("productId")
        // start of the given day, in seconds
        val initDate = intent.requireLong("initDate", 0L)
            .secondToCalender()
            .min(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
            .timeInMillis / 1000
        // The sleepEnable extra defaults to false. onActivityResult can change it later.
        val sleepEnable = intent.getBooleanExtra("sleepEnable", false)
        return DailySleepViewModel(productId, initDate, sleepEnable)
    }

    override fun initView() {
        titleBar.setNavigationIcon(R.drawable.icon_left_arrow_black)
        titleBar.setNavigationOnClickListener {
            onBackPressed()
        }
        // findFirstCompletelyVisibleItemPosition returns -1 when no page is fully visible, so the
        // position >= 1 check also skips that case.
        imgPrevious.setOnClickListener {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (position >= 1) {
                recyclerView.smoothScrollToPosition(position - 1)
            }
        }
        imgNext.setOnClickListener {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (position < layoutManager.itemCount - 1) {
                recyclerView.smoothScrollToPosition(position + 1)
            }
        }
        // The snap helper makes each scroll settle on exactly one page. That is why the idle
        // handler below can treat the first completely visible position as the current page.
        recyclerView.adapter = DailySleepAdapter()
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds the page position seen at the last idle state, so the header is redrawn only
            // when the page actually changed. A page left on the same position is still reloaded
            // if its preload flag is set.
            private var oldPosition = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // getOrNull turns a -1 position or an index past the end into null, so nothing
                    // happens when no page is fully visible.
                    val item = (recyclerView.adapter ?: throw IllegalStateException("no adapter attached"))
                        .findAdapter<AutoRefreshAdapter<*, DailySleepCensus>>().getOrNull(position)
                    if (item != null) {
                        if (oldPosition != position) {
                            refreshItem(item)
                        }
                        oldPosition = position
                        // preload marks a page that still holds placeholder data. Edge flags allow
                        // extending the list only from the first or the last page.
                        if (item.preload) {
                            loadDailySleep(
                                item.date,
                                position == 0,
                                position == layoutManager.itemCount - 1
                            )
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        preloadDailySleep(viewModel.curDay, true)
        loadDailySleep(viewModel.curDay, true, true)
    }

    /**
     * While the request runs, a progress dialog is shown. After the subscriber has rendered the
     * result, neighbouring placeholders are inserted, so the current page is already written into
     * the adapter when indices shift.
     */
    fun loadDailySleep(date: Long, loadPre: Boolean, loadNext: Boolean) {
        viewModel.loadDailySleep(date)
            .doOnSubscribe {
                showProgressDialog()
            }
            .doAfterSuccess { census ->
                if (loadPre && census.hasPrevious()) {
                    // date is the start of a day in seconds, so subtracting 86400 gives the day
                    // before. That page goes in at index 0, and every existing page moves one
                    // position to the right.
                    preloadDailySleep(date - 86400, true)
                }
                if (loadNext && census.hasNext()) {
                    // The following day is appended after the last page.
                    preloadDailySleep(date + 86400, false)
                }
            }
            .doFinally {
                dismissProgressDialog()
            }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                refreshItem(it)
            })
    }

    /**
     * The arrows are enabled and dimmed to 30% opacity from the census flags, even when the census
     * is no longer in the adapter and the method returns early.
     */
    fun refreshItem(item: DailySleepCensus) {
        val hasPrevious = item.hasPrevious()
        imgPrevious.isEnabled = hasPrevious
        imgPrevious.alpha = if (hasPrevious) 1F else 0.3F
        val hasNext = item.hasNext()
        imgNext.isEnabled = hasNext
        imgNext.alpha = if (hasNext) 1F else 0.3F
        val adapterWrapper = (recyclerView.adapter ?: throw IllegalStateException("no adapter attached"))
            .findAdapter<AutoRefreshAdapter<*, DailySleepCensus>>()
        // The page is matched by date rather than by position, because inserting a previous-day
        // placeholder at index 0 shifts every position.
        val index = adapterWrapper.indexOfFirst { it.date == item.date }
        if (index == -1) {
            return
        }
        // The adapter slot is assigned only when the stored census is not equal to the new one.
        if (adapterWrapper[index] != item) {
            adapterWrapper[index] = item
        }
        val deepDuration = item.deepDuration
        val lightDuration = item.lightDuration
        val wakeDuration = item.wakeDuration
        val deepDurationPercentage = item.deepDurationPercentage
        val lightDurationPercentage = item.lightDurationPercentage
        // Total sleep counts deep and light time only; wake time is shown separately and is not
        // included.
        val sleepDuration = deepDuration + lightDuration
        // Dates are stored in seconds and converted to milliseconds for formatting.
        txtDate.text = (item.date * 1000).formatAsTime4()
        // Durations are in seconds. 27000 gives hour 7 and minute 30, rendered "7小时30分". 540 gives
        // hour 0, so the hour part is skipped and the text is "09分".
        txtDuration.text = buildSpannedString {
            val hour = sleepDuration / 3600
            val minute = (sleepDuration % 3600) / 60
            // With no sleep, both numbers are replaced by dashes in the same large font.
            if (sleepDuration == 0) {
                inSpans(AbsoluteSizeSpan(29, true), AssertTypefaceSpan.veneerCleanSoftSpan) {
                    append("-")
                }
                append("小时")
                inSpans(AbsoluteSizeSpan(29, true), AssertTypefaceSpan.veneerCleanSoftSpan) {
                    append("-")
                }
                append("分")
            } else {
                if (hour != 0) {
                    inSpans(AbsoluteSizeSpan(29, true), AssertTypefaceSpan.veneerCleanSoftSpan) {
                        append(hour.toString())
                    }
                    append("小时")
                }
                inSpans(AbsoluteSizeSpan(29, true), AssertTypefaceSpan.veneerCleanSoftSpan) {
                    if (minute < 10) {
                        append("0")
                    }
                    append(minute.toString())
                }
                append("分")
            }
        }
        // Percentages appear in the captions only when there is sleep. Otherwise each value
        // becomes "-", wake time included.
        txtDeepSleep.text = buildSpanned(
            if (sleepDuration > 0) "深睡$deepDurationPercentage%" else "深睡",
            deepDuration.takeIf { sleepDuration > 0 }?.formatAsTime5() ?: "-"
        )
        txtLightSleep.text = buildSpanned(
            if (sleepDuration > 0) "浅睡$lightDurationPercentage%" else "浅睡",
            lightDuration.takeIf { sleepDuration > 0 }?.formatAsTime5() ?: "-"
        )
        txtWake.text = buildSpanned(
            "清醒",
            wakeDuration.takeIf { sleepDuration > 0 }?.formatAsTime5() ?: "-"
        )
        // With deep at 35%, the primary progress reaches 35 and the secondary layer fills up to
        // 100, so the rest of the bar shows the secondary colour.
        if (sleepDuration == 0) {
            progressBar.visible(false)
        } else {
            progressBar.progress = deepDurationPercentage
            progressBar.secondaryProgress = 100
            progressBar.visible(true)
        }
        // A start or end time of 0 or less is shown as "-". Otherwise seconds are converted to
        // milliseconds and formatted as hours and minutes.
        txtSleepTimeValue.text = item.startTime.takeIf { it > 0 }
            ?.let { (it * 1000).formatDate("HH:mm") } ?: "-"
        txtWakeTimeValue.text = item.endTime.takeIf { it > 0 }
            ?.let { (it * 1000).formatDate("HH:mm") } ?: "-"
        if (sleepDuration == 0) {
            // INVISIBLE keeps the chart's layout space, so the rest of the page does not move when
            // there is no data.
            radar.visibility = View.INVISIBLE
        } else {
            radar.visibility = View.VISIBLE
            setupRadar(item)
        }
    }

    /**
     * Sets up a fixed 0–100 scale for the radar chart, with four spokes whose labels come from the
     * x-axis formatter.
     */
    private fun setupRadar(item: DailySleepCensus) {
        radar.setLogEnabled(false)
        radar.description.isEnabled = false
        radar.setTouchEnabled(false)
        radar.legend.isEnabled = false
        radar.setDrawWeb(false)
        val yAxis = radar.yAxis
        yAxis.setDrawLabels(false)
        yAxis.setDrawZeroLine(false)
        // Five forced labels split the 0–100 range into steps of 20. The labels themselves are
        // hidden.
        yAxis.setLabelCount(5, true)
        yAxis.setDrawAxisLine(false)
        yAxis.axisMaximum = 100F
        yAxis.axisMinimum = 0F
        // The web is turned off, so the rings at 20, 40, 60, 80 and 100 are drawn as light grey
        // limit lines instead.
        yAxis.addLimitLine(LimitLine(20F).also {
            it.lineColor = Color.argb(255, 226, 226, 226)
            it.lineWidth = 0.5F
        })
        yAxis.addLimitLine(LimitLine(40F).also {
            it.lineColor = Color.argb(255, 226, 226, 226)
            it.lineWidth = 0.5F
        })
        yAxis.addLimitLine(LimitLine(60F).also {
            it.lineColor = Color.argb(255, 226, 226, 226)
            it.lineWidth = 0.5F
        })
        yAxis.addLimitLine(LimitLine(80F).also {
            it.lineColor = Color.argb(255, 226, 226, 226)
            it.lineWidth = 0.5F
        })
        yAxis.addLimitLine(LimitLine(100F).also {
            it.lineColor = Color.argb(255, 226, 226, 226)
            it.lineWidth = 0.5F
        })

        radar.setDragDecelerationEnabled(false)
        radar.minOffset = 0F

        val xAxis = radar.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                // Spoke indices 0 to 3 map to labels. The else branch covers index 3, so any other
                // index would also be labelled 早起.
                return when (value.toInt()) {
                    0 -> "睡眠时长"
                    1 -> "早睡"
                    2 -> "深睡"
                    else -> "早起"
                }
            }
        }
        xAxis.textColor = Color.argb(255, 34, 34, 34)
        xAxis.textSize = 12F


        val set1 = RadarDataSet(
            arrayListOf(
                RadarEntry(item.sleepDurationScore.toFloat()),
                RadarEntry(item.startSleepScore.toFloat()),
                RadarEntry(item.deepScore.toFloat()),
                RadarEntry(item.endSleepScore.toFloat())
            ), ""
        )
        set1.color = Color.argb(255, 89, 173, 252)
        set1.lineWidth = 2F
        set1.setDrawFilled(true)
        set1.fillColor = Color.argb(255, 111, 185, 255)
        set1.setDrawValues(false)
        set1.setDrawHighlightIndicators(false)

        radar.data = RadarData(set1)
        // invalidate redraws the chart with the newly assigned data.
        radar.invalidate()

    }

    /**
     * Builds a two-line label. The caption is set in 12sp with one colour. The spans are applied
     * before the newline is appended, so the newline stays unstyled. The value follows in 14sp
     * with another colour. The result is copied into an immutable SpannedString.
     */
    private fun buildSpanned(caption: String, value: String): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append(caption)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.rgb575757)),
            0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(AbsoluteSizeSpan(12, true), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append("\n")
        val start = builder.length
        builder.append(value)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.rgb1f4969)),
            start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(AbsoluteSizeSpan(14, true), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return SpannedString(builder)
    }

    /**
     * Asks the view model for a placeholder census for curDate. When pre is true it is inserted at
     * the front, otherwise at the end. No check is made for a page with the same date already
     * present.
     */
    private fun preloadDailySleep(curDate: Long, pre: Boolean) {
        val adapterWrapper = (recyclerView.adapter ?: throw IllegalStateException("no adapter attached"))
            .findAdapter<AutoRefreshAdapter<*, DailySleepCensus>>()
        val preload = viewModel.getPreloadDailySleep(curDate)
        adapterWrapper.add(
            if (pre) {
                0
            } else {
                adapterWrapper.size
            }, preload
        )
    }

    /**
     * When the activity returns to the foreground, every page is marked as stale so it reloads on
     * its next idle visit. The visible page is reloaded at once.
     */
    override fun onRestart() {
        super.onRestart()
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        val adapterWrapper = (recyclerView.adapter ?: throw IllegalStateException("no adapter attached"))
            .findAdapter<AutoRefreshAdapter<*, DailySleepCensus>>()
        adapterWrapper.forEach {
            it.preload = true
        }
        val item = adapterWrapper.getOrNull(position)
        if (item != null) {
            loadDailySleep(item.date, position == 0, position == layoutManager.itemCount - 1)
        }
    }


    /**
     * Reacts only to an OK result whose sleepEnable differs from the view model. The visible page
     * is then reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val sleepEnable = data.getBooleanExtra("sleepEnable", false)
            if (sleepEnable != viewModel.sleepEnable) {
                viewModel.sleepEnable = sleepEnable
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                val item = (recyclerView.adapter ?: throw IllegalStateException("no adapter attached"))
                    .findAdapter<AutoRefreshAdapter<*, DailySleepCensus>>().getOrNull(position)
                if (item != null) {
                    loadDailySleep(item.date, position == 0, position == layoutManager.itemCount - 1)
                    // The same result data is passed on to this activity's caller. This happens
                    // only when a visible page was found.
                    this.setResult(Activity.RESULT_OK, data)
                }
            }
        }
    }

    companion object {
        /**
         * initDate must be in seconds, since create reads it with secondToCalender. The extra keys
         * must match the ones read in create.
         */
        fun getIntent(productId: String, initDate: Long, sleepEnable: Boolean): Intent {
            return Intent(appContext, DailySleepActivity::class.java)
                .putExtra("productId", productId)
                .putExtra("initDate", initDate)
                .putExtra("sleepEnable", sleepEnable)
        }
    }
}
