/*
 * Shows one scale member's body summary, unclaimed-measurement banner, record count and a
 * scrollable weight and body-fat line chart, and opens the report, claim, record list, settings
 * and member screens from it. The view model is built once in create from the intent's member id.
 * initView wires the click and chart listeners, and initData, which onRestart runs again,
 * subscribes to the view model's streams. The first load and a member switch both end in
 * showMember, which fills the summary and the record card, and also the chart and its date range
 * when records exist. Paging the chart loads more records and redraws it, and the end of each
 * gesture refreshes the date range.
 */
package com.elmetra.devices.scale.record

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.formatAsTime3
import com.elmetra.corelab.utils.formatDate
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.requireLong
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.corelab.view.ShapeConstraintLayout
import com.elmetra.corelab.widget.CustomRendererLineChart
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.ScaleMemberBeanExt
import com.elmetra.devices.scale.member.BodyInfoActivity
import com.elmetra.devices.scale.record.chart.BodyDataFragment
import com.elmetra.devices.scale.record.claim.ClaimDataActivity
import com.elmetra.devices.scale.record.list.ScaleRecordListActivity
import com.elmetra.devices.scale.record.report.BodyReportActivity
import com.elmetra.devices.scale.settings.ScaleSettingsActivity
import com.github.mikephil.charting.listener.ChartTouchListener

import io.reactivex.Completable

import java.text.DecimalFormat

class ScaleMemberDetailActivity : OnlyViewModelActivity<ScaleRecordViewModel>() {

    companion object {
        /**
         * Request code for the member-creation screen; onActivityResult matches it before running
         * the other-member check again.
         */
        const val REQUEST_CREATE_MEMBER = 1
        fun getIntent(context: Context) = Intent(context, ScaleMemberDetailActivity::class.java)
        fun open(context: Context) {
            context.open(getIntent(context))
        }


    }

    override fun getLayoutId(): Int = R.layout.activity_scale_member_detail

    override fun create(): ScaleRecordViewModel {
        // The member id comes from the "memberId" extra, the same key this screen passes to the
        // record list below, with UserProvider.memberId supplied as the second argument.
        val memberId = intent.requireLong("memberId", UserProvider.memberId)
        return ScaleRecordViewModel(memberId)
    }

