/*
 * Shows the home dashboard for one band, identified by a product id read from the intent: a step
 * header, a sleep summary and a heart-rate chart. initData first subscribes to connection status.
 * On each connected status it reads the battery level, syncs sports data and then reloads details.
 * On any other status it tries to reconnect. getBandDetail delivers one result that is split
 * across setupHeader, setupSleepView and setupHeartRate. The sleep and heart sections each pick a
 * disabled, empty or data layout from the view model's enable flags. onRestart reruns initData, so
 * coming back from the profile or detail screens subscribes again and refreshes every section.
 */
package com.elmetra.devices.band.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.inSpans
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.formatAsTime5
import com.elmetra.corelab.utils.pre
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R
import com.elmetra.devices.band.getDailyHeartLine
import com.elmetra.devices.band.getDailySleepLine
import com.elmetra.devices.band.heart.daily.DailyHeartActivity
import com.elmetra.devices.band.sleep.DailySleepActivity
import com.elmetra.devices.band.step.StepCountCensusActivity
import com.elmetra.devices.ble.adapter.BleAdapterService
import com.elmetra.devices.bean.HeartRateSegment
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.profile.ProfileActivity
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_band_home.*
import java.text.DecimalFormat
import kotlin.math.floor

class BandHomeActivity : OnlyViewModelActivity<BandHomeViewModel>() {

    /**
     * The request codes go to startActivityForResult, and onActivityResult only forwards to super,
     * so the refresh on return comes from onRestart.
     */
    companion object {
        const val REQUEST_SLEEP = 1
        const val REQUEST_HEART = 2
        const val REQUEST_PROFILE = 3
        /**
         * The productId extra set here is read back in create.
         */
        fun getIntent(productId: String) = Intent(appContext, BandHomeActivity::class.java).apply {
            putExtra("productId", productId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_band_home
    }

    override fun statusBarDarkFont() = false

    override fun create(): BandHomeViewModel {
        // orEmpty turns a missing extra into an empty string, so the view model never gets null.
        return BandHomeViewModel(intent.getStringExtra("productId").orEmpty())
    }

    /**
     * Wires the navigation, profile, step, sleep and heart entry points, which all pass the view
     * model's productId along.
     */
    override fun initView() {
        findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_left_arrow)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        findViewById<TextView>(R.id.txtAction).setOnClickListener {
            val intent = ProfileActivity.getIntent(viewModel.productId)
            startActivityForResult(intent, REQUEST_PROFILE)
        }
        findViewById<CommonShapeButton>(R.id.btnStepCount).setOnClickListener {
            val intent = StepCountCensusActivity.getIntent(viewModel.productId)
            startActivity(intent)
        }
        findViewById<View>(R.id.bgSleep).setOnClickListener {
            // curDay goes through secondToCalender().pre(5), and the result is divided by 1000 to
            // give seconds again. The heart screen below gets curDay without the pre(5) step.
            val date = viewModel.curDay.secondToCalender().pre(5).timeInMillis
            val intent = DailySleepActivity.getIntent(viewModel.productId, date / 1000, viewModel.sleepEnable)

            startActivityForResult(intent, REQUEST_SLEEP)
        }
        findViewById<View>(R.id.bgHeart).setOnClickListener {
            val intent = DailyHeartActivity.getIntent(viewModel.productId, viewModel.curDay.secondToCalender().timeInMillis / 1000, viewModel.heartEnable)
            startActivityForResult(intent, REQUEST_HEART)
        }
    }

    override fun initData() {
        notifyConnect()
        getBandDetail()

    }

    /**
     * Called from initData and again each time a sports-data sync completes, so the three sections
     * are rebuilt from the latest result.
     */
    fun getBandDetail() {
        viewModel.refreshBandDetail()
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber { t ->
                    setupHeader(t.step)
                    setupSleepView(t.sleep)
                    setupHeartRate(t.heartRate)
                })
    }

