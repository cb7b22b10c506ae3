/*
 * Shows one training plan as a list of task rows under a data-bound header, with a title bar whose
 * colors blend from the accent color to white as the list scrolls. initView wires the title bar,
 * the leave menu, the scroll-driven recoloring and pull-to-refresh, but keeps the list hidden.
 * initData loads the plan through the view model, fills the adapter and header, then reveals the
 * list. Task clicks arrive through OnTaskEventHandler and are routed by task type. Screens started
 * for a result trigger a reload when they return RESULT_OK.
 */
package com.elmetra.training.overview

import android.animation.ArgbEvaluator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildBottomDialog
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.requireInt
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.utils.visible
import com.elmetra.devices.band.step.StepCountCensusActivity
import com.elmetra.training.R
import com.elmetra.training.activity.TrainingCoursesDetailActivity
import com.elmetra.training.databinding.HeaderPlanOverviewBinding
import com.elmetra.training.home.TaskBean
import com.elmetra.training.overview.leave.AskForLeaveActivity
import com.elmetra.training.overview.running.RunningTaskDescriptionActivity
import com.elmetra.training.overview.running.RunningTaskDialog
import com.gyf.immersionbar.ImmersionBar
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.withHeader
import kotlinx.android.synthetic.main.activity_train_overview.*

class OverviewActivity : OnlyViewModelActivity<OverviewViewModel>(), OnTaskEventHandler {
    companion object {
        /**
         * The planId extra set here is the one create() reads back to build the view model.
         */
        fun getIntent(context: Context, planId: Int) =
            Intent(context, OverviewActivity::class.java).putExtra("planId", planId)

        /**
         * Request codes for startActivityForResult; onActivityResult never checks which code came
         * back, so any RESULT_OK reloads the plan.
         */
        private const val REQUEST_LEAVE = 1
        private const val REQUEST_TRAINING = 2
        private const val REQUEST_STEP_COUNT = 3
    }

    // Receives this activity as its OnTaskEventHandler, so row clicks come back to onTaskClicked.
    internal val adapter by lazy { OverviewAdapter(this) }
    // Inflated with recyclerView as the parent only for layout params (attachToRoot false); the
    // header wrapper is what places it in the list.
    private val headerBinding by lazy {
        DataBindingUtil.inflate<HeaderPlanOverviewBinding>(
            layoutInflater,
            R.layout.header_plan_overview, recyclerView, false
        )
    }
    private val headerWrapper by lazy {
        // Registers the header root under key -2; the RecyclerView observes this wrapper rather
        // than the bare adapter, and animateTitleBar treats adapter position 0 as the header.
        adapter.withHeader(-2 to CacheViewHolder(headerBinding.root))
    }


    override fun create(): OverviewViewModel {
        // Uses the planId extra that getIntent puts on the launching Intent.
        return OverviewViewModel(intent.requireInt("planId", 0))
    }

