/*
 * Renders the home training-plan card inside a RecyclerView, redrawing it whenever the shared
 * SportHomeViewModel emits lvTrainingPlan. Each emission first hides every content section through
 * reset, then shows the one chosen by plan.state. In the running state, a snapping task pager and
 * a TabLayout of date tabs drive each other. Selecting a tab scrolls the pager, and
 * OnPagerChangedListener selects the tab at the pager's adapter position plus plan.startIndex().
 * positionChanged decides whether a rebuild keeps the current tab or falls back to index 3.
 */
package com.elmetra.training.home.panels

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getTimeDuration
import com.elmetra.corelab.utils.isToday
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.training.R
import com.elmetra.training.home.HomePlanBean
import com.elmetra.training.home.SportHomeViewModel
import com.elmetra.training.home.TaskBean
import com.google.android.material.tabs.TabLayout
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import java.util.ArrayList
import java.util.Calendar
import kotlin.collections.getOrNull

class PlanPanel(
    val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    parent: ViewGroup,
) : CacheViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.home_plan_layout, parent, false)
) {
    /**
     * Becomes true on the first onTabSelected call of any kind, including the programmatic select
     * at the end of setupDateTabs; while false, setupDateTabs targets tab 3.
     */
    private var positionChanged = false
    /**
     * A single instance stays attached to the pager, and setupDateTabs rewrites its startIndex on
     * every rebuild.
     */
    private val onPagerChangedListener by lazy {
        OnPagerChangedListener(containerView.findViewById(R.id.tabLayout))
    }

    /**
     * The pager and its adapter must exist before the observer is registered, because LiveData may
     * deliver a stored plan immediately; reset keeps every section hidden until a plan with a
     * handled state arrives.
     */
    init {
        setupTaskPager()
        reset()
        viewModel.lvTrainingPlan.observe(lifecycleOwner, Observer {
            showPlan(it)
        })
        containerView.findViewById<TextView>(R.id.txtTrainingDuration)
            .setOnClickListener(TrainingDurationClick)
    }

    /**
     * The subscribe result is ignored, so new data reaches the card only through the
     * lvTrainingPlan observer; autoDisposableDefault ties the call to lifecycleOwner.
     */
    fun refresh() {
        viewModel.refreshHomePlan().autoDisposableDefault(lifecycleOwner).subscribe()
    }

    /**
     * The getter runs on every access, but ViewModelProvider returns the instance kept in
     * viewModelStoreOwner, so all accesses share one view model.
     */
    private val viewModel: SportHomeViewModel
        get() = ViewModelProvider(
            viewModelStoreOwner,
            ViewModelProvider.NewInstanceFactory()
        )[SportHomeViewModel::class.java]

    private fun setupTaskPager() {
        containerView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            //推荐的优化设置
            setHasFixedSize(true)
            // Snapping settles each fling on one page, which lets selectTab treat the child under
            // the centre point as the current page.
            PagerSnapHelper().attachToRecyclerView(this)
            addItemDecoration(TaskItemDecoration())
            addOnScrollListener(onPagerChangedListener)
            adapter = HomePlanTaskAdapter(TaskAdapterAction(this))
        }

    }

    private fun showPlan(plan: HomePlanBean?) {
        reset()
        plan ?: return
        // isTrainingConcat picks the title and decides whether the weekly duration line is filled.
        if (viewModel.clubConfig.isTrainingConcat()) {
            containerView.findViewById<TextView>(R.id.txtPlanTitle).text = "我的训练"
            containerView.findViewById<TextView>(R.id.txtTrainingDuration).text = buildString {
                append("本周累计训练:")
                // weeklyTrainingDuration is split as seconds: 3900 gives 1 hour 5 min, printed as
                // 1小时05分钟; 7200 prints 2小时; 300 prints 5分钟; 0 prints 0分钟.
                val hour = plan.weeklyTrainingDuration / 3600
                val min = plan.weeklyTrainingDuration % 3600 / 60
                if (hour > 0) {
                    append(hour)
                    append("小时")
                }
                if (min in 1..9 && hour > 0) {
                    append(0)
                }
                if (min > 0 || (hour == 0 && min == 0)) {
                    append(min)
                    append("分钟")
                }
            }
        } else {
            containerView.findViewById<TextView>(R.id.txtPlanTitle).text = "我的运动计划"
        }
        // State 1 and unknown states match no branch here, so the card stays fully hidden after
        // reset.
        when (plan.state) {
            0 -> {
                //用户未填写问答
                showNoQuestionnaire(plan)
            }

            2 -> {
                showCreatingView(plan)
            }

            3 -> {
                //教练完成了，计划训练结束
                showFinishView(plan)
            }

            4 -> {
                //正常运行中的状态
                showRunningView(plan)
            }

            else -> {}
        }
    }

    private fun showNoQuestionnaire(plan: HomePlanBean) {
        showCoachInfo(plan)
        containerView.findViewById<View>(R.id.contentPlanNoQuestion).visible(true)
        containerView.findViewById<CommonShapeButton>(R.id.btnNoQuestionAction).text = "去填问卷"
        containerView.findViewById<CommonShapeButton>(R.id.btnNoQuestionAction)
            .setOnClickListener(NoQuestionnaireClick)
    }

    private fun showFinishView(plan: HomePlanBean) {
        showCoachInfo(plan)
        containerView.findViewById<View>(R.id.contentPlanFinish).visible(true)
        containerView.findViewById<TextView>(R.id.txtReadReport).apply {
            // mutate gives this view its own drawable state, so the white tint does not spread to
            // other users of the same icon resource.
            val drawable = getDrawable(R.drawable.icon_right_arrow).mutate()
            drawable.setTint(Color.WHITE)
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            setOnClickListener(FinishReportClick(plan))
        }
        containerView.findViewById<CommonShapeButton>(R.id.btnAction).apply {
            setOnClickListener(FinishActionClick(this@PlanPanel, plan))
        }
    }

    /**
     * Unlike the other states, this one skips showCoachInfo and fills its own large avatar and
     * texts.
     */
    private fun showCreatingView(plan: HomePlanBean) {
        containerView.findViewById<View>(R.id.contentPlanCreating).visible(true)
        containerView.findViewById<ImageView>(R.id.imgBigCoachAvatar)
            .display(UserProvider.coachBigImage)
        containerView.findViewById<TextView>(R.id.txtCreatingText).text =
            getPlanStateText1()
        containerView.findViewById<TextView>(R.id.txtCreatingText2).text =
            getPlanStateText2(plan)
        containerView.findViewById<TextView>(R.id.txtCreatingText3).apply {
            text = "我们将尽快为您完成量身定制的运动计划"
        }
        containerView.findViewById<ImageView>(R.id.imgBigCoachAvatar).apply {
            setOnClickListener(CoachAvatarClick)
        }
        containerView.findViewById<CommonShapeButton>(R.id.btnGoCourse).apply {
            text = "体验运动课程"
            setOnClickListener(GoCourseClick)
        }
    }

    private fun showRunningView(plan: HomePlanBean) {
        showCoachInfo(plan)
        containerView.findViewById<View>(R.id.contentPlanRunning).visible(true)
        // With null tasks, the running section is shown without pager data, date tabs or an
        // overview click handler.
        plan.tasks?.let { tasks ->
            showTaskPager(tasks)
            setupDateTabs(plan, tasks)
            containerView.findViewById<CommonShapeButton>(R.id.btnPlanOverview).apply {
                setOnClickListener(RunningOverviewClick(plan))
            }
        }
    }

    /**
     * Tabs are built from every task while the pager gets only this filtered list, so the two are
     * linked through the plan.startIndex() offset rather than by equal indices.
     */
    private fun showTaskPager(tasks: List<TaskBean>) {
        containerView.findViewById<RecyclerView>(R.id.recyclerView).run {
            requireAdapter<AutoRefreshAdapter<*, TaskBean>>().apply {
                val filterList = ArrayList<TaskBean>().apply {
                    tasks.forEach {
                        if (it.isToday || !it.isNull) {
                            add(it)
                        }
                    }
                }
                // TaskDiffCallback compares the adapter's current items with filterList so that
                // refresh can apply only the changes.
                refresh(filterList, TaskDiffCallback(this, filterList))
            }
        }
    }

    private fun setupDateTabs(plan: HomePlanBean, tasks: List<TaskBean>) {
        val selectPos = if (positionChanged) {
            containerView.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
        } else {
            // Index 3 is the same task position that getPlanStateText2 reads for today's message.
            3
        }
        // ColorStateList takes the first matching row, so the selected state must precede the
        // empty catch-all row.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val contentColors =
            intArrayOf(getColor(R.color.rgb222222), getColor(R.color.rgbababab))
        val selectedColor = getColor(R.color.rgb00bc71)
        val unselectedColor = getColor(R.color.rgbababab)
        val selectBg = getDrawable(R.drawable.home_plan_date_bg_selected)
        containerView.findViewById<TabLayout>(R.id.tabLayout).run {
            // Tabs are rebuilt one per task, so a tab position equals an index in tasks.
            removeAllTabs()
            tasks.forEach { taskBean ->
                addTab(newTab().apply {
                    setCustomView(R.layout.home_plan_date_tab_item)
                    (customView ?: return).let {
                        val (week, date) = taskBean.date()
                        it.findViewById<TextView>(R.id.txtWeekDay).apply {
                            setTextColor(ColorStateList(states, contentColors))
                            text = week
                        }
                        it.findViewById<TextView>(R.id.txtDate).apply {
                            val dateColors = intArrayOf(
                                Color.WHITE,
                                if (taskBean.isToday || (!taskBean.isNull && taskBean.isRunnable)) {
                                    selectedColor
                                } else {
                                    unselectedColor
                                }
                            )
                            setTextColor(ColorStateList(states, dateColors))
                        }.findViewById<TextView>(R.id.txtDate)
                            .background = StateListDrawable().apply {
                            addState(intArrayOf(android.R.attr.state_selected), selectBg)
                            // Unselected non-null tasks get the finish background, while null
                            // tasks get none.
                            val normalBg = if (!taskBean.isNull) {
                                getDrawable(R.drawable.home_plan_date_bg_finish)
                            } else {
                                null
                            }
                            addState(intArrayOf(), normalBg)
                        }
                        // Rest days show 休 in place of the day of month.
                        it.findViewById<TextView>(R.id.txtDate).text =
                            if (taskBean.isRest) "休" else date.toString()

                        // For training tasks, state 1 shows the uncomplete icon and 3 the complete
                        // icon; resource 0 clears the image for other states and for non-training
                        // tasks.
                        if (taskBean.isTraining) {
                            it.findViewById<ImageView>(R.id.imgTaskState)
                                .setImageResource(
                                    when (taskBean.state) {
                                        1 -> R.drawable.icon_home_task_uncomplete
                                        3 -> R.drawable.icon_home_task_complete
                                        else -> 0
                                    }
                                )
                        } else {
                            it.findViewById<ImageView>(R.id.imgTaskState).setImageResource(0)
                        }
                        (it.parent as View).isEnabled = taskBean.isToday || !taskBean.isNull
                    }
                })
            }
        }
        // A scroll happens only while the pager is idle, so tabs selected by the pager listener
        // during a drag don't scroll it back. The tab index is converted by subtracting
        // startIndex: with startIndex 2, tab 5 maps to item 3, and tabs outside the adapter range
        // are ignored.
        containerView.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!positionChanged) {
                    positionChanged = true
                }
                if (containerView.findViewById<RecyclerView>(R.id.recyclerView).scrollState
                    == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    val position = tab.position - plan.startIndex()
                    if (position in 0 until containerView.findViewById<RecyclerView>(R.id.recyclerView).requireAdapter().itemCount) {
                        containerView.findViewById<RecyclerView>(R.id.recyclerView)
                            .scrollToPosition(position)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

        })
        // startIndex is set before the final select so that pager-driven tab updates already use
        // the new offset.
        onPagerChangedListener.startIndex = plan.startIndex()
        // If the chosen tab's task is null, selection falls back to tab 3.
        containerView.findViewById<TabLayout>(R.id.tabLayout)
            .getTabAt(if (tasks[selectPos].isNull) 3 else selectPos)?.select()
    }

    /**
     * Every section is hidden first, so each show method only has to turn its own sections on.
     */
    private fun reset() {
        containerView.findViewById<View>(R.id.contentPlanStatus).visible(false)
        containerView.findViewById<View>(R.id.contentPlanFinish).visible(false)
        containerView.findViewById<View>(R.id.contentPlanRunning).visible(false)
        containerView.findViewById<View>(R.id.contentPlanCreating).visible(false)
        containerView.findViewById<View>(R.id.contentPlanNoQuestion).visible(false)
    }

    /**
     * The shared status header shown for states 0, 3 and 4, with an icon placed at the start of
     * the second line.
     */
    private fun showCoachInfo(plan: HomePlanBean) {
        containerView.findViewById<View>(R.id.contentPlanStatus).visible(true)
        containerView.findViewById<TextView>(R.id.txtStateText1).text =
            getPlanStateText1()
        containerView.findViewById<TextView>(R.id.txtStateText2).text =
            getPlanStateText2(plan)
        containerView.findViewById<TextView>(R.id.txtStateText2)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                getPlanStateDrawable(plan), 0, 0, 0
            )
    }

    /**
     * Joins the username with the text getTimeDuration returns for the current Calendar time.
     */
    private fun getPlanStateText1(): CharSequence {
        val duration = Calendar.getInstance().getTimeDuration()
        return "${UserProvider.username}！${duration}好~"
    }

    /**
     * States 0 to 3 use the message icon and 4 the calendar; 0 means no drawable for the
     * compound-drawable call.
     */
    private fun getPlanStateDrawable(plan: HomePlanBean): Int {
        return when (plan.state) {
            0, 1, 2 -> R.drawable.icon_plan_msg
            3 -> R.drawable.icon_plan_msg
            4 -> R.drawable.icon_calender
            else -> 0
        }
    }

    /**
     * In state 4, the message follows the task at index 3: rest, state 2 or state 3 each have
     * their own text, and anything else, including a missing task, falls back to the coach
     * introduction.
     */
    private fun getPlanStateText2(plan: HomePlanBean): String {
        return when (plan.state) {
            0, 1, 2 -> "我是你的专属教练" + UserProvider.coachName
            3 -> "计划已结束，感受到身体的变化了吗？"
            4 -> {
                //正常运行中的状态
                plan.tasks?.getOrNull(3)?.let {
                    when {
                        it.isRest -> {
                            "今天好好休息下吧！"
                        }

                        it.state == 2 -> {
                            "加油完成今天的任务吧！"
                        }

                        it.state == 3 -> {
                            "你真棒，完成了今天的任务！"
                        }

                        else -> "我是你的专属教练" + UserProvider.coachName
                    }
                } ?: "我是你的专属教练" + UserProvider.coachName
            }

            else -> {
                ""
            }
        }
    }


    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 of week is never
     * read; today's date shows 今日 in place of the weekday.
     */
    private fun TaskBean.date(): Pair<String, Int> {
        val week = listOf("", "周日", "周一", "周二", "周三", "周四", "周五", "周六")
        return secondToCalender(this.day).let {
            if (it.isToday()) {
                "今日"
            } else {
                week[it.get(Calendar.DAY_OF_WEEK)]
            }
        } to secondToCalender(this.day).get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Keeps the date tab in step with the page under the pager's centre as the pager scrolls or
     * comes to rest.
     */
    private class OnPagerChangedListener(
        private val tabLayout: TabLayout,
        var startIndex: Int = 0
    ) :
        RecyclerView.OnScrollListener() {

        /**
         * The previous state lets onScrolled tell a settle after a drag from a settle that starts
         * straight from idle.
         */
        private var previousScrollState = 0
        private var scrollState = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            previousScrollState = scrollState
            scrollState = newState
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                selectTab(recyclerView)
            }
        }

        /**
         * A settle that starts straight from idle, as in a programmatic smooth scroll, does not
         * update tabs while moving; the tab is chosen once the pager becomes idle.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (scrollState == RecyclerView.SCROLL_STATE_SETTLING
                && previousScrollState == RecyclerView.SCROLL_STATE_IDLE
            ) {
                return
            }
            selectTab(recyclerView)
        }

        /**
         * Probes the point at half the pager's width and height, where the snapped page sits.
         */
        private fun selectTab(recyclerView: RecyclerView) {
            recyclerView.findChildViewUnder(
                (recyclerView.right - recyclerView.left) / 2f,
                (recyclerView.bottom - recyclerView.top) / 2f
            )?.run {
                recyclerView.getChildViewHolder(this)?.let {
                    // Adapter position plus startIndex gives the tab index: page 1 with startIndex
                    // 2 selects tab 3.
                    tabLayout.getTabAt(it.adapterPosition + startIndex)?.select()
                }
            }
        }

    }
}
