/*
 * Shows one day's heart-rate figures: a paged, horizontally snapping header carousel with one
 * DailyHeartCensus per day, and a grid of two summary items below it. The carousel's list starts
 * with a placeholder for the start date from getPreloadDailyHeart, and loadDailyHeart then fetches
 * real data. refreshItem swaps the result in by matching date, updates the arrows and date text,
 * and rebuilds the grid. Neighbouring days are added as placeholders only at the list's ends, so
 * the list stays ordered by date. Each placeholder loads once a scroll settles on it, and
 * onRestart marks every entry for reloading.
 */
package com.elmetra.devices.band.heart.daily

import android.content.Intent
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.text.CustomImageSpan
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.formatAsTime4
import com.elmetra.corelab.utils.min
import com.elmetra.corelab.utils.requireLong
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.devices.R
import com.elmetra.devices.band.heart.DailyHeartCensus
import com.elmetra.devices.band.heart.range.HeartCensusAdapter
import com.elmetra.devices.band.heart.range.HeartCensusItem
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.withHeader
import com.iyao.recyclerviewhelper.itemdecoration.GridLayoutItemDecoration

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_daily_heart.*
import kotlinx.android.synthetic.main.dialog_heart_range.view.*
import kotlinx.android.synthetic.main.header_date_range_heart_census.view.*

class DailyHeartActivity : OnlyViewModelActivity<DailyHeartViewModel>() {