    override fun getLayoutId() = R.layout.activity_train_overview
    override fun statusBarDarkFont() = false
    override fun initView() {
        titleBar.apply {
            // mutate() gives this icon its own state, so the tints applied while scrolling don't
            // reach other users of the same drawable.
            navigationIcon = resources.getDrawable(R.drawable.icon_left_arrow, null).mutate()
            setNavigationOnClickListener { onBackPressed() }
        }
        txtTitle.apply {
            text = "计划概览"
        }
        // The menu_settings id is what the scroll listener later looks up to re-tint the icon;
        // initData may remove this item again.
        titleBar.menu.add(0, R.id.menu_settings, 0, "请假").apply {
            setIcon(R.drawable.icon_scale_more)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        titleBar.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.menu_settings) {
                buildBottomDialog(this, R.layout.dialog_course_menu) { contentView: View, dialog: Dialog ->
                    contentView.findViewById<TextView>(R.id.txtLeaveFrom).apply {
                        text = "请假"
                        setOnClickListener {
                            dialog.dismiss()
                            // Checks run in order: an existing leave on today or a later day
                            // (offsetToday >= 0) blocks a new request; next, a first task in state
                            // 4 means the plan hasn't started; only then is the first
                            // leave-eligible task used.
                            val haveAskForLeaves = adapter.firstOrNull { it.offsetToday >= 0 && it.isLeave } != null
                            if (haveAskForLeaves) {
                                toast("请假期间不能再次请假")
                            } else {
                                if (adapter.firstOrNull()?.state == 4) {
                                    toast("训练计划未开始，无法请假")
                                } else {
                                    adapter.firstOrNull {
                                        //可以请假的任务
                                        it.canAskForLeave
                                    }?.run {
                                        // Launched with REQUEST_LEAVE, so a successful leave
                                        // reloads the overview through onActivityResult; if no
                                        // task has canAskForLeave, the tap does nothing.
                                        AskForLeaveActivity.open(
                                            context,
                                            viewModel.planId,
                                            day,
                                            REQUEST_LEAVE
                                        )
                                    }
                                }
                            }
                        }
                    }
                    contentView.findViewById<TextView>(R.id.txtCancel).apply {
                        setOnClickListener { dialog.dismiss() }
                    }
                }
            }
            // Returning true marks every menu click as handled, not only menu_settings.
            true
        }
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@OverviewActivity)
            addItemDecoration(OverviewItemDecoration())
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                val argbEvaluator = ArgbEvaluator()
                val startColor = ContextCompat.getColor(this@OverviewActivity, R.color.colorAccent)
                val endColor = Color.WHITE
                val startTextColor = Color.WHITE
                val endTextColor = ContextCompat.getColor(this@OverviewActivity, R.color.rgb222222)
                // A mutated copy of the menu icon that is re-tinted and set back on the item on
                // every scroll update.
                val tintDrawable = getDrawable(R.drawable.icon_scale_more)?.mutate()
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    animateTitleBar(recyclerView)
                }

                // Recomputing once scrolling goes idle settles the colors after a fling ends.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        animateTitleBar(recyclerView)
                    }
                }

                // Three cases by first visible position: 0 (header showing) uses the start colors,
                // above 1 uses the end colors, and anything else blends between them.
                private fun animateTitleBar(recyclerView: RecyclerView) {
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    when {
                        firstVisibleItemPosition == 0 -> {
                            titleBar.setBackgroundColor(startColor)
                            txtTitle.setTextColor(startTextColor)
                            titleBar.navigationIcon?.setTint(startTextColor)
                            tintDrawable?.setTint(startTextColor)
                            titleBar.menu.findItem(R.id.menu_settings)?.setIcon(tintDrawable)

                            ImmersionBar.with(this@OverviewActivity).run {
                                statusBarDarkFont(false)
                                init()
                            }
                        }

                        // The divider under the title bar is shown only in this fully scrolled
                        // state.
                        firstVisibleItemPosition > 1 -> {
                            divider.visible(true)
                            titleBar.setBackgroundColor(endColor)
                            txtTitle.setTextColor(endTextColor)
                            titleBar.navigationIcon?.setTint(endTextColor)
                            tintDrawable?.setTint(endTextColor)
                            titleBar.menu.findItem(R.id.menu_settings)?.setIcon(tintDrawable)

                            ImmersionBar.with(this@OverviewActivity).run {
                                statusBarDarkFont(true, 0.2f)
                                init()
                            }
                        }

                        else -> {
                            // Reached at position 1, and also at NO_POSITION (-1), where no holder
                            // is found and the method returns without changing the colors.
                            divider.visible(false)
                            val holder = recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition)
                                ?: return
                            // The fraction is the share of the first row already scrolled off the
                            // top: a 200 px row with bottom at 150 gives 1 - 150/200 = 0.25, a
                            // quarter of the way toward white.
                            val fraction =
                                1 - holder.itemView.bottom.toFloat() / holder.itemView.height
                            // ArgbEvaluator blends each ARGB channel separately and returns a
                            // boxed Object, hence the cast.
                            titleBar.setBackgroundColor(argbEvaluator.evaluate(fraction, startColor, endColor) as Int)
                            val currentTextColor =
                                argbEvaluator.evaluate(fraction, startTextColor, endTextColor) as Int

                            ImmersionBar.with(this@OverviewActivity).run {
                                // The status bar icons switch to dark at the halfway point, when
                                // the background has become mostly white.
                                statusBarDarkFont(fraction > 0.5f, if (fraction > 0.5f) 0.2f else 0f)
                                init()
                            }

                            txtTitle.setTextColor(currentTextColor)
                            titleBar.navigationIcon?.setTint(currentTextColor)
                            tintDrawable?.setTint(currentTextColor)
                            titleBar.menu.findItem(R.id.menu_settings)?.setIcon(tintDrawable)
                        }
                    }
                }
            })
            // The list stays hidden until the first load succeeds, so an empty header is never
            // shown.
            adapter = headerWrapper
            visible(false)
        }
        // Pull-to-refresh reruns the same load as the initial one.
        refreshLayout.setOnRefreshListener { initData() }
    }

    override fun initData() {
        // doFinally ends the refresh indicator whether the load succeeds or fails.
        viewModel.getPlanOverview()
            .doFinally { refreshLayout.finishRefreshOrLoadMore(false) }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { overviewViewModel ->
                //没有休息日，也没有状态为1或3的任务时，清空Menu
                if (!overviewViewModel.planItems.any { it.isRest || it.state == 1 || it.state == 3 }) {
                    // Removes the leave menu when no task is a rest day or in state 1 or 3;
                    // nothing in initData adds it back on later refreshes.
                    titleBar.menu.clear()
                }

                recyclerView.visible(true)
                // The wrapper is notified as well, because it is the adapter the RecyclerView
                // observes and it includes the header row.
                adapter.refresh(overviewViewModel.planItems, null)
                headerWrapper.notifyDataSetChanged()
                // Binding the loaded view model updates the header's data-bound fields.
                headerBinding.overviewBean = overviewViewModel
            })
    }

    override fun onTaskClicked(taskBean: TaskBean) {
        when (taskBean.type) {
            0, 2 -> {
                taskBean.run {
                    // For types 0 and 2, today's task in state 4 or any task in state 2 opens the
                    // course detail for a result, so finishing there reloads the plan; other
                    // states open it without a result.
                    if ((isToday && state == 4) || state == 2) {
                        startActivityForResult(
                            TrainingCoursesDetailActivity.getIntent(
                                this@OverviewActivity,
                                courseId, sourceType = 1
                            ),
                            REQUEST_TRAINING
                        )
                    } else {
                        TrainingCoursesDetailActivity.startActivity(
                            this@OverviewActivity,
                            courseId,
                            sourceType = 1,
                            canTrain = true,
                            state = state
                        )
                    }
                }
            }
            1 -> {
                // Type 1 (running) shows only an explanatory dialog; the btnSub button opens the
                // running description screen, and any other button just closes the dialog.
                RunningTaskDialog(this).show(
                    title = "跑步任务\n需绑定手表并佩戴手表完成跑步后打开APP同步跑步数据",
                    subText = "我知道了",
                    mainText = "如何使用"
                ) { _, v ->
                    if (v.id == R.id.btnSub) {
                        RunningTaskDescriptionActivity.open(this)
                    }
                }
            }
            3 -> {
                // Type 3 tasks that are locked ignore the click; unlocked ones open the step-count
                // screen without a result, so returning from it does not reload. Types other than
                // 0 to 3 are ignored.
                if (taskBean.isLocked) {
                    return
                }
                startActivity(StepCountCensusActivity.getIntent(""))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK reloads, whichever request code produced it; cancelled results leave the
        // list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            initData()
        }
    }
}
