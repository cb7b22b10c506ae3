/*
 * Shows weekly or monthly step-count summaries as a horizontally paged, snapping list, with
 * previous/next arrows and text fields that describe the page in view. initData inserts a
 * placeholder bean for the start date and then loads it. loadDateRangeStepCount asks the view
 * model for the data, and refreshItem writes the result into the adapter entry with the same date
 * and fills the labels. After a successful load, placeholders for the neighbouring ranges are
 * added at the list ends. Scroll settling and EventBus string events both reload the visible page
 * when its bean is a placeholder or marked dirty.
 */
package com.elmetra.devices.band.step.range

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.format
import com.elmetra.corelab.utils.formatDate
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.max
import com.elmetra.corelab.utils.min
import com.elmetra.corelab.utils.next
import com.elmetra.corelab.utils.pre
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.devices.R
import com.elmetra.devices.band.step.daily.RangeStepCountBean
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter

import java.util.Calendar

import kotlin.math.floor

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Lives on the default EventBus only between onViewCreated and onDestroyView, so invalidate, which
 * dereferences view!!, only runs while a view exists.
 */
class RangeStepCountCensusFragment : OnlyViewModelFragment<RangeStepCountViewModel>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_date_range_step_count_census

    override fun getVMClass(): Class<RangeStepCountViewModel> = RangeStepCountViewModel::class.java

    override fun create(): RangeStepCountViewModel {
        // With no arguments the product id is empty and weekly mode (true) is used.
        val productId = arguments?.getString("productId") ?: ""
        val weekly = arguments?.getBoolean("week") ?: true
        return RangeStepCountViewModel(productId, weekly)
    }

    override fun initView() {
        view!!.findViewById<ImageView>(R.id.imgPrevious).setOnClickListener {
            val curItem =
                (view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
            // Stops at the first page, and also when no item is completely visible, because
            // findFirstCompletelyVisibleItemPosition then returns -1.
            if (curItem >= 1)
                view!!.findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(curItem - 1)
        }
        view!!.findViewById<ImageView>(R.id.imgNext).setOnClickListener {
            val lm =
                view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
            val curItem = lm.findFirstCompletelyVisibleItemPosition()
            // Scrolls only if a later page exists; with 3 items and curItem 2, nothing happens.
            if (curItem < lm.itemCount - 1) view!!.findViewById<RecyclerView>(R.id.recyclerView)
                .smoothScrollToPosition(curItem + 1)
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Snapping makes each item a full page, so the first completely visible item is the
            // current page.
            PagerSnapHelper().attachToRecyclerView(this)
            adapter = DateRangeStepCountChartAdapter(if (viewModel.weekly) 2 else 3)

            // Captured by the listener to remember the last settled page, so refreshItem runs only
            // when the page actually changed.
            var oldPosition = 0
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Acts only after scrolling has settled, not on every intermediate state.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = layoutManager as LinearLayoutManager
                        val curItem = layoutManager.findFirstCompletelyVisibleItemPosition()

                        val autoRefreshAdapter =
                            (adapter ?: throw IllegalStateException("no adapter attached")).asInstance<AutoRefreshAdapter<*, RangeStepCountBean>>()
                        // getOrNull yields null for -1 or any out-of-range index, so nothing
                        // happens when no page is fully visible.
                        autoRefreshAdapter.getOrNull(curItem)?.apply {
                            if (oldPosition != curItem) {
                                refreshItem(this)
                            }
                            oldPosition = curItem

                            // The neighbour flags are true only at the list ends, so new
                            // placeholders are added only there. For example, page 0 of 3 requests
                            // only the previous range.
                            if (preload || isDirty) {
                                loadDateRangeStepCount(
                                    date.secondToCalender(),
                                    curItem == 0,
                                    curItem == layoutManager.itemCount - 1
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    override fun initData() {
        // The curDate argument is in seconds; when it is missing, 0 is used.
        val curDate = (arguments?.getLong("curDate") ?: 0L).secondToCalender().min(11, 12, 13)
        logImportant(formatDate(curDate.timeInMillis, "yyyy.MM.dd"))
        // The placeholder must be in the adapter before loading, because refreshItem only writes
        // into an existing entry whose date matches.
        preloadRangeStepCount(curDate, true)
        loadDateRangeStepCount(curDate, true, true)
    }

    fun loadDateRangeStepCount(curDate: Calendar, loadPre: Boolean, loadNext: Boolean) {
        // Fixes Monday as the week start before the date goes to the view model.
        curDate.firstDayOfWeek = Calendar.MONDAY
        logImportant(formatDate(curDate.timeInMillis, "yyyy,MM,dd"))
        viewModel.getDateRangeStepCountCensus(curDate)
            .doOnSubscribe { showProgressDialog() }
            .doAfterSuccess {
                // Neighbour dates are derived from the date in the returned bean rather than from
                // the requested calendar.
                val realCurDate = it.date.secondToCalender().apply { firstDayOfWeek = Calendar.MONDAY }
                if (loadPre && it.hasPrevious()) {
                    val preDate = realCurDate.min(if (viewModel.weekly) 7 else 5).pre(if (viewModel.weekly) 3 else 2)
                    // The previous range goes to index 0, which shifts every existing page one
                    // position later.
                    preloadRangeStepCount(preDate, true)
                }
                if (loadNext && it.hasNext()) {
                    val nextDate = realCurDate.min(if (viewModel.weekly) 7 else 5).next(if (viewModel.weekly) 3 else 2)
                    preloadRangeStepCount(nextDate, false)
                }
            }
            .doFinally { dismissProgressDialog() }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { refreshItem(it) })
    }

    /**
     * The arrows are dimmed to 0.3 alpha and disabled at either end. The labels change only when a
     * bean with the same date is already in the adapter.
     */
    fun refreshItem(data: RangeStepCountBean) {
        view!!.findViewById<ImageView>(R.id.imgNext).apply {
            alpha = if (data.hasNext()) 1.0f else 0.3f
            isEnabled = data.hasNext()
        }
        view!!.findViewById<ImageView>(R.id.imgPrevious).apply {
            alpha = if (data.hasPrevious()) 1.0f else 0.3f
            isEnabled = data.hasPrevious()
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            val adapter =
                (adapter ?: throw IllegalStateException("no adapter attached")).asInstance<AutoRefreshAdapter<*, RangeStepCountBean>>()
            val index = adapter.indexOfFirst { it.date == data.date }
            if (index >= 0) {
                // Writes only when the stored bean differs, which avoids a redundant set for the
                // same value.
                if (adapter[index] != data) adapter[index] = data
                // Weekly mode shows a start and end date pair, and monthly mode shows only year
                // and month.
                view!!.findViewById<TextView>(R.id.txtDate).setText(
                    if (viewModel.weekly) data.date.secondToCalender()
                        .apply { firstDayOfWeek = Calendar.MONDAY }
                        .let { "${formatDate(it.timeInMillis, "yyyy.MM.dd")}~${formatDate(it.max(3).timeInMillis, "MM.dd")}" }
                    else "${formatDate(data.date.secondToCalender().timeInMillis, "yyyy.MM")}"
                )

                // A null rangeCensus shows 0 in every step field.
                view!!.findViewById<TextView>(R.id.txtAvgStepCountValue).text =
                    "${data.rangeCensus?.avgStepCount ?: 0}步"
                view!!.findViewById<TextView>(R.id.txtMaxStepCount).text =
                    if (viewModel.weekly) "当周最大步数" else "当月最大步数"
                view!!.findViewById<TextView>(R.id.txtMaxStepCountValue).text =
                    "${data.rangeCensus?.maxStepCount ?: 0}步"
                view!!.findViewById<TextView>(R.id.txtTotalStepCountValue).text =
                    "${data.rangeCensus?.totalStepCount ?: 0}步"
                // The distance is divided by 10, floored, then divided by 100. For example, 12345
                // becomes 1234.5, then 1234, then 12.34.
                view!!.findViewById<TextView>(R.id.txtDistanceValue).text =
                    (floor((data.rangeCensus?.totalDistance?.toFloat() ?: 0.0f) / 10).toFloat() / 100).format("0.00公里")
                view!!.findViewById<TextView>(R.id.txtCaloriesValue).text =
                    (data.rangeCensus?.totalCalories ?: 0.0f).format("0.0千卡")
            }
        }
    }

    /**
     * Receives every String posted to the default bus; only the two strings matched below trigger
     * work.
     */
    @Subscribe
    fun invalidate(event: String) {
        when (event) {
            "切换数据源", "同步步数完成" -> {
                view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
                    val autoRefreshAdapter =
                        (adapter ?: throw IllegalStateException("no adapter attached")).asInstance<AutoRefreshAdapter<*, RangeStepCountBean>>()
                    val layoutManager = this@apply.layoutManager as LinearLayoutManager
                    val curItem = layoutManager.findFirstCompletelyVisibleItemPosition()

                    autoRefreshAdapter.getOrNull(curItem)?.apply {
                        // Every page is marked dirty, so the visible page reloads at once and each
                        // other page reloads when it is next scrolled to. If no page is fully
                        // visible, nothing is marked.
                        autoRefreshAdapter.forEach { data -> data.isDirty = true }
                        if (preload || isDirty) {
                            loadDateRangeStepCount(
                                date.secondToCalender(),
                                curItem == 0,
                                curItem == layoutManager.itemCount - 1
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a placeholder bean through the view model and puts it first when pre is true,
     * otherwise last.
     */
    private fun preloadRangeStepCount(curDate: Calendar, pre: Boolean) {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            val autoRefreshAdapter =
                (adapter ?: throw IllegalStateException("no adapter attached")).asInstance<AutoRefreshAdapter<*, RangeStepCountBean>>()
            val preData =
                viewModel.getPreloadRangeStepCount(curDate)
            // For example, with 2 items and pre false, the placeholder is added at index 2.
            autoRefreshAdapter.add(if (pre) 0 else autoRefreshAdapter.itemCount, preData)
        }
    }

    // Unwraps adapter wrappers until an adapter of type T is found.
    private inline fun <reified T : Any> RecyclerView.Adapter<*>.asInstance(): T {
        var current: RecyclerView.Adapter<*>? = this
        // Walks down the chain of wrappers and stops at the first T or at the first adapter that
        // is not a wrapper.
        while (current is AbsAdapterWrapper<*> && current !is T) current = current.wrappedAdapter
        // Throws if the chain ends without reaching an adapter of type T.
        return current as? T ?: throw IllegalStateException("there are less than 1 ${T::class} instance")
    }
}
