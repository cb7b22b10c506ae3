/*
 * Shows heart-rate statistics one week or one month at a time. A header holds a horizontally paged
 * chart list with one page per period, and below it sit two cards for the heart-rate range and the
 * average. preloadHeart only ever inserts pages at the front, so the starting period is the last
 * page and older periods are added as the user pages back. When paging settles on a page with no
 * entries, loadDateRangeHeart fetches that period, writes it back into the matching page and calls
 * refreshItem, which rebuilds the date text and both cards. curPosition remembers the page last
 * applied, so settling on it again does nothing.
 */
package com.elmetra.devices.band.heart.range

import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.isSameYear
import com.elmetra.corelab.utils.logv
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.devices.R
import com.elmetra.devices.band.heart.DateRangeHeartViewModel
import com.elmetra.devices.widget.HeartCensusView
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getAutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.withHeader
import com.iyao.recyclerviewhelper.itemdecoration.GridLayoutItemDecoration
import kotlinx.android.synthetic.main.header_date_range_heart_census.*
import java.util.Calendar

class DateRangeHeartCensusFragment : OnlyViewModelFragment<DateRangeHeartViewModel>() {

    /**
     * Built lazily because it needs the fragment's view: the outer list is passed as the parent
     * only to get layout params, so requireView throws if this is first touched before the view
     * exists.
     */
    private val header by lazy {
        CacheViewHolder(layoutInflater.inflate(
            R.layout.header_date_range_heart_census,
            requireView().findViewById(R.id.recyclerView),
            false
        )).apply {
            imgPrevious.setOnClickListener {
                val layoutManager = (censusRecyclerView.layoutManager) as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Stops at page 0, because there is nothing before the first page to scroll to.
                if (firstVisibleItemPosition >= 1) {
                    censusRecyclerView.smoothScrollToPosition(firstVisibleItemPosition - 1)
                }
            }
            imgNext.setOnClickListener {
                val layoutManager = (censusRecyclerView.layoutManager) as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Stops on the last page, which is the starting period, so the user cannot page
                // past it.
                if (firstVisibleItemPosition < layoutManager.itemCount - 1) {
                    censusRecyclerView.smoothScrollToPosition(firstVisibleItemPosition + 1)
                }
            }
            censusRecyclerView.adapter = HeartCensusChartAdapter(viewModel.weekly)
            // Snapping keeps exactly one chart page in view, so the first completely visible
            // position is the page being shown.
            PagerSnapHelper().attachToRecyclerView(censusRecyclerView)
            censusRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    newState.logv()
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = (censusRecyclerView.layoutManager) as LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        // Only acts when a page is fully visible and differs from the one already
                        // applied, so settling back on the same page neither refreshes nor
                        // reloads.
                        if (firstVisibleItemPosition != RecyclerView.NO_POSITION && curPosition != firstVisibleItemPosition) {
                            (censusRecyclerView.adapter ?: throw IllegalStateException("no adapter attached"))
                                .getAutoRefreshAdapter<Pair<Long, List<HeartCensusView.HeartEntry>>>().let {
                                val data = it[firstVisibleItemPosition]
                                // The cards and date text are updated at once from whatever the
                                // page holds, even before its data arrives, so an empty page shows
                                // zeros.
                                refreshItem(data)
                                // 停在尚未加载的周/月上时才去请求数据
                                if (data.second.isEmpty()) {
                                    // True only on page 0, so the load also inserts the period
                                    // before it and the user can keep paging back.
                                    loadDateRangeHeart(secondToCalender(data.first), firstVisibleItemPosition == 0)
                                } else {
                                    // A page that already has entries is final, so it is recorded
                                    // here; a page still loading is recorded by loadDateRangeHeart
                                    // once its result arrives.
                                    curPosition = firstVisibleItemPosition
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Index in the chart list of the page whose data was last applied, or NO_POSITION (-1) before
     * any page is applied.
     */
    private var curPosition = RecyclerView.NO_POSITION

    override fun getVMClass() = DateRangeHeartViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_date_range_heart_sensus

    /**
     * Missing arguments fall back to an empty product id and to weekly mode.
     */
    override fun create() = DateRangeHeartViewModel(arguments?.getString("productId") ?: "", arguments?.getBoolean("weekly") ?: true)

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            (layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The header at position 0 takes two spans and each stat card takes one.
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) {
                        2
                    } else {
                        1
                    }
                }
            }
            addItemDecoration(GridLayoutItemDecoration().apply {
                setStartAndEndDecoration(dp2px(13))
                setVerticalMiddleDecoration(dp2px(14))
                setHorizontalMiddleDecoration(dp2px(8))
            })
            adapter = HeartCensusAdapter().withHeader(2 to header)
        }
    }

    override fun initData() {
        // The cast is non-null, so a missing initDate argument throws here.
        val calendar = arguments?.getSerializable("initDate") as Calendar
        preloadHeart(calendar)
        val clone = calendar.clone() as Calendar
        // Inserting the previous period at index 0 leaves the list as [previous, start]. Scrolling
        // to position 1 shows the start period, and when that scroll goes idle the listener loads
        // it if its page is empty.
        clone.add(if (viewModel.weekly) Calendar.WEEK_OF_YEAR else Calendar.MONTH, -1)
        preloadHeart(clone)
        header.censusRecyclerView.smoothScrollToPosition(1)
    }

    internal fun loadDateRangeHeart(date: Calendar, needPreload: Boolean) {
        val calendarField = if (viewModel.weekly) Calendar.WEEK_OF_YEAR else Calendar.MONTH
        viewModel.getDateRangeHeartCensus(date)
            .doOnSubscribe {
                // The earlier period is inserted before the request is sent, so every existing
                // page shifts one position to the right while the request is in flight.
                if (needPreload) {
                    val clone = date.clone() as Calendar
                    clone.add(calendarField, -1)
                    preloadHeart(clone)
                }
                showProgressDialog()
            }
            .doFinally { dismissProgressDialog() }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { pair ->
                (header.censusRecyclerView.adapter ?: throw IllegalStateException("no adapter attached"))
                    .getAutoRefreshAdapter<Pair<Long, List<HeartCensusView.HeartEntry>>>().let {
                    // Because of that shift, the requested position can no longer be reused. The
                    // page is found again by matching the year together with the week-of-year or
                    // month number, depending on mode.
                    var index = -1
                    for ((i, item) in it.withIndex()) {
                        val cur = secondToCalender(item.first)
                        val loaded = secondToCalender(pair.first)
                        if (cur.isSameYear(loaded) && cur[calendarField] == loaded[calendarField]) {
                            index = i
                            break
                        }
                    }
                    // -1 equals NO_POSITION, so a result that matches no page replaces nothing,
                    // and curPosition is set to NO_POSITION.
                    if (index != RecyclerView.NO_POSITION) {
                        it[index] = pair
                    }
                    curPosition = index
                    refreshItem(pair)
                }
            })
    }

