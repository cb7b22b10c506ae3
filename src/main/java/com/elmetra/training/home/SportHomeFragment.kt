/*
 * Builds the sport home screen: a RecyclerView whose course list sits inside a header/footer
 * wrapper and a status wrapper, with panels picked and ordered by the module list the view model
 * loads. refresh() drives the setup in order: it loads config and adverts, sets the title bar and
 * the matching scroll listener for the banner or no-banner layout, maps module names to panels,
 * and attaches them around the course list. attachItems() records the course header's slot in
 * courseHeaderViewType, and the load-more, course-refresh and data-refresh paths all read that
 * slot to place the course footer and to decide whether courses load at all. Ad panels, the dialog
 * advert and banner taps open their advert's URL.
 */
package com.elmetra.training.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import com.elmetra.corelab.config.AdvertBean
import com.elmetra.corelab.exception.isNetworkError
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.utils.buildNetworkErrorView
import com.elmetra.training.home.CustomAppBarBehavior
import com.elmetra.training.R
import com.elmetra.training.activity.TrainingCoursesDetailActivity
import com.elmetra.training.home.panels.AdPanel
import com.elmetra.training.home.panels.CourseFooterPanel
import com.elmetra.training.home.panels.CourseHeaderPanel
import com.elmetra.training.home.panels.DailyStepCountAndScorePanel
import com.elmetra.training.home.panels.DailyStepCountRankPanel
import com.elmetra.training.home.panels.PlanPanel
import com.elmetra.training.home.panels.TeamScoreAndRankPanel
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.getStatusBarHeight
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.HeaderAndFooterWrapper
import com.iyao.recyclerviewhelper.adapter.getHeaderFooterWrapper
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.iyao.recyclerviewhelper.adapter.withStatusView
import com.iyao.recyclerviewhelper.adapter.withWrapper
import kotlinx.android.synthetic.main.fragment_home_sport.*

class SportHomeFragment : OnlyViewModelFragment<SportHomeViewModel>(), OnCourseEventHandler {
    override fun getLayoutId() = R.layout.fragment_home_sport
    override fun getVMClass() = SportHomeViewModel::class.java
    override fun create() = SportHomeViewModel()
    // Created on first use with this fragment as its course event handler; its rows are the course
    // items that sit between the wrapper's headers and footers.
    internal val adapter by lazy { HomeCourseAdapter(this) }

    //home plan
    private val planPanel by lazy { PlanPanel(this, this, recyclerView) }

    //home step count block
    private val stepCountPanel by lazy { DailyStepCountAndScorePanel(this, this, recyclerView) }

    //home sport rank block
    private val sportRankPanel by lazy { DailyStepCountRankPanel(this, this, recyclerView) }

    //home score block
    private val scorePanel by lazy { TeamScoreAndRankPanel(this, this, recyclerView) }

    //course header
    private val courseHeader by lazy { CourseHeaderPanel(recyclerView) }

    //course footer normal, a blank 10dp spacing view
    internal val courseFooterNormal by lazy { CacheViewHolder(View(requireActivity()).apply { layoutParams = RecyclerView.LayoutParams(-1, dp2px(10)); }) }

    //course footer click to open / close
    internal val courseFooterClickable by lazy {
        // Load more is turned on only while the view model reports more courses and this footer is
        // in its open state.
        CourseFooterPanel(recyclerView).apply {
            onOpenStateChanged = {
                refreshLayout.setEnableLoadMore(viewModel.hasMore && isOpen())
            }
        }
    }
    // -1 means the module list has no course header; otherwise it is the slot key attachItems gave
    // the course header, and the course footer always goes at this value + 1.
    internal var courseHeaderViewType = -1

    // Both holders are reused across refreshes, and getOrderedItems casts their itemView to
    // ImageView; "advert1" takes the advert at position 3 and "advert2" the one at position 4.
    private val ad1Holder = AdPanel("advert1")
    private val ad2Holder = AdPanel("advert2")