    override fun initView() {
        findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_left_arrow)
            setNavigationOnClickListener { onBackPressed() }
            inflateMenu(R.menu.scale_member_detail_settings)
            // Every item click returns true, so the toolbar treats all menu clicks as handled,
            // even though only the settings item opens a screen.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.menu_settins) {
                    ScaleSettingsActivity.open(this@ScaleMemberDetailActivity)
                }
                true
            }
        }
        findViewById<ImageView>(R.id.imgUserAvatar).setOnClickListener {
            // The avatar does two jobs: when the view model reports members, a picker opens for
            // the current member and its choice goes to exchangeMember; when hasMembers is false
            // or not yet set, the member-creation screen opens for a result instead.
            if (viewModel.hasMembers.value == true) {
                SelectMemberDialogFramgent.newInstance(viewModel.curMember).apply {
                    if (isAdded) dismissAllowingStateLoss()
                    onMemberSelected = { member ->
                        exchangeMember(member)
                    }
                    show(supportFragmentManager, null)
                }
            } else {
                startActivityForResult(BodyInfoActivity.getCreateIntent(), REQUEST_CREATE_MEMBER)
            }
        }
        findViewById<CommonShapeButton>(R.id.btnReadReport).setOnClickListener {
            BodyReportActivity.open(this, viewModel.memberId, viewModel.curMember)
        }
        findViewById<CommonShapeButton>(R.id.btnClaim).setOnClickListener {
            startActivity(Intent(this, ClaimDataActivity::class.java))
        }
        findViewById<ShapeConstraintLayout>(R.id.layoutRecord).setOnClickListener {
            startActivity(
                Intent(this, ScaleRecordListActivity::class.java)
                    .putExtras(bundleOf("memberId" to viewModel.memberId))
            )
        }
        findViewById<CommonShapeButton>(R.id.btnMoreData).setOnClickListener {
            val fragmentClass = BodyDataFragment::class
            val bundle = bundleOf("member" to viewModel.curMember)
            // An existing instance is looked up by its simple class name, so repeated taps reuse
            // one fragment; otherwise the first constructor is called by reflection with no
            // arguments, which requires that constructor to take none.
            val fragment = (supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                ?: fragmentClass.constructors.first().call()).apply {
                // Arguments are set only on a fragment that is not yet added and only before state
                // is saved, because arguments cannot be replaced once the fragment is added and
                // its state saved.
                if (!isAdded && !supportFragmentManager.isStateSaved) {
                    arguments = bundle
                }
            } as BodyDataFragment
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    com.elmetra.corelab.R.anim.slide_right_in,
                    com.elmetra.corelab.R.anim.fade_out,
                    com.elmetra.corelab.R.anim.fade_in,
                    com.elmetra.corelab.R.anim.slide_right_out
                )
                // Adding only when the fragment is not already added stops a second tap from
                // pushing the same fragment onto the back stack twice.
                if (!fragment.isAdded) {
                    add(android.R.id.content, fragment, fragmentClass.simpleName)
                    addToBackStack(fragment.javaClass.simpleName)
                }
                // When state is already saved, the transaction is never committed, so the tap has
                // no effect.
                if (!supportFragmentManager.isStateSaved) {
                    commitAllowingStateLoss()
                }
            }
        }
        setupLineChart()
    }

    override fun initData() {
        // The icon shows the switch image when other members exist and the add image otherwise,
        // which matches the two branches of the avatar click.
        viewModel.hasMembers.observe(this, Observer { hasMember ->
            findViewById<ImageView>(R.id.imgExchange)
                .setImageResource(if (hasMember) R.drawable.icon_exchange_member else R.drawable.icon_add_member_small)
        })
        // The member and its records are destructured from one result and rendered by showMember,
        // the same path a member switch takes.
        viewModel.getMemberScaleDetail().autoDisposableDefault(this)
            .subscribe(singleSubscriber { (member, data) -> showMember(member, data) })
        viewModel.getUnClaimCount().autoDisposableDefault(this)
            .subscribe(singleSubscriber { (count, weight) ->
                setupUnClaimData(count ?: 0, weight)
            })
        (XRouter.with(this).target("scaleRecordReadReceipt").route().obj as Completable)
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }

    /**
     * 顶部概要区域
     */
    private fun setupSummary(memberBeanExt: ScaleMemberBeanExt) {
        findViewById<ImageView>(R.id.imgUserAvatar).displayCircle(
            memberBeanExt.avatar,
            placeholder = ContextCompat.getDrawable(this, R.drawable.icon_avatar_default)
        )
        val record = memberBeanExt.record
        findViewById<TextView>(R.id.txtWeight).text = ScaleDetailUIHelper.getFormatWeight(record?.weight)
        // A missing change counts as zero, and a zero change hides the label instead of showing an
        // unchanged value.
        val weightChange = memberBeanExt.weightChange ?: 0f
        findViewById<TextView>(R.id.txtWeightChange).apply {
            if (weightChange != 0f) {
                text = ScaleDetailUIHelper.getFormatChangedWeight(weightChange)
                setCompoundDrawablesWithIntrinsicBounds(null, null, ScaleDetailUIHelper.getChangeIcon(weightChange), null)
                visible(true)
            } else visible(false)
        }
        // The report button appears only for a record with positive impedance; a record without
        // impedance, or no record at all, hides it.
        findViewById<CommonShapeButton>(R.id.btnReadReport).visible(record != null && record.impedance > 0)
        // scaleTime is multiplied by 1000 before formatting, so 1700000000 becomes 1700000000000;
        // with no record, the time text is cleared.
        findViewById<TextView>(R.id.txtScaleTime).text = record?.let { (it.scaleTime * 1000).formatAsTime3() } ?: ""
        //指标
        findViewById<TextView>(R.id.txtBMI).text = ScaleDetailUIHelper.getFormatBMI(memberBeanExt.bodyFat)
        findViewById<TextView>(R.id.txtBodyFatRate).text = ScaleDetailUIHelper.getFormatBodyFatRate(memberBeanExt.bodyFat)
        findViewById<TextView>(R.id.txtMuscleKg).text = ScaleDetailUIHelper.getFormatMuscleKg(memberBeanExt.bodyFat)
    }

    private fun setupUnClaimData(count: Int, weight: Float?) {
        // The banner is visible only for a positive count, but its text is set even when it is
        // hidden.
        findViewById<ShapeConstraintLayout>(R.id.layoutDataClaim).visible(count > 0)
        findViewById<TextView>(R.id.txtDataClaim).text = "有${count}条测量数据待认领"
        // A null weight leaves the previous weight text in place.
        if (weight == null) return
        findViewById<TextView>(R.id.txtUnClaimWeight).text = "体重${DecimalFormat("0.0").format(weight)}kg"
    }

    /**
     * 历史记录卡片 - 记录总数
     */
    private fun setupHistoryRecordCard(weightCount: Int) {
        findViewById<TextView>(R.id.txtRecordCount).text = "共${weightCount}条"
    }

    /**
     * 初始化折线图
     */
    private fun setupLineChart() {
        // Builds the chart legend: the text has two characters, six spaces, two characters and two
        // spaces, 12 in total. The green sample image therefore replaces index 3, the second
        // space, and the blue sample replaces index 11, the last character.
        findViewById<TextView>(R.id.txtLineSample).text = SpannedString(SpannableStringBuilder().apply {
            append("体重      体脂  ")
            setSpan(ImageSpan(this@ScaleMemberDetailActivity, R.drawable.line_sample_green), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ImageSpan(this@ScaleMemberDetailActivity, R.drawable.line_sample_blue), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        findViewById<CustomRendererLineChart>(R.id.scaleChart).apply {
            //设置mark view
            marker = HighLightMarkView(context).also { it.setChartView(this) }
            //无数据的文字
            setNoDataText("暂无体脂秤数据")
            setupScaleChart(true, true, true)
            setExtraTopOffset(40f)
            // The handler receives the chart, and the date range is recomputed from the new
            // visible window each time a gesture ends.
            setOnChartGestureListener(object : ScaleChartGestureHandler(this@apply) {
                override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                    showTimeLine(this@apply)
                }

                // isLoading is reset in doFinally, so it clears after both success and error and
                // later pages can still be requested; on success the chart is redrawn with the
                // returned list and the date range is refreshed.
                override fun onLoadMore() {
                    viewModel.loadMoreRecordList()
                        .doFinally { isLoading = false }
                        .autoDisposableDefault(this@ScaleMemberDetailActivity)
                        .subscribe(singleSubscriber { list ->
                            findViewById<CustomRendererLineChart>(R.id.scaleChart).showWeightAndBMILine(list)
                            showTimeLine(findViewById(R.id.scaleChart))
                        })
                }
            })
        }
    }

    fun showTimeLine(chart: CustomRendererLineChart) {
        // When the chart has no data, the range label keeps its old text.
        val data = chart.data ?: return
        val lowestVisibleX = chart.lowestVisibleX
        val highestVisibleX = chart.highestVisibleX
        // Only the first data set is read; getEntryForXValue picks the entries closest to the
        // lowest and highest visible x values, so the label names the records at the edges of the
        // current window.
        val firstEntry = data.dataSets[0].getEntryForXValue(lowestVisibleX, 0f)
        val lastEntry = data.dataSets[0].getEntryForXValue(highestVisibleX, 0f)
        // Each entry's data must be a MemberWeightRecord, or the cast throws; both scaleTimes are
        // multiplied by 1000 and joined as yyyy.MM.dd-yyyy.MM.dd.
        findViewById<TextView>(R.id.txtTimeLine).text = "${(firstEntry.data as MemberWeightRecord).scaleTime.times(1000).formatDate("yyyy.MM.dd")}-${(lastEntry.data as MemberWeightRecord).scaleTime.times(1000).formatDate("yyyy.MM.dd")}"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful creation runs the other-member check again; a cancelled screen leaves
        // things as they were.
        if (requestCode == REQUEST_CREATE_MEMBER && resultCode == Activity.RESULT_OK) {
            hasOtherMember()
        }
    }

    /**
     * 交换成员
     */
    fun exchangeMember(member: ScaleMemberBean) {
        // The view model switches to the chosen member's id and returns its detail pair, which
        // showMember renders just as it does on the first load.
        viewModel.exchangeMember(member.id).autoDisposableDefault(this)
            .subscribe(singleSubscriber { (memberExt, ls) -> showMember(memberExt, ls) })
    }

    /** Shows [member]'s summary, record count and, when it has [records], their chart. */
    private fun showMember(member: ScaleMemberBeanExt, records: List<MemberWeightRecord>) {
        setupSummary(member)
        setupHistoryRecordCard(member.weightCount)
        // Without records, the chart group is hidden and the chart is not redrawn.
        findViewById<Group>(R.id.groupChart).visible(records.isNotEmpty())
        if (records.isNotEmpty()) {
            findViewById<CustomRendererLineChart>(R.id.scaleChart).showWeightAndBMILine(records)
            showTimeLine(findViewById(R.id.scaleChart))
        }
    }

    /**
     * 重新查询是否有其他成员
     */
    private fun hasOtherMember() {
        viewModel.hasOtherMember()
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }

    override fun onRestart() {
        super.onRestart()
        // Running initData again reloads the member detail, the unclaimed count and the read
        // receipt each time the activity comes back to the foreground, for example after claiming
        // data or changing settings.
        initData()
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }
}
