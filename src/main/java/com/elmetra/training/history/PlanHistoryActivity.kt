/*
 * Shows the user's sport plans as a paged list and routes taps on them. initData loads the first
 * page from PlanHistoryViewModel and builds a new adapter by wrapping PlanHistoryListAdapter in
 * headers: an active label, then either a card for the running plan or a placeholder, then an
 * ended label when other plans remain. loadMore appends later pages to that innermost list
 * adapter, and falls back to initData while no adapter is attached. Both requests end the refresh
 * layout's loading state using the view model's hasMore. The card, row and placeholder callbacks
 * open the overview, report or home screens.
 */
package com.elmetra.training.history

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.TranslucentDecoration
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.singleClick
import com.elmetra.training.R
import com.elmetra.training.databinding.HeaderPlanHisotryNoneRunningBinding
import com.elmetra.training.databinding.ItemPlanHistoryListBinding
import com.elmetra.training.overview.OverviewActivity
import com.elmetra.training.report.SportPlanReportActivity
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.withHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class PlanHistoryActivity : OnlyViewModelActivity<PlanHistoryViewModel>(), OnHistoryEventHandler {
    override fun create(): PlanHistoryViewModel {
        return PlanHistoryViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_plan_history_list
    }

    override fun initView() {
        findViewById<ImageView>(R.id.imgLeftArrow).singleClick {
            onBackPressed()
        }
        findViewById<TextView>(R.id.txtTitle).apply {
            setTextStrokeWidth(1f)
            text = "运动计划"
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@PlanHistoryActivity)

            // Only view types 0 and 2 go through the base decoration's 10dp offsets; the header
            // pairs built in initData are keyed 1 to 4.
            addItemDecoration(object : TranslucentDecoration(10.dp2px()) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // With no adapter attached yet, this returns before the 22dp side insets are
                    // set.
                    val adapter = parent.adapter ?: return
                    when (adapter.getItemViewType(parent.getChildAdapterPosition(view))) {
                        0, 2 -> super.getItemOffsets(
                            outRect,
                            view,
                            parent,
                            state
                        )
                    }
                    // Side insets apply to every row once an adapter exists, whatever its type.
                    outRect.left = 22.dp2px()
                    outRect.right = 22.dp2px()
                }
            })
        }

        // A pull-up goes through loadMore, which loads the first page instead when no adapter is
        // attached yet.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                loadMore()
            }
    }

    override fun initData() {
        // doFinally ends the refresh or pull-up on success and on error alike, passing hasMore so
        // the layout knows whether more pages may follow.
        viewModel.getPlanHistoryList().doFinally {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .finishRefreshOrLoadMore(viewModel.hasMore)
        }.autoDisposableDefault(this).subscribe(singleSubscriber { resp: ListResponse<PlanHistoryBean> ->
            var adapter = PlanHistoryListAdapter(this).withHeader(
                1 to createLabelHolder("进行中", true)
            )
            // Only this first page is searched: the first plan with state 1 becomes the
            // running-plan card, and pages from loadMore are never checked.
            var runningPlan = resp.data?.find {
                it.state == 1
            }

            // Each withHeader call returns a new wrapper around the previous adapter, so the
            // variable is reassigned and the list adapter stays innermost.
            adapter = if (runningPlan != null) {
                adapter.withHeader(
                    2 to CacheViewHolder(
                        DataBindingUtil.inflate<ItemPlanHistoryListBinding>(
                            layoutInflater,
                            R.layout.item_plan_history_list,
                            findViewById(R.id.recyclerView),
                            false
                        ).apply {
                            // The card reuses the list row layout and binding, so it looks and
                            // reacts like a normal row while sitting in a header.
                            plan = runningPlan
                            handler = this@PlanHistoryActivity
                        }.root
                    )
                )
            } else {
                adapter.withHeader(
                    3 to CacheViewHolder(
                        DataBindingUtil.inflate<HeaderPlanHisotryNoneRunningBinding>(
                            layoutInflater,
                            R.layout.header_plan_hisotry_none_running,
                            findViewById(R.id.recyclerView),
                            false
                        ).apply {
                            handler = this@PlanHistoryActivity
                        }.root
                    )
                )
            }

            // If data is null, left is null and the list stays empty. If runningPlan is null,
            // remove finds nothing and the whole page is kept.
            val left = resp.data?.toMutableList()?.apply {
                // PlanHistoryBean is not a data class, so remove matches by identity and drops
                // only the exact instance found above, never another plan with equal fields.
                remove(runningPlan)
            }

            // With nothing left, the ended label is skipped and the list adapter gets no items.
            if (!left.isNullOrEmpty()) {
                adapter = adapter.withHeader(
                    4 to createLabelHolder("已结束", false)
                )
                // unwrap the header wrappers down to the list adapter
                var inner: RecyclerView.Adapter<*>? = adapter
                // The walk stops at the first AutoRefreshAdapter or at the first adapter that is
                // not a wrapper.
                while (inner is AbsAdapterWrapper<*> && inner !is AutoRefreshAdapter<*, *>) {
                    inner = inner.wrappedAdapter
                }
                // The cast checks only the adapter's class, not its item type; a final adapter of
                // another class throws IllegalStateException.
                @Suppress("UNCHECKED_CAST")
                val autoRefreshAdapter = inner as? AutoRefreshAdapter<*, PlanHistoryBean>
                    ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
                // The first page's plans, minus the running one, become the list adapter's items.
                autoRefreshAdapter.refresh(left, null)
            }

            // The adapter is attached only once fully built, and loadMore treats a non-null
            // adapter as proof that the first page has shown.
            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        })
    }


    /**
     * Appends the next page to the list adapter that is already attached.
     */
    private fun loadMore() {
        // Until the first page has shown, a pull-up loads it as the first page.
        if (findViewById<RecyclerView>(R.id.recyclerView).adapter == null) return initData()
        // This is the same view-model call as in initData; which page comes back depends on state
        // kept in PlanHistoryViewModel, not on anything passed here.
        viewModel.getPlanHistoryList().doFinally {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .finishRefreshOrLoadMore(viewModel.hasMore)
        }.autoDisposableDefault(this).subscribe(singleSubscriber { resp: ListResponse<PlanHistoryBean> ->
            var inner: RecyclerView.Adapter<*>? =
                checkNotNull(findViewById<RecyclerView>(R.id.recyclerView).adapter) { "no adapter attached" }
            // unwrap the header wrappers down to the list adapter
            while (inner is AbsAdapterWrapper<*> && inner !is AutoRefreshAdapter<*, *>) {
                inner = inner.wrappedAdapter
            }
            // A null page appends nothing, and appended plans skip the running-plan check done in
            // initData, so they all show as plain rows.
            @Suppress("UNCHECKED_CAST")
            (inner as? AutoRefreshAdapter<*, PlanHistoryBean>
                ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance"))
                .addAll(resp.data.orEmpty())
        })
    }

    /**
     * Taps on rows and on the running-plan card open the plan overview for the plan's id.
     */
    override fun onPlanHistoryItemClicked(plan: PlanHistoryBean) {
        startActivity(
            OverviewActivity.getIntent(this, plan.planId)
        )
    }

    /**
     * Opens the report screen keyed by the plan's planId.
     */
    override fun onPlanReportClicked(plan: PlanHistoryBean) {
        SportPlanReportActivity.open(this, plan.planId)
    }

    /**
     * A tap on the placeholder opens the home route, passing "sport" under the bundle key "key".
     */
    override fun onNoneRunningPlanClicked() {
        com.elmetra.corelab.utils.open(
            this,
            "/app/activity/home",
            bundleOf("key" to "sport")
        )
    }

    /**
     * Builds a label header whose layout root must be a TextView, or the cast below throws
     * ClassCastException; the activated flag is true for the running label and false for the ended
     * label.
     */
    private fun createLabelHolder(
        label: String,
        isActivated: Boolean
    ): CacheViewHolder {
        return CacheViewHolder(
            layoutInflater.inflate(
                R.layout.header_plan_history_label,
                findViewById<RecyclerView>(R.id.recyclerView),
                false
            )
        ).apply {
            (itemView as TextView).apply {
                setTextStrokeWidth(1f)
                text = label
                setActivated(isActivated)
            }
        }
    }

}
