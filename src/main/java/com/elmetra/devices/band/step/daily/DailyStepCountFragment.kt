/*
 * Shows one day's step summary in a horizontally paged chart inside the header of a list of upload
 * records, and loads neighbouring days as the user pages through them. The pager holds day beans
 * that begin as placeholders from the view model. When paging settles on a placeholder or dirty
 * bean, loadDailyStepCount fetches that day and refreshItem swaps the result into the pager and
 * redraws the summary texts. After that, placeholders for the adjacent days are inserted at the
 * front or the end. The lazily built header holder is shared by all these methods, so each of them
 * needs the fragment's view to exist. Two EventBus string events mark every bean dirty and reload
 * the visible day.
 */
package com.elmetra.devices.band.step.daily

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.formatAsTime4
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.min
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.R
import com.elmetra.devices.band.step.StepCountViewModel
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.withHeader
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.math.floor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DailyStepCountFragment : OnlyViewModelFragment<StepCountViewModel>() {
    override fun getVMClass(): Class<StepCountViewModel> = StepCountViewModel::class.java

    /**
     * The "productId" extra from the hosting activity's intent is handed straight to the
     * StepCountViewModel constructor.
     */
    override fun create(): StepCountViewModel = requireActivity().intent.getStringExtra("productId").let(::StepCountViewModel)

    /**
     * Built on first access from the outer RecyclerView, so it can only be touched after the view
     * exists. It wires the arrow buttons and the paging chart exactly once.
     */
    private val header by lazy {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .run { layoutInflater.inflate(R.layout.header_daily_step_count, this, false) }
            .let(::CacheViewHolder)
            .also { holder ->
                holder.containerView.findViewById<ImageView>(R.id.imgPrevious)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val rv = holder.containerView.findViewById<RecyclerView>(R.id.stepRecyclerView)
                            val layoutManager = (rv.layoutManager as LinearLayoutManager)
                            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                            // A position of 0 has no previous page, and -1 (no fully visible item)
                            // is rejected here as well.
                            if (position < 1) return
                            holder.containerView.findViewById<RecyclerView>(R.id.stepRecyclerView)
                                .smoothScrollToPosition(position - 1)
                        }
                    })

                holder.containerView.findViewById<ImageView>(R.id.imgNext)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val rv = holder.containerView.findViewById<RecyclerView>(R.id.stepRecyclerView)
                            val layoutManager = (rv.layoutManager as LinearLayoutManager)
                            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                            if (position >= layoutManager.itemCount - 1) return
                            holder.containerView.findViewById<RecyclerView>(R.id.stepRecyclerView)
                                .smoothScrollToPosition(position + 1)
                        }
                    })

                holder.containerView.findViewById<RecyclerView>(R.id.stepRecyclerView).apply {
                    adapter = DailyStepCountChartAdapter()
                    // Snapping ensures that, once scrolling stops, one page is completely visible
                    // for findFirstCompletelyVisibleItemPosition to report.
                    PagerSnapHelper().attachToRecyclerView(this)

                    addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        // Starts at 0, so settling on page 0 for the first time does not trigger a
                        // refresh from this listener.
                        private var oldPosition = 0

                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                            val layoutManager = this@apply.layoutManager as LinearLayoutManager
                            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                            val bean = this@apply.adapter.requireAdapter<DailyStepCountBean>().getOrNull(position)
                                ?: return
                            // The header texts are redrawn only when the settled page changed.
                            // Otherwise repeated idle events would redraw the same day.
                            if (oldPosition != position) {
                                refreshItem(bean)
                            }
                            oldPosition = position

                            // Only placeholders (preload) or beans invalidated by an event are
                            // fetched. Beans that were already loaded are reused as they are.
                            if (!bean.preload && !bean.isDirty) return

                            // Neighbours are requested only at the edges: settling on index 0 asks
                            // for the previous day, and settling on the last index asks for the
                            // next day.
                            loadDailyStepCount(
                                bean.date,
                                loadPre = position == 0,
                                loadNext = position == layoutManager.itemCount - 1
                            )
                        }
                    })
                }
            }
    }

    override fun getLayoutId(): Int = R.layout.activity_daily_step_count

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DrawableDecoration(
                    resources.getDrawable(R.drawable.divider_inset_lr, null)
                )
            )

            // For each item of view type 0, draws a dashed 1dp vertical line at x = 21dp, running
            // from 9dp above the item's bottom up to 31dp below its top.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    strokeWidth = dp2pxF(1)
                    style = Paint.Style.STROKE
                    color = getColor(R.color.rgbababab)
                    pathEffect = DashPathEffect(
                        floatArrayOf(dp2pxF(2), dp2pxF(2)),
                        0F
                    )
                }

                override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    // The canvas state is saved and then restored to the same count, so this
                    // decoration leaves no canvas changes behind for later drawing.
                    val checkPoint = c.save()

                    for (i in 0 until parent.childCount) {
                        val v = parent[i]
                        val vh = parent.getChildViewHolder(v)
                        if (vh.itemViewType != 0) continue

                        c.drawLine(
                            dp2pxF(21),
                            v.bottom - dp2pxF(9),
                            dp2pxF(21),
                            v.top + dp2pxF(31),
                            paint
                        )
                    }

                    c.restoreToCount(checkPoint)
                }
            })

            // The header holder is attached under the key 2. Adapters are unwrapped later by
            // requireAdapter to reach the underlying record list.
            adapter = DailyUploadRecordAdapter().withHeader(2 to header)
        }
    }

    override fun initData() {
        val curDay = arguments?.getLong("curDay") ?: Calendar.getInstance().timeInMillis.div(1000)
        // Start of the day, in seconds
        val date = secondToCalender(curDay).min(11, 12, 13).timeInMillis.div(1000)
        // The list is still empty here, so this inserts the placeholder for the start day at index
        // 0, where it becomes the only page.
        preloadDailyStepCount(date, true)
        loadDailyStepCount(date, true, true)
    }

    /**
     * Date is in seconds at the start of a day. One day is 86400 seconds: for a date of 172800,
     * the previous placeholder is 86400 and the next is 259200.
     */
    fun loadDailyStepCount(date: Long, loadPre: Boolean, loadNext: Boolean) {
        viewModel.getDailyStepCount(date)
            .doOnSubscribe { showProgressDialog() }
            .doAfterSuccess {
                if (loadPre && it.hasPrevious()) {
                    // Inserting at index 0 shifts every existing page right by one, which is why
                    // positions are always read again from the layout manager.
                    preloadDailyStepCount(date - 86400, true)
                }

                if (loadNext && it.hasNext()) {
                    preloadDailyStepCount(date + 86400, false)
                }
            }
            .doFinally { dismissProgressDialog() }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                refreshItem(it)
            })
    }

    // Unwraps adapter wrappers down to the first AutoRefreshAdapter.
    @Suppress("UNCHECKED_CAST")
    private inline fun <T> RecyclerView.Adapter<*>?.requireAdapter(): AutoRefreshAdapter<*, T> {
        // Walks the chain of wrappedAdapter links and stops at the first AutoRefreshAdapter. It
        // fails if there is no adapter or if the chain ends on a non-wrapper of another type. T is
        // not checked at runtime.
        var adapter = this ?: error("no adapter attached")
        while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
            adapter = adapter.wrappedAdapter
        }

        return adapter as? AutoRefreshAdapter<*, T>
            ?: error("there are less than 1 ${AutoRefreshAdapter::class} instance")
    }

    /**
     * Updates the arrow buttons, places the bean in the pager by matching its date, and then
     * redraws the date, steps, distance, calories and the source or upload section. A bean whose
     * date is not in the pager only updates the arrows.
     */
    fun refreshItem(countBean: DailyStepCountBean) {
        header.containerView.findViewById<ImageView>(R.id.imgNext).run{
            val enabled = countBean.hasNext()
            // Disabled arrows stay visible at 30% alpha, and isEnabled also blocks their clicks.
            alpha = if (enabled) 1F else 0.3F
            isEnabled = enabled
        }

        header.containerView.findViewById<ImageView>(R.id.imgPrevious).run {
            val enabled = countBean.hasPrevious()
            alpha = if (enabled) 1F else 0.3F
            isEnabled = enabled
        }

        val adapter = header.containerView.findViewById<RecyclerView>(R.id.stepRecyclerView)
            .adapter
            .requireAdapter<DailyStepCountBean>()

        val index = adapter.indexOfFirst {
            it.date == countBean.date
        }

        if (index < 0) return

        // The bean is replaced only when the stored bean is a different instance, which avoids a
        // redundant adapter update when the same bean is refreshed.
        if (adapter[index] !== countBean) {
            adapter[index] = countBean
        }

        val leftBean = countBean.data
        requireView().findViewById<TextView>(R.id.txtDate).text =
            countBean.date.times(1000).formatAsTime4()

        requireView().findViewById<TextView>(R.id.txtStepCount).text = SpannableStringBuilder()
            .apply {
                // With no data the count shows "0" rather than an empty string.
                append(leftBean?.stepCount?.toString() ?: "0")
                setSpan(
                    AssertTypefaceSpan.veneerCleanSoftSpan,
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    AbsoluteSizeSpan(29, true),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // After this append, length - 1 refers only to the final character, so the 14sp
                // size applies to 步 and not to the space before it.
                append(" 步")
                setSpan(
                    AbsoluteSizeSpan(14, true),
                    length - 1,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            .let(::SpannedString)


        // Truncates to two decimals rather than rounding. A distance of 12345 gives 12345 / 10 =
        // 1234.5, floored to 1234, then divided by 100 to give 12.34, formatted as "12.34公里".
        requireView().findViewById<TextView>(R.id.txtDistanceValue).text =
            DecimalFormat("0.00公里").format(floor((leftBean?.distance ?: 0) / 10F) / 100)

        requireView().findViewById<TextView>(R.id.txtCaloriesValue).text =
            DecimalFormat("0.0千卡").format(leftBean?.calories ?: 0F)

        // A nonzero filterType shows the day's upload records in the outer list and hides the
        // source line. A null record list is shown as empty.
        if (viewModel.filterType != 0) {
            header.containerView.findViewById<TextView>(R.id.txtDataSource).visible(false)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                .requireAdapter<DailyUploadRecordBean>()
                .refresh(countBean.uploadRecord.orEmpty(), null)

            requireView().findViewById<TextView>(R.id.txtUploadTime).visible(false)
            requireView().findViewById<TextView>(R.id.txtUploadLabel).visible(
                !countBean.uploadRecord.isNullOrEmpty()
            )
        } else {
            header.containerView.findViewById<TextView>(R.id.txtDataSource).run {
                visible(true)
                // When the bean has no data source, the user-level setting from UserProvider is
                // used. Values other than 1, 2 or 3 leave only the prefix.
                text = "数据来源：" + when(leftBean?.dataSource ?: UserProvider.stepDataSource) {
                    1 -> "智能设备"
                    2 -> "微信运动"
                    3 -> "苹果健康"
                    else -> ""
                }
            }

            requireView().findViewById<TextView>(R.id.txtUploadLabel).run {
                visible(false)
            }

            requireView().findViewById<TextView>(R.id.txtUploadTime).run {
                visible (true)
                // The time line is blank when updateTime is null or not positive. Otherwise the
                // seconds are converted to milliseconds for formatting.
                text = countBean.updateTime?.takeIf { it > 0 }?.let {
                    getLocalDateFormater("步数上传时间：yyyy.MM.dd HH:mm")
                        .format(it.times(1000L))
                }.orEmpty()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here is paired with unregistration in onDestroyView, so events are never
        // delivered while the header's views are gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun invalidate(event: String) {
        // Only these two event strings trigger a reload. Any other String posted on the default
        // bus is ignored.
        if (!(event == "切换数据源" || event == "同步步数完成")) return

        val adapter = header.containerView.findViewById<RecyclerView>(R.id.stepRecyclerView)
            .adapter
            .requireAdapter<DailyStepCountBean>()
        val position = header.containerView.findViewById<RecyclerView>(R.id.stepRecyclerView)
            .run {
                val layoutManager = this@run.layoutManager as LinearLayoutManager
                // Uses the last completely visible page. After snapping, this is the single
                // settled page.
                layoutManager.findLastCompletelyVisibleItemPosition()
            }
        val bean = adapter.getOrNull(position)
            ?: return

        // Every bean is marked dirty, so pages the user scrolls to later are fetched again by the
        // idle listener.
        for (item in adapter) {
            item.isDirty = true
        }

        if (bean.preload || bean.isDirty) {
            loadDailyStepCount(
                bean.date,
                loadPre = position == 0,
                loadNext = position == adapter.lastIndex
            )
        }
    }

    /**
     * A pre placeholder goes to index 0 and any other goes after the last item, which keeps the
     * pager in date order.
     */
    private fun preloadDailyStepCount(curDay: Long, pre: Boolean) {
        val adapter = header.containerView.findViewById<RecyclerView>(R.id.stepRecyclerView)
            .adapter
            .requireAdapter<DailyStepCountBean>()
        adapter.add(
            if (pre) 0 else adapter.itemCount,
            viewModel.getPreloadDailyStepCount(curDay)
        )
    }

}