    /**
     * 滑动列表的时候改变状态栏和标题
     * recyclerView 顶部偏移量小于 0 的时候 显示标题文字
     * 大于等于 0 的时候 不显示标题文字
     */
    @SuppressLint("RestrictedApi")
    private val onScrollCallback = object : RecyclerView.OnScrollListener() {
        // Stays false until the user first drags, so scrolls before any touch leave the title
        // alone; once set it is never reset.
        private var dragged = false
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            /*
            * 仅当滑动状态获取到拖动状态之后
            * 才去计算topBanner的滑动之后的可见情况
            * */
            if (recyclerView.scrollState == SCROLL_STATE_DRAGGING) {
                dragged = true
            }

            if (dragged) {
                changeStatusBar()
                val vh = recyclerView.findViewHolderForAdapterPosition(0)
                // A top of 0 or more means the first row is fully shown, so the title is hidden;
                // if the first row is not bound (vh is null) the title keeps its state, and the
                // isGone/isVisible checks make each change happen only once per crossing.
                if (vh != null && vh.itemView.top >= 0) {
                    if (!txtTitle.isGone) {
                        txtTitle.isVisible = false
                        titleBarLayout.background = null
                    }
                } else if (vh != null && vh.itemView.top < 0) {
                    if (!txtTitle.isVisible) {
                        txtTitle.isVisible = true
                        txtTitle.textSize = 14f
                        titleBarLayout.setBackgroundResource(R.drawable.bg_title_bar_divider)
                    }
                }
            }
        }
    }


    private val offsetListener = object : AppBarLayout.OnOffsetChangedListener {
        private val dividerBg = getDrawable(R.drawable.bg_title_bar_divider)
        private val colorBg = ColorDrawable(Color.WHITE)
        override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
            // With a banner, onScrollCallback handles the title instead, so this listener does
            // nothing.
            if (viewModel.clubConfig.hasBanner()) return
            // Collapse progress from 1 (expanded) to 0 (collapsed): with totalScrollRange 200 and
            // offset -100, block is 0.5 and the text size becomes 18sp.
            val block = (offset.toFloat() / appBarLayout.totalScrollRange) + 1
            // 标题字号随折叠进度在 14sp 和 22sp 之间变化
            txtTitle.textSize = block * 8 + 14

            // The divider is used only when fully collapsed; both drawables are cached, so the
            // reference checks swap the background only when it actually changes.
            if (offset == -appBarLayout.totalScrollRange) {
                if (titleBarLayout.background != dividerBg) {
                    titleBarLayout.background = dividerBg
                }
            } else {
                if (titleBarLayout.background != colorBg) {
                    titleBarLayout.background = colorBg
                }
            }
        }
    }

    /**
     * 初始化控件
     * */
    override fun initView() {
        txtTitle.text = UserProvider.clubShortName
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // A zero add duration makes inserted rows show at once, with no fade-in.
        recyclerView.itemAnimator?.addDuration = 0L

        // The course adapter is wrapped first by the header/footer wrapper and then by a status
        // view; status -3 is the network error view, whose retry runs refresh().
        recyclerView.adapter = adapter
            .withWrapper(HeaderAndFooterWrapper())
            .withStatusView(
                -3 to
                        recyclerView.buildNetworkErrorView {
                            refresh()
                        }
            )

        // Watches taps without taking them: onInterceptTouchEvent always returns false, so rows
        // still get their own clicks.
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            val gestureDetector =
                GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
                    // Returning true from onDown keeps GestureDetector tracking the gesture, so it
                    // can later report onSingleTapConfirmed.
                    override fun onDown(e: MotionEvent): Boolean {
                        return true
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        // A tap counts as a banner tap only when it lands above the first row's
                        // top; if that row is not bound, the tap is ignored.
                        val vh = recyclerView.findViewHolderForAdapterPosition(0) ?: return false
                        if (vh.itemView.top > e.y) {
                            /**
                             * 点击位置在第一项上方，即 banner 区域
                             * */
                            viewModel.clubBannerAd?.openUrl()
                        }
                        return true
                    }

                })

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(e)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Pull-to-refresh also notifies the host activity, but only if it implements
        // RefreshCallback.
        refreshLayout.setOnRefreshListener {
            refresh()
            (requireActivity() as? RefreshCallback)?.onSportHomeRefresh()
        }

        // Appends the next page, and doFinally stops the load-more spinner on success or error
        // alike.
        refreshLayout.setOnLoadMoreListener {
            viewModel.loadMoreCourse()
                .doFinally {
                    refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore)
                }
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber { (noMore, items) ->
                    adapter.addAll(items)
                    recyclerView.getHeaderFooterWrapper().apply {
                        // When noMore is set or the view model still has more, the plain spacer
                        // footer goes in and load more stays on; otherwise the clickable
                        // open/close footer takes the slot.
                        if (noMore || viewModel.hasMore) {
                            addFooter(courseHeaderViewType + 1, courseFooterNormal)
                            refreshLayout.setEnableLoadMore(true)
                        } else {
                            addFooter(courseHeaderViewType + 1, courseFooterClickable)
                            courseFooterClickable.updateState()
                        }
                    }
                })
        }
    }


    /**
     * 初始化数据
     * */
    override fun initData() {
        // The answer page opens at most once per user: it needs the intent flag, and the per-user
        // preference (true by default) is set to false before the page is opened.
        val userPref = requireActivity().getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
        if (requireActivity().intent.getBooleanExtra("showAnswer", false)
            && userPref.getBoolean("needOpenAnswer-${UserProvider.userId}", true)
        ) {
            userPref.edit {
                putBoolean("needOpenAnswer-${UserProvider.userId}", false)
            }
            open(requireActivity(), "/rn/activity/rnhook", bundleOf("path" to "answer"), REQUEST_ANSWER)
        }
        refresh()
    }

    /**
     * 初始化配置
     * 排序 + 加载配置
     * */
    private fun refresh() {
        // Loads the sorted module config and adverts, then rebuilds the layout, decorations and
        // panels before any course loading starts.
        viewModel.getSortedModules()
            .doOnError {
                // On error only the refresh/load-more spinner is stopped; the current panels are
                // left in place.
                refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore)
            }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { (config, advertList) ->
                val hasBanner = viewModel.clubConfig.hasBanner()
                setupTitleBar(hasBanner)
                setupScrollListener(hasBanner)
                val items = getOrderedItems(config.sortedModules, advertList)

                // Cleared before DecorationHelper sees the new items so a stale course slot is not
                // used; attachItems then sets it again.
                courseHeaderViewType = -1
                DecorationHelper.attachToRecyclerView(recyclerView, items, config)

                attachItems(items)

                // Home info and plan refresh here as two separate subscriptions, while refreshData
                // chains them.
                viewModel.refreshHomeInfo().autoDisposableDefault(this).subscribe(completableSubscriber())
                viewModel.refreshHomePlan().autoDisposableDefault(this).subscribe(completableSubscriber())

                // Courses load only if the module list placed a course header; after they load,
                // the list is scrolled back to its first row.
                if (courseHeaderViewType >= 0) {
                    refreshCourse {
                        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 3000)
                    }
                } else {
                    // Without a course module, old course rows are cleared and the spinner is
                    // stopped, since refreshCourse will not run.
                    adapter.clear()
                    refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore)
                }

                // Only the first advert at position 5 is shown, and it is shown as a dialog.
                advertList.firstOrNull { it.position == 5 }?.let(::showDialogAdvert)
            })
    }

    // Both the image tap and the close button end in dismiss(), so the dismiss listener reports
    // the advert id whichever way the dialog closes.
    internal fun showDialogAdvert(dialogAd: AdvertBean) {
        buildCustomDialog(requireActivity(), R.layout.dialog_home_ad, R.style.Dialog_HomeAd) { dialog ->
            dialog.setOnDismissListener {
                viewModel.onDialogAdvertClicked(dialogAd.id)
                    .autoDisposableDefault(this@SportHomeFragment)
                    .subscribe(completableSubscriber())
            }

            val imgContent = findViewById<ImageView>(R.id.imgContent)
            display(imgContent, dialogAd.displayUrl)
            imgContent.setOnClickListener {
                dialogAd.openUrl()
                dialog.dismiss()
            }
            findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }
        }
    }

    // Maps module names to panels in server order; unknown names and advert slots with no matching
    // advert are dropped, and a null or empty array gives an empty list. For example, ["class",
    // "advert1", "foo"] with no position-3 advert yields [courseHeader].
    internal fun getOrderedItems(sortedModules: Array<String>?, adList: List<AdvertBean>): List<CacheViewHolder> {
        return sortedModules
            ?.takeIf { it.isNotEmpty() }
            ?.mapNotNull {
                when (it) {
                    "train" -> planPanel
                    "sports_ranking" -> sportRankPanel
                    "score_ranking" -> scorePanel
                    "class" -> courseHeader
                    "step_ranking" -> stepCountPanel
                    "advert1" -> adList
                        .firstOrNull { adBean -> adBean.position == 3 }
                        ?.let { adBean ->
                            ad1Holder.apply {
                                // The click listener is replaced on every refresh, so a tap opens
                                // the current advert's URL.
                                val imageView = itemView as ImageView
                                display(imageView, adBean.displayUrl)
                                imageView.setOnClickListener { adBean.openUrl() }
                            }
                        }
                    "advert2" -> adList
                        .firstOrNull { adBean -> adBean.position == 4 }
                        ?.let { adBean ->
                            ad2Holder.apply {
                                val imageView = itemView as ImageView
                                display(imageView, adBean.displayUrl)
                                imageView.setOnClickListener { adBean.openUrl() }
                            }
                        }
                    else -> null
                }
            }
            .orEmpty()
    }

    // Panels before the course header become headers and those after it become footers, keyed by
    // increasing offsets. For [plan, courseHeader, stepCount]: plan is header 1, courseHeader is
    // header 2 (courseHeaderViewType = 2), offset skips 3 for the course footer, and stepCount is
    // footer 4.
    internal fun attachItems(items: List<CacheViewHolder>) {
        val wrapper = recyclerView.getHeaderFooterWrapper().apply {
            // All old panels are removed and the change is reported before re-adding, so no panel
            // from the previous config remains.
            clearAll()
            notifyDataSetChanged()
        }
        courseHeaderViewType = -1
        var offset = 1
        items.forEachIndexed { _, vh ->
            if (courseHeaderViewType >= 0) wrapper.addFooter(offset, vh)
            else wrapper.addHeader(offset, vh)

            if (vh == courseHeader) {
                //课程布局
                courseHeader.layout(viewModel.clubConfig.isTrainingConcat())

                // 预留下一个位置给课程 footer
                courseHeaderViewType = offset++
            }
            offset++
        }
        // Notifies the adapter set on the RecyclerView, the outermost wrapper, so the positions of
        // every layer are recomputed.
        recyclerView.requireAdapter().notifyDataSetChanged()
    }

    // Only one mode is active at a time: with a banner, list scrolling drives the title; without
    // one, the app bar offset does.
    internal fun setupScrollListener(hasBanner: Boolean) {
        if (hasBanner) {
            appBar.removeOnOffsetChangedListener(offsetListener)
            recyclerView.addOnScrollListener(onScrollCallback)
        } else {
            appBar.addOnOffsetChangedListener(offsetListener)
            recyclerView.removeOnScrollListener(onScrollCallback)
        }
    }

    // With a banner the title bar is transparent, 44dp tall, has no title and no app bar behavior;
    // without one it is white, 55dp tall, shows the title and gives the refresh layout a
    // CustomAppBarBehavior. Both heights add the status bar height.
    internal fun setupTitleBar(hasBanner: Boolean) {
        val color = if (hasBanner) Color.TRANSPARENT else Color.WHITE
        val height = if (hasBanner) dp2px(44) else dp2px(55)
        val behavior = if (hasBanner) null else CustomAppBarBehavior()

        titleBarLayout.setBackgroundColor(color)
        titleBarLayout.layoutParams.height = height + getStatusBarHeight()

        txtTitle.visible(hasBanner.not())
        refreshLayout.apply {
            (layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
        }
    }

    // Reloads the first page of courses. The optional callback runs after the spinner stops, on
    // success or failure.
    internal fun refreshCourse(doFinally: (() -> Unit)? = null) {
        viewModel.refreshCourse()
            .doOnError {
                // A network error shows the error status only while the course list is empty, so
                // rows already loaded stay visible.
                if (it.isNetworkError()) {
                    recyclerView.getStatusWrapper()
                        .setCurrentStatusIf(-3) { adapter.isEmpty() }
                }
            }
            .doFinally {
                // The safe call covers the view being gone by the time the request finishes.
                refreshLayout?.apply {
                    finishRefreshOrLoadMore(viewModel.hasMore)
                }
                doFinally?.invoke()
            }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { (noMore, list) ->
                adapter.refresh(
                    list,
                    object : DiffUtil.Callback() {
                        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                            // Rows match by courseId, and a matched row is redrawn only when the
                            // whole bean is unequal.
                            return adapter[oldItemPosition].courseId == list[newItemPosition].courseId
                        }

                        override fun getOldListSize(): Int = adapter.size

                        override fun getNewListSize(): Int = list.size

                        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                            return adapter[oldItemPosition] == list[newItemPosition]
                        }
                    }
                )
                recyclerView.getHeaderFooterWrapper().apply {
                    // The clickable footer appears only when more courses exist and this page has
                    // more than 3; otherwise the spacer is used, and load more is turned off once
                    // noMore is set.
                    if (!noMore && list.size > 3) {
                        addFooter(courseHeaderViewType + 1, courseFooterClickable)
                        courseFooterClickable.updateState()
                    } else {
                        addFooter(courseHeaderViewType + 1, courseFooterNormal)
                        if (noMore) {
                            refreshLayout.setEnableLoadMore(false)
                        }
                    }
                }

                // Status -1 is applied only when the course list has items, which clears the
                // network error view.
                recyclerView.getStatusWrapper().setCurrentStatusIf(-1) { adapter.isEmpty().not() }
            })
    }

    // On becoming visible again, the status bar style is restored and the data reloaded.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            changeStatusBar()
            refreshData()
        }
    }

    // Uses the same first-row test as the scroll callback: light status bar text at the top, dark
    // text otherwise, and no change if the first row is not bound.
    fun changeStatusBar() {
        val vh = recyclerView.findViewHolderForAdapterPosition(0)
        if (vh != null && vh.itemView.top >= 0) {
            // 在top处，使用浅色状态栏文字
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
        } else if (vh != null && vh.itemView.top < 0) {
            // 不在top处，使用深色状态栏文字
            ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init()
        }
    }

    // The plan refresh runs first, and home info starts only after it completes; courses reload
    // only if a course module is attached.
    private fun refreshData() {
        viewModel.refreshHomePlan()
            .andThen(viewModel.refreshHomeInfo())
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
        if (courseHeaderViewType >= 0) {
            refreshCourse()
        }
    }


    override fun onStart() {
        super.onStart()
        // Hidden fragments skip this; they refresh in onHiddenChanged once shown.
        if (!isHidden) refreshData()
    }

    override fun onCourseItemClicked(courseBean: CourseBean) {
        // Opens course details by courseId, passing 0 as the third argument.
        TrainingCoursesDetailActivity.startActivity(requireActivity(), courseBean.courseId, 0)
    }

    companion object {
        const val REQUEST_DEVICE = 1
        /**
         * Request code for the answer page opened in initData.
         */
        const val REQUEST_ANSWER = 2
    }
}