    private fun setupHeader(step: BandStep?) {
        val txtStepCount = findViewById<TextView>(R.id.txtStepCount)
        val txtStepContent = SpannableStringBuilder().apply {
            // A null step or a count of zero or less shows "--" in place of a number.
            if ((step?.stepCount ?: 0) <= 0) {
                append("--")
            } else {
                append(step!!.stepCount.toString())
            }
            // These spans cover only the number, because length is read before the unit is
            // appended. The number is white at 67sp and the unit is 20sp half-transparent white.
            setSpan(ForegroundColorSpan(Color.WHITE), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(67, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // index marks where the number ends, so the unit spans start exactly at the appended "
            // 步".
            var index = length
            append(" 步")
            setSpan(ForegroundColorSpan(Color.argb(128, 255, 255, 255)), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(20, true), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        txtStepCount.text = SpannedString(txtStepContent)


        // The distance is divided by 10 and floored, then divided by 100 and formatted to two
        // decimals, so 12345 becomes 1234 and then "12.34". Zero or null shows "- -".
        findViewById<TextView>(R.id.txtDistance).text = buildSpannable(if (step != null && step.distance > 0) DecimalFormat("0.00").format((floor(step.distance / 10.0f) / 100f)) else "- -", "里程(公里)")
        findViewById<TextView>(R.id.txtDuration).text = if (step != null && step.duration > 0) {
            val txtContent = SpannableStringBuilder().apply {
                // Duration is split into whole hours and leftover minutes, so 3900 gives hour 1
                // and minute 5 and renders as "1 时 05 分".
                val hour = step.duration / 3600
                val minute = step.duration % 3600 / 60
                if (hour > 0) {
                    inSpans(ForegroundColorSpan(Color.WHITE),
                            AbsoluteSizeSpan(20, true),
                            AssertTypefaceSpan.veneerCleanSoftSpan) {
                        append(hour.toString())
                    }

                    inSpans(ForegroundColorSpan(Color.WHITE),
                            AbsoluteSizeSpan(13, true)) {
                        append(' ').append('时').append(' ')
                    }
                }

                // single-digit minutes after an hour part get a leading zero
                if (hour > 0 && minute in 1..9) {
                    inSpans(ForegroundColorSpan(Color.WHITE),
                            AbsoluteSizeSpan(20, true),
                            AssertTypefaceSpan.veneerCleanSoftSpan) {
                        append('0')
                    }
                }

                // Minutes are drawn when non-zero, or when both parts are zero so that something
                // shows. For example, 7200 gives "2 时 " with no minutes, and 30 gives "0 分钟".
                if (minute > 0 || hour == 0 && minute == 0) {
                    inSpans(ForegroundColorSpan(Color.WHITE),
                            AbsoluteSizeSpan(20, true),
                            AssertTypefaceSpan.veneerCleanSoftSpan) {
                        append(minute.toString())
                    }

                    inSpans(ForegroundColorSpan(Color.WHITE),
                            AbsoluteSizeSpan(13, true)) {
                        append(' ').append('分')
                        // The trailing 钟 is added only when there is no hour part, so 600 reads
                        // "10 分钟".
                        if (hour == 0) {
                            append('钟')
                        }
                    }
                }
                // The line break puts the 时长 label on a second line under the value.
                appendln()
                inSpans(ForegroundColorSpan(Color.argb(128, 255, 255, 255)),
                        AbsoluteSizeSpan(12, true)) {
                    append("时长")
                }
            }
            SpannedString(txtContent)
        } else {
            buildSpannable("--", "时长")
        }

        // Calories are shown with one decimal place, and zero or null falls back to "- -".
        findViewById<TextView>(R.id.txtCalories).text = buildSpannable(if (step != null && step.calories > 0) DecimalFormat("0.0").format(step.calories).toString() else "- -", "消耗卡路里(千卡)")
    }

    /**
     * When detection is off, the enable button leads to the profile screen. When it is on, a null
     * or empty segment list shows a hint and the chart shows only when there is data.
     */
    private fun setupSleepView(sleep: BandSleep?) {
        if (viewModel.sleepEnable) {
            if (sleep == null || sleep.segments.isNullOrEmpty()) {

                sleepView.visible(false)
                txtSleepHintView.visible(true)
                btnSleepEnable.visible(false)
                txtSleepTitle.text = "睡眠：-小时-分"
                txtSleepHintView.text = "未检测到睡眠，请佩戴智能心率手环"
            } else {

                sleepView.visible(true)
                txtSleepHintView.visible(false)
                btnSleepEnable.visible(false)

                // Only segments with state 1 or 2 are counted. Each counted segment adds 60 to the
                // value formatted by formatAsTime5, so 450 such segments give 27000.
                var count = 0
                sleep.segments.forEach {
                    if (it.state == 1 || it.state == 2) {
                        count++
                    }
                }
                txtSleepTitle.text = "睡眠：${(count*60).formatAsTime5()}"
                sleepView.setSleep(sleep.segments.getDailySleepLine())
            }
        } else {
            sleepView.visible(false)
            txtSleepHintView.visible(true)
            btnSleepEnable.visible(true)
            txtSleepTitle.text = "睡眠：-小时-分"
            txtSleepHintView.text = "开启睡眠检测，将智能判断您的睡眠情况"
            // The click listener is set only in the disabled state, which is the only state where
            // the button is visible.
            btnSleepEnable.setOnClickListener {
                val intent = ProfileActivity.getIntent(viewModel.productId)
                startActivityForResult(intent, REQUEST_PROFILE)
            }
        }
    }

    private fun setupHeartRate(heartBean: BandHeart?) {
        var heart = heartBean?.heartRate
        if (viewModel.heartEnable) {
            // A null heartBean also lands here, because heart is then null.
            if (heart.isNullOrEmpty()) {
                groupHeartView.visible(false)
                txtHeartHintView.visible(true)
                btnHeartEnable.visible(false)
                txtHeartHintView.text = "未检测到心率，请佩戴智能心率手环"

                txtHeartTitle.text = "心率：-次/分"
            } else {

                groupHeartView.visible(true)
                txtHeartHintView.visible(false)
                btnHeartEnable.visible(false)
                // This is an integer average rounded down: 70, 75 and 81 sum to 226, and 226 / 3 =
                // 75.
                txtHeartTitle.text = "心率：${heart.sumBy { it.heartRate } / heart.size}次/分"
                // These fixed labels mark the start, middle and end of the chart's 0 to 1440
                // x-range, which is the minutes of one day.
                txtStartTime.text = "00:00"
                txtCenterTime.text = "12:00"
                txtEndTime.text = "23:59"
                setupHeartChart(heart)
            }
        } else {
            groupHeartView.visible(false)
            txtHeartHintView.visible(true)
            btnHeartEnable.visible(true)
            txtHeartTitle.text = "心率：-次/分"
            txtHeartHintView.text = "开启心率检测，将每5分钟检测一次您的心率"
            btnHeartEnable.setOnClickListener {
                val intent = ProfileActivity.getIntent(viewModel.productId)
                startActivityForResult(intent, REQUEST_PROFILE)
            }
        }
    }

    /**
     * Only called with a non-empty list, after setupHeartRate has checked for data.
     */
    private fun setupHeartChart(heart: List<HeartRateSegment>) {

        //绘制折线图
        heartChart.apply {
            setLogEnabled(false)
            setNoDataText("")
            setDrawBorders(false)
            setDrawGridBackground(false)
            description = Description().apply {
                isEnabled = false
            }

            legend.isEnabled = false

            // Touch and zoom are turned off, so the chart works as a static preview.
            setTouchEnabled(false)
            setExtraOffsets(26f, 5f, 0f, 5f)
            minOffset = 0f
            setDoubleTapToZoomEnabled(false)
        }
        heartChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            isEnabled = true
            setDrawLabels(false)
            setDrawGridLines(false)
            setDrawAxisLine(true)
            axisLineColor = Color.argb(255, 222, 222, 222)
            axisLineWidth = 1f
            spaceMax = 0f
            spaceMin = 0f
            axisMinimum = 0f
            // The x-axis is pinned to 0 to 1440 with no extra spacing, so data points can be
            // placed by minute of day.
            axisMaximum = 1440f
        }

        heartChart.axisRight.apply {
            isEnabled = false
        }

        heartChart.axisLeft.apply {
            isEnabled = true
            xOffset = 8f
            setDrawLimitLinesBehindData(true)
            setDrawAxisLine(false)
            setDrawLabels(false)
            setDrawZeroLine(false)
            setDrawGridLines(false)
        }.let { yAxis ->
            // highest heart rate rounded up to the next multiple of ten
            val rate = (heart.maxBy { it.heartRate }?.heartRate ?: 0) / 10 * 10 + 10
            yAxis.axisMinimum = 0f
            // The axis reaches 10 above the top limit line, so that line and its label are not
            // clipped.
            yAxis.axisMaximum = rate + 10f
            // setupHeartChart runs on every refresh. Without this call, each refresh would add
            // three more limit lines to the ones already there.
            yAxis.removeAllLimitLines()
            yAxis.addLimitLine(LimitLine(0.0f, "0").apply {
                textColor = Color.argb(255, 122, 122, 122)
                textSize = 11f
                lineColor = Color.argb(255, 230, 230, 230)
                lineWidth = 0.5f
            })

            yAxis.addLimitLine(LimitLine(rate.toFloat(), "$rate").apply {
                textColor = Color.argb(255, 122, 122, 122)
                textSize = 11f
                lineColor = Color.argb(255, 230, 230, 230)
                lineWidth = 0.5f
            })

            // The midpoint uses integer division, so rate 90 puts a line labelled 45 at 45.
            yAxis.addLimitLine(LimitLine((rate / 2).toFloat(), "${rate / 2}").apply {
                textColor = Color.argb(255, 122, 122, 122)
                textSize = 11f
                lineColor = Color.argb(255, 230, 230, 230)
                lineWidth = 0.5f
            })
            yAxis.spaceBottom = 0f
            // spaceTop adds extra headroom above the y-axis maximum.
            yAxis.spaceTop = 15f
        }
        // getDailyHeartLine returns several entry lists, and each list becomes its own
        // LineDataSet, so each is drawn as a separate line.
        heartChart.data = LineData(heart.getDailyHeartLine().map {
            LineDataSet(it, "").apply {

                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                lineWidth = 1f

                val labelColor = Color.argb(255, 0, 188, 113)
                // Circles are drawn only for a set with exactly one entry, since a single point
                // makes no visible line.
                setDrawCircles(entryCount == 1)
                setDrawValues(false)
                color = labelColor
                setDrawFilled(true)
                setDrawCircleHole(false)
                setDrawValues(false)
                setDrawCircles(entryCount == 1)
                circleRadius = 1f
                setCircleColor(labelColor)
                // The fill fades from the line colour at the top to the same colour fully
                // transparent at the bottom.
                fillDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(labelColor, Color.argb(0, 0, 188, 113)))

            }

        })
    }


    /**
     * Puts first on a top line in white 20sp with the number typeface, and second below it in 12sp
     * half-transparent white. index marks where the label begins.
     */
    private fun buildSpannable(first: CharSequence, second: String): CharSequence {
        val txtContent = SpannableStringBuilder().apply {
            append(first)
            appendln()
            setSpan(ForegroundColorSpan(Color.WHITE), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(20, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            var index = length
            append(second)
            setSpan(ForegroundColorSpan(Color.argb(128, 255, 255, 255)), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(12, true), index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return SpannedString(txtContent)
    }

    private fun notifyConnect() {
        viewModel.notifyConnectStatus()
                .doOnNext {
                    txtConnectStatus.text = BleAdapterService.getStatusName(it)
                    if (BleAdapterService.isConnected(it)) {
                        readBandPowerStatus()

                        viewModel.syncSportsData()
                                .autoDisposableDefault(this)
                                .subscribe(completableSubscriber({
                                    getBandDetail()
                                }))
                    } else {
                        tryConnectBand()
                    }
                }
                .autoDisposableDefault(this)
                .subscribe(flowableSubscriber())
    }

    /**
     * Looks up the bound device for this product on the io scheduler, then calls
     * viewModel.tryConnect. Its completion is observed on the main thread.
     */
    fun tryConnectBand() {
        DeviceManager.getBoundDeviceByProductId(viewModel.productId)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { viewModel.tryConnect() }
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber())
    }

    /**
     * The battery percentage updates both the power icon and the text, for example 80 shows as
     * "80%".
     */
    fun readBandPowerStatus() {
        viewModel.readPowerStatus()
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber { t1 ->
                    imgPowerIcon.setPowerPercentage(t1)
                    txtPowerStatus.text = "$t1%"
                })
    }

    /**
     * Rerunning initData subscribes to connection status and loads details again each time the
     * activity comes back to the foreground.
     */
    override fun onRestart() {
        super.onRestart()
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
