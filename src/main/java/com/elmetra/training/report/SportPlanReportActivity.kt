/*
 * Shows a training plan report as a seven-column calendar grid, with a header above it and a
 * footer below it. initView must run before initData because it installs the grid, the spacing and
 * the wrapped adapter. initData then subscribes to the view model's report Single, fills the
 * header and footer, and pushes the padded task list into the innermost task adapter.
 * getFullWeekList prepends placeholder TaskBeans so that the first task lands in its weekday
 * column.
 */
package com.elmetra.training.report

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.requireInt
import com.elmetra.training.R
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.iyao.recyclerviewhelper.adapter.withFooter
import com.iyao.recyclerviewhelper.adapter.withHeader
import com.iyao.recyclerviewhelper.itemdecoration.GridLayoutItemDecoration
import kotlinx.android.synthetic.main.activity_plan_report.*
import java.util.Calendar

class SportPlanReportActivity : OnlyViewModelActivity<SportPlanReportViewModel>() {

    companion object {
        /**
         * Puts the planId extra that create reads back when building the view model.
         */
        fun open(context: Context, planId: Int) {
            Intent(context, SportPlanReportActivity::class.java)
                .putExtra("planId", planId)
                .let { context.open(it) }
        }

    }

    /**
     * Lazy, so the header is built on first use in initView, after the layout and recyclerView
     * exist.
     */
    private val header: ReportHeader by lazy {
        ReportHeader(recyclerView)
    }

    private val footer: ReportFooter by lazy {
        ReportFooter(recyclerView)
    }

    override fun create(): SportPlanReportViewModel =
        SportPlanReportViewModel(intent.requireInt("planId", 0))

    override fun getLayoutId(): Int = R.layout.activity_plan_report

    override fun statusBarDarkFont(): Boolean = false

    override fun initView() {
        titleBar.setNavigationIcon(R.drawable.icon_left_arrow)
        titleBar.setNavigationOnClickListener {
            onBackPressed()
        }
        txtTitle.text = "训练报告"
        // Items of view type 0 take one of the seven columns, and any other type spans the whole
        // row, so the header (type 2) and footer (type 3) each occupy a full row.
        recyclerView.layoutManager = GridLayoutManager(this, 7).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val adapter = recyclerView.requireAdapter()
                    return if (adapter.getItemViewType(position) == 0) {
                        1
                    } else {
                        7
                    }
                }
            }
        }
        recyclerView.addItemDecoration(
            GridLayoutItemDecoration().apply {
                setStartAndEndDecoration(dp2px(25))
                setHorizontalMiddleDecoration(dp2px(18.8))
                setVerticalMiddleDecoration(dp2px(10))
                setTopAndBottomDecoration(dp2px(15))
            }
        )
        // The task adapter is wrapped first by the header and then by the footer, so the adapter
        // set on the RecyclerView is a wrapper, not ReportTaskAdapter itself.
        recyclerView.adapter = ReportTaskAdapter()
            .withHeader(2 to header)
            .withFooter(3 to footer)
    }

    override fun initData() {
        viewModel.loadPlanReport()
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                with(header) {
                    // The range comes from the first and last task days. An empty task list gives
                    // 0 for both ends.
                    setDuration(
                        it.taskList.firstOrNull()?.day ?: 0L,
                        it.taskList.lastOrNull()?.day ?: 0L
                    )
                    setPlanName(it.planName ?: "")
                    setTaskFinish(it.finishCount, it.taskCount)
                }
                footer.run {
                    setupFlow(it)
                    // Both lists are sorted in descending order of value, so the largest entries
                    // come first.
                    setFeedbackData(it.sportFeel.sortedByDescending(Entry::value))
                    setTimeSegmentData(it.sportSegment.sortedByDescending(Entry::value))
                }
                // The grid is filled only when at least one task is finished; otherwise the task
                // adapter is never refreshed.
                if (it.taskList.any(TaskBean::isFinish)) {
                    // Unwrap header/footer wrappers down to the task adapter
                    var adapter = recyclerView.adapter ?: throw IllegalStateException("no adapter attached")
                    // Walks wrappedAdapter until it reaches an AutoRefreshAdapter or a
                    // non-wrapper. If the result is not an AutoRefreshAdapter, the cast below
                    // fails and the code throws.
                    while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
                        adapter = adapter.wrappedAdapter
                    }
                    val taskAdapter = adapter as? AutoRefreshAdapter<*, TaskBean>
                        ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
                    taskAdapter.refresh(getFullWeekList(it.taskList), null)
                }
            })
    }

    /**
     * Pads the list so that weeks start on Monday. For example, if the first task falls on a
     * Wednesday, addCount is 2, so the result is two placeholders followed by all the tasks. An
     * empty input returns an empty list.
     */
    private fun getFullWeekList(taskList: List<TaskBean>): List<TaskBean> {
        val firstDay = taskList.firstOrNull() ?: return emptyList()
        val calendar = Calendar.getInstance()
        // day is in seconds, so it is multiplied by 1000 to get milliseconds. The weekday is then
        // read in the default time zone of Calendar.getInstance.
        calendar.timeInMillis = firstDay.day * 1000
        // Number of empty cells before the first day, weeks starting on Monday
        val addCount = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            Calendar.SUNDAY -> 6
            else -> 0
        }
        // The capacity is preset to the exact final size: the placeholders plus the tasks.
        return ArrayList<TaskBean>(taskList.size + addCount).apply {
            repeat(addCount) {
                add(TaskBean(0, false, -1))
            }
            addAll(taskList)
        }
    }
}