    internal fun refreshItem(data: Pair<Long, List<HeartCensusView.HeartEntry>>) {
        // The range runs from the lowest yMin to the highest yMax. The average is the integer mean
        // of yAvg, so entries with 70 and 75 give 145 / 2 = 72, and an empty list yields zeros
        // instead of dividing by zero.
        val (minH, maxH, avg) = if (data.second.isNotEmpty()) {
            Triple(
                data.second.minBy { it.yMin }?.yMin ?: 0,
                data.second.maxBy { it.yMax }?.yMax ?: 0,
                data.second.sumBy { it.yAvg } / data.second.size
            )
        } else {
            Triple(0, 0, 0)
        }


        // Styles a value as large dark text in the custom typeface, followed by a smaller grey
        // per-minute unit that starts at the old length.
        fun String.format(): CharSequence {
            return buildSpannedString {
                append(this@format)
                setSpan(ForegroundColorSpan(getColor(R.color.rgb222222)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(24, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val start = length
                append("  次/分")
                setSpan(ForegroundColorSpan(getColor(R.color.rgb575757)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(12, true), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        //当前时间区间文案
        val dateText = run {
            // In weekly mode, Calendar.SUNDAY (1) on DAY_OF_WEEK moves to that week's Sunday, and
            // the actual maximum, 7, moves to its Saturday. In monthly mode, the same 1 on
            // DAY_OF_MONTH gives the first day, and the maximum gives the month's last day.
            val calendarField = if (viewModel.weekly) Calendar.DAY_OF_WEEK else Calendar.DAY_OF_MONTH
            val calendar = secondToCalender(data.first)

            fun Calendar.formatDate(): String {
                return "${get(Calendar.YEAR)}.${get(Calendar.MONTH) + 1}.${get(Calendar.DAY_OF_MONTH)}"
            }

            fun Calendar.formatDateWithoutYear(): String {
                return "${get(Calendar.MONTH) + 1}.${get(Calendar.DAY_OF_MONTH)}"
            }

            with(calendar) {
                // Setting Sunday as the first day keeps the Sunday and Saturday chosen below
                // inside the same week.
                firstDayOfWeek = Calendar.SUNDAY
                set(calendarField, Calendar.SUNDAY)
                // The start is written as year.month.day with the month shifted to 1-based, and
                // the end as month.day without the year, separated by a dash.
                val start = formatDate()
                set(calendarField, getActualMaximum(calendarField))
                val end = formatDateWithoutYear()
                "$start-$end"
            }
        }
        //更新时间区间
        header.txtDate.text = dateText

        //创建心率范围标题，末尾的问号可点击查看说明
        val heartCensusRangeText = buildSpannedString {
            append("心率范围")
            append("  ?")
            // The icon replaces only the final "?" character, and the bounds are set to the
            // drawable's own size so the span can measure it.
            setSpan(ImageSpan(getDrawable(R.drawable.icon_qustion).apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }, DynamicDrawableSpan.ALIGN_BASELINE), lastIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The click span covers the same last character, so tapping the icon opens the range
            // explanation dialog, which its button closes.
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    requireActivity().buildCustomDialog(R.layout.dialog_heart_range) { dialog ->
                        findViewById<CommonShapeButton>(R.id.btnAction).setOnClickListener { dialog.dismiss() }
                    }
                }
            }, lastIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        //构建数据
        val data1 = arrayListOf(
            HeartCensusItem(heartCensusRangeText, "$minH-$maxH".format()),
            HeartCensusItem("平均心率", avg.toString().format())
        )

        (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter ?: throw IllegalStateException("no adapter attached"))
            .getAutoRefreshAdapter<HeartCensusItem>().refresh(data1)
    }

    private fun preloadHeart(calendar: Calendar) {
        //在列表最前插入该周/月的预加载数据
        (header.censusRecyclerView.adapter ?: throw IllegalStateException("no adapter attached"))
            .getAutoRefreshAdapter<Pair<Long, List<HeartCensusView.HeartEntry>>>().let {
            // Index 0 is used so the newest period stays last and each earlier period goes in
            // front of all existing pages.
            it.add(0, viewModel.getPreloadHeartCensus(calendar))
        }
    }
}
