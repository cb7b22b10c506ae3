/*
 * Shows a paged list of competitions with pull-to-refresh and load-more, and swaps in an empty or
 * network-error view when nothing can be listed. The view model supplies each page, and hasMore
 * tells the refresh layout whether more pages can load. Results reach the list adapter, which sits
 * inside status wrappers, through findAdapter. Tapping an item opens a route whose path depends on
 * the competition's mode.
 */
package com.elmetra.sports2b.activity.competition

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.TranslucentDecoration
import com.elmetra.corelab.exception.isNetworkError
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildEmptyView
import com.elmetra.corelab.utils.buildNetworkErrorView
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.open
import com.elmetra.share.MiniProgramLauncher
import com.elmetra.sports2b.activity.R
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.withStatusView
import kotlinx.android.synthetic.main.fragment_activity_list.*

class CompetitionFragment
    : OnlyViewModelFragment<CompetitionViewModel>(),
    OnCompetitionItemHandler {

    override fun getVMClass(): Class<CompetitionViewModel> = CompetitionViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_activity_list

    override fun create(): CompetitionViewModel = CompetitionViewModel()

    // Attached in onViewCreated and detached in onDestroyView, so its use follows the view's
    // lifetime, not the fragment's.
    private val wxApi = MiniProgramLauncher()//微信api
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(getColor(R.color.rgbf2f2f2))
        wxApi.attach(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wxApi.detach(requireActivity())
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // 10 dp is converted to pixels, so the gap between cards scales with screen density.
        val margin = 10.dp2px()
        recyclerView.addItemDecoration(TranslucentDecoration(margin, true))
        // status -3 shows the empty view, -2 the network error view
        recyclerView.adapter = CompetitionListAdapter(this)
                .withStatusView(-3 to recyclerView.buildEmptyView(R.drawable.icon_no_activity, "暂无活动，晚点再来吧～"))
                .withStatusView(-2 to recyclerView.buildNetworkErrorView { refresh() })
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
    }

    override fun initData() {
        // The first load goes through the refresh layout, whose refresh listener (set in initView)
        // calls refresh().
        refreshLayout.autoRefresh()
    }

    // Unwraps status/decorating wrappers until an adapter of type T is reached
    private inline fun <reified T : RecyclerView.Adapter<*>> RecyclerView.findAdapter(): T {
        // Fails fast if initView has not yet set an adapter.
        var current: RecyclerView.Adapter<*> = adapter ?: throw IllegalStateException("no adapter attached")
        // Stops at the first adapter that is either T or not a wrapper, so an unrelated inner
        // adapter ends the search.
        while (current is AbsAdapterWrapper<*> && current !is T) {
            current = current.wrappedAdapter
        }
        // Throws if the chain ends at an adapter that is not T.
        return current as? T ?: throw IllegalStateException("there are less than 1 ${T::class} instance")
    }

    private fun refresh() {
        // The network-error view is shown only while the list is empty, so rows already loaded
        // stay visible after a failed reload. doFinally runs on success and on error, so the
        // spinner always stops and load-more is enabled only while hasMore is true.
        autoDisposableDefault(
                viewModel.refresh()
                        .doOnError { if (it.isNetworkError()) recyclerView.getStatusWrapper().setCurrentStatusIf(-2) { recyclerView.findAdapter<AutoRefreshAdapter<*, *>>().isEmpty() } }
                        .doFinally { refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore) },
                this)
                .subscribe(singleSubscriber {
                    val adapter = recyclerView.findAdapter<AutoRefreshAdapter<CacheViewHolder, CompetitionBean>>()
                    // Replaces all rows. A null result is treated as an empty list, which clears
                    // them.
                    adapter.refresh(it.orEmpty(), null)
                    // The empty view appears only when the refreshed list has no rows.
                    recyclerView.getStatusWrapper().setCurrentStatusIf(-3) {
                        adapter.isEmpty()
                    }
                })
    }

    private fun loadMore() {
        autoDisposableDefault(
                viewModel.loadMore()
                        .doOnError { if (it.isNetworkError()) recyclerView.getStatusWrapper().setCurrentStatusIf(-2) { recyclerView.findAdapter<AutoRefreshAdapter<*, *>>().isEmpty() } }
                        .doFinally { refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore) },
                this)
                .subscribe(singleSubscriber {
                    val adapter = recyclerView.findAdapter<AutoRefreshAdapter<CacheViewHolder, CompetitionBean>>()
                    // Appends the page to the current rows instead of replacing them.
                    adapter.addAll(it.orEmpty())
                    // After appending, the list can only be empty if it was already empty and the
                    // page was empty too.
                    recyclerView.getStatusWrapper().setCurrentStatusIf(-3) {
                        adapter.isEmpty()
                    }
                })
    }

    override fun onCompetitionItemClicked(competition: CompetitionBean) {
        // Mode 0 opens the "challenge" path and any other mode opens "challenge1". Both pass the
        // competition id under "bundle" in initParams.
        if (competition.mode == 0) {
            requireActivity().open(
                "/rn/activity/rnhook", bundleOf(
                    "path" to "challenge",
                    "initParams" to bundleOf(
                        "bundle" to competition.id,
                    )
                )
            )
        } else {
            requireActivity().open(
                "/rn/activity/rnhook", bundleOf(
                    "path" to "challenge1",
                    "initParams" to bundleOf(
                        "bundle" to competition.id,
                    )
                )
            )
        }
    }

}