    private val header: CacheViewHolder by lazy {

        val view = layoutInflater.inflate(R.layout.header_date_range_heart_census, recyclerView, false)

        CacheViewHolder(view).apply {

            containerView.imgPrevious.setOnClickListener {

                // findFirstCompletelyVisibleItemPosition gives -1 when no page is fully shown, so
                // the >= 1 check also keeps the scroll target from going negative.
                val position: Int = (containerView.censusRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

                if (position >= 1) containerView.censusRecyclerView.smoothScrollToPosition(position - 1)

            }

            containerView.imgNext.setOnClickListener {

                val manager = containerView.censusRecyclerView.layoutManager as LinearLayoutManager
                val position: Int = manager.findFirstCompletelyVisibleItemPosition()

                if (position < manager.itemCount - 1) containerView.censusRecyclerView.smoothScrollToPosition(position + 1)

            }

            containerView.censusRecyclerView.apply {

                adapter = DailyHeartAdapter()
                // Snapping leaves exactly one page fully visible after a fling, which the position
                // lookups in this class rely on.
                PagerSnapHelper().attachToRecyclerView(this)

                addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    // Remembers the last settled page, so refreshItem runs only when the page
                    // actually changes; 0 matches the first page shown.
                    private var oldPosition: Int = 0

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                        // Acts only once scrolling has settled, not on every drag or settling
                        // frame.
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                        val manager = this@apply.layoutManager as LinearLayoutManager
                        val position: Int = manager.findFirstCompletelyVisibleItemPosition()

                        // getOrNull returns null for -1 or a stale index, which ends the handler.
                        val census: DailyHeartCensus = this@apply.adapter.getAutoRefreshAdapter<DailyHeartCensus>().getOrNull(position) ?: return

                        // A page that is still a placeholder is shown right away, so the arrows
                        // and summary follow the page before its data arrives.
                        if (position != oldPosition) refreshItem(census)
                        oldPosition = position

                        // Neighbours are requested only at the ends. For example, with [d-1, d,
                        // d+1] and settling on index 0, the load runs with loadPre=true and
                        // loadNext=false, so on success d-2 is inserted at index 0 if
                        // hasPrevious() holds.
                        if (census.isPreload) loadDailyHeart(census.date, position == 0, position == manager.itemCount - 1)

                    }

                })

            }

        }

    }

    protected override fun getLayoutId(): Int = R.layout.activity_daily_heart

    // productId is mandatory and !! throws if it is missing. initDate is read in seconds (0 if
    // absent), turned into a Calendar, has its hour, minute and second fields passed through min,
    // and is divided by 1000 back to seconds, the same unit as the ±86400 steps.
    public override final fun create(): DailyHeartViewModel = DailyHeartViewModel(
            intent.getStringExtra("productId")!!,
            intent.requireLong("initDate", 0L).secondToCalender().min(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND).timeInMillis / 1000L,
            intent.getBooleanExtra("heartEnable", false))

    protected override final fun initView() {

        titleBar.setNavigationIcon(R.drawable.icon_left_arrow_black)
        titleBar.setNavigationOnClickListener { onBackPressed() }

        val recyclerView: RecyclerView = recyclerView
        (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            public override final fun getSpanSize(position: Int) : Int {
                // The header's view type 2 takes two spans and every other item takes one.
                return when (recyclerView.adapter?.getItemViewType(position) != 2) {
                    true -> 1
                    false -> 2
                }
            }
        }

        recyclerView.addItemDecoration(GridLayoutItemDecoration().apply {
            setStartAndEndDecoration(13.dp2px())
            setVerticalMiddleDecoration(14.dp2px())
            setHorizontalMiddleDecoration(8.dp2px())
        })

        // The 2 here must match the view type checked in the span lookup above.
        recyclerView.adapter = HeartCensusAdapter().withHeader(2 to header)

    }

    protected override final fun initData() {

        // The placeholder must be in the list before the load, because refreshItem drops a result
        // whose date it cannot find.
        preloadDailyHeart(viewModel.curDate, true)
        loadDailyHeart(viewModel.curDate, true, true)

    }

    // The subscriber's refreshItem replaces the current item first, because doAfterSuccess runs
    // after onSuccess. Only then are neighbours added. The progress dialog spans subscribe to
    // finish, whether the load succeeds or fails.
    internal final fun loadDailyHeart(date: Long, loadPre: Boolean, loadNext: Boolean) {

        viewModel.getDailyHeart(date)
                .doOnSubscribe { showProgressDialog() }
                .doAfterSuccess {

                    // 86400 seconds is one day, so this prepends the previous day and shifts every
                    // existing index up by one.
                    if(loadPre && it.hasPrevious()) preloadDailyHeart(date - 86400L, true)

                    if(loadNext && it.hasNext()) preloadDailyHeart(date + 86400L, false)

                }
                .doFinally { dismissProgressDialog() }
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber<DailyHeartCensus> {

                    refreshItem(it)

                })

    }

    // Applies one day's census to the whole screen, whether it is loaded data or a placeholder.
    internal final fun refreshItem(it: DailyHeartCensus) {

        header.containerView.imgPrevious.apply {

            val enable: Boolean = it.hasPrevious()
            isEnabled = enable
            // A disabled arrow stays visible but dimmed to 30% opacity.
            alpha = when (enable) {
                true -> 1f
                else -> 0.3f
            }

        }

        header.containerView.imgNext.apply {

            val enable: Boolean = it.hasNext()
            isEnabled = enable
            alpha = when (enable) {
                false -> 0.3f
                else -> 1f
            }

        }

        val adapter: AutoRefreshAdapter<*, DailyHeartCensus> = header.containerView.censusRecyclerView.adapter.getAutoRefreshAdapter<DailyHeartCensus>()

        val pos: Int = adapter.indexOfFirst { item -> item.date == it.date }

        // The day is no longer in the carousel, so the screen is left unchanged.
        if(pos == -1) return

        // Writes back only when the stored entry differs by equals, so an identical result causes
        // no update.
        if(adapter[pos] != it) adapter[pos] = it

        // Shows the number at 24sp in the dark colour, followed by the per-minute unit at 12sp in
        // grey.
        fun formatValue(value: String): SpannedString {

            return buildSpannedString {

                inSpans(ForegroundColorSpan(com.elmetra.corelab.utils.getColor(R.color.rgb222222)), AbsoluteSizeSpan(24, true), AssertTypefaceSpan.veneerCleanSoftSpan) {

                    append(value)

                }

                inSpans(ForegroundColorSpan(com.elmetra.corelab.utils.getColor(R.color.rgb575757)), AbsoluteSizeSpan(12, true)) {

                    append("  次/分")

                }

            }

        }

        // it.date is in seconds and formatAsTime4 is given milliseconds.
        val dateText: String = (it.date * 1000).formatAsTime4()
        header.containerView.txtDate.text = dateText

        val titleText: CharSequence = buildSpannedString {

            append("心率范围")

            with(com.elmetra.corelab.utils.getDrawable(R.drawable.icon_qustion)) {

                // A Drawable draws nothing until it has bounds, so the icon's own size is used.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)

                append("  ")

                // The icon is drawn over the "?" placeholder character, and a click on it opens
                // the explanation dialog.
                inSpans(CustomImageSpan(this, 16), object : ClickableSpan() {

                    public override fun onClick(widget: View) {

                        this@DailyHeartActivity.buildCustomDialog(R.layout.dialog_heart_range) { dialog ->

                            btnAction.setOnClickListener { dialog.dismiss() }

                        }

                    }

                }) {

                    append("?")

                }

            }

        }

        // The range reads as min-max, for example "55-120".
        val item: HeartCensusItem = HeartCensusItem(titleText, formatValue("${it.minHeart}-${it.maxHeart}"))

        val item2: HeartCensusItem = HeartCensusItem("平均心率", formatValue(it.avgHeart.toString()))

        // Resolves past the header wrapper to the grid's own list and replaces both items with
        // this day's values.
        recyclerView.adapter.getAutoRefreshAdapter<HeartCensusItem>().refresh(arrayListOf(item, item2), null)

    }

    // Inserts a placeholder for date at the front when pre is true, otherwise at the end, matching
    // the ±86400 neighbours chosen in loadDailyHeart.
    private final fun preloadDailyHeart(date: Long, pre: Boolean) {

        val adapter: AutoRefreshAdapter<*, DailyHeartCensus> = header.containerView.censusRecyclerView.adapter.getAutoRefreshAdapter<DailyHeartCensus>()
        val census: DailyHeartCensus = viewModel.getPreloadDailyHeart(date)
        adapter.add(if (pre) 0 else adapter.size, census)

    }

    protected override final fun onRestart() {

        super.onRestart()

        val manager = header.containerView.censusRecyclerView.layoutManager as LinearLayoutManager
        val firstCompletelyVisibleItemPosition: Int = manager.findFirstCompletelyVisibleItemPosition()

        val adapter: AutoRefreshAdapter<*, DailyHeartCensus> = header.containerView.censusRecyclerView.adapter.getAutoRefreshAdapter<DailyHeartCensus>()

        // Forces every page to load again when it next settles, since data may have changed while
        // the screen was stopped.
        adapter.forEach { census -> census.isPreload = true }

        // The visible page reloads now, and it asks for neighbours only if it sits at the first or
        // last index.
        adapter.getOrNull(firstCompletelyVisibleItemPosition)?.let { census -> loadDailyHeart(census.date, firstCompletelyVisibleItemPosition == 0, firstCompletelyVisibleItemPosition == manager.itemCount - 1) }

    }

    // Accepts a result from any request code. Only a changed heartEnable is acted on.
    protected override final fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (RESULT_OK == resultCode && data != null) {

            val enable: Boolean = data.getBooleanExtra("heartEnable", false)

            val hasChanged: Boolean = enable != viewModel.heartEnable

            when(!hasChanged) {

                true -> Unit

                false -> {

                    viewModel.heartEnable = enable

                    val pos: Int = (header.containerView.censusRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

                    // Redraws only the visible page so that it reflects the new heartEnable.
                    header.containerView.censusRecyclerView.adapter.getAutoRefreshAdapter<DailyHeartCensus>().notifyItemChanged(pos)

                    // Passes the same result on to this screen's caller.
                    setResult(RESULT_OK, data)

                }

            }

        }

    }

    /** Walks through adapter wrappers down to the first [AutoRefreshAdapter]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> RecyclerView.Adapter<*>?.getAutoRefreshAdapter(): AutoRefreshAdapter<*, T> {

        // A missing adapter fails at once instead of returning a wrong cast.
        var adapter: RecyclerView.Adapter<*> = this ?: throw IllegalStateException("no adapter attached")

        // Stops at the first AutoRefreshAdapter even if it is itself a wrapper, and unwraps every
        // other wrapper. T is not checked, so a wrong T fails only when an element is used.
        while (adapter is AbsAdapterWrapper<*> && adapter !is AutoRefreshAdapter<*, *>) {
            adapter = adapter.wrappedAdapter
        }

        return adapter as? AutoRefreshAdapter<*, T>
                ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")

    }

    companion object {

        /**
         * The extra keys here must match those read in create.
         */
        public fun getIntent(productId: String, initDate: Long, heartEnable: Boolean): Intent {

            return Intent(appContext, DailyHeartActivity::class.java).putExtra("productId", productId).putExtra("initDate", initDate).putExtra("heartEnable", heartEnable)

        }

    }

}
