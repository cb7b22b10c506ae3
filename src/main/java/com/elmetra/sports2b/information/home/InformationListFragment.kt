/*
 * Shows a paged list of articles for one information type. The list is backed by a view model and
 * a recycler adapter wrapped with empty-list and network-error status views. initView wires
 * pull-to-refresh and load-more, and initData runs the first refresh with a progress dialog. Both
 * paths subscribe to a Single from the view model, then replace or append rows in the
 * AutoRefreshAdapter found inside the wrapper chain. Afterwards they switch to a status view when
 * the list is empty. Tapping an item opens ArticleReadActivity for that article.
 */
package com.elmetra.sports2b.information.home

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildEmptyView
import com.elmetra.corelab.utils.buildNetworkErrorView
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.sports2b.information.R
import com.elmetra.sports2b.information.article.ArticleReadActivity
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.findWrapper
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.withStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class InformationListFragment : OnlyViewModelFragment<InformationListViewModel>(),
    OnInformationItemEventHandler {
    override fun getLayoutId() = R.layout.fragment_information_list

    override fun getVMClass(): Class<InformationListViewModel> = InformationListViewModel::class.java

    /**
     * The "type" argument selects which list the view model loads; when arguments or the key are
     * absent, 0 is used.
     */
    override fun create() =
        InformationListViewModel(arguments?.getInt("type") ?: 0)

    override fun isAlwaysCallInitWhenViewCreated() = false

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            // Pull-to-refresh passes false, so doFinally ends the layout's own refresh indicator
            // instead of dismissing a progress dialog.
            setOnRefreshListener { refresh(false) }
            setOnLoadMoreListener { loadMore() }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            (itemAnimator as SimpleItemAnimator).run {
                supportsChangeAnimations = false
                addDuration = 0L
                removeDuration = 0L
                changeDuration = 0L
            }
            layoutManager = LinearLayoutManager(context)
            // status -2: empty list, status -3: network error
            adapter = InformationListAdapter(this@InformationListFragment).withStatusView(
                -2 to requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .buildEmptyView(0, "暂无资讯内容")
            ).withStatusView(
                -3 to requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .buildNetworkErrorView { refresh(true) }
            )
        }
    }

    override fun initData() {
        refresh(true)
    }

    /**
     * With loading true, a progress dialog covers the request (first load, or a retry from the
     * error view). With false, doFinally finishes the pull gesture and passes viewModel.hasMore to
     * the refresh layout.
     */
    private fun refresh(loading: Boolean) {
        viewModel.refresh().doOnSubscribe {
            if (loading) {
                showProgressDialog()
            }
        }.doOnError {
            // The network-error status is set only when the adapter has no rows, so a previously
            // loaded list stays visible after a failed request.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).getStatusWrapper()
                .setCurrentStatusIf(-3) {
                    ((requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                        ?: throw IllegalStateException("no adapter attached")).findWrapper<AutoRefreshAdapter<CacheViewHolder, *>> {
                        true
                    } ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")).isEmpty()
                }
        }.doFinally {
            if (loading) {
                dismissProgressDialog()
            } else {
                finishRefreshOrLoadMore(
                    requireView().findViewById(R.id.refreshLayout),
                    viewModel.hasMore
                )
            }
        }.autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                val adapter =
                    (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                        ?: throw IllegalStateException("no adapter attached")).findWrapper<AutoRefreshAdapter<CacheViewHolder, ArticleBean>> {
                        true
                    } ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
                adapter.run {
                    // refresh replaces every existing row with the newly loaded page rather than
                    // appending.
                    refresh(it, null)
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).getStatusWrapper()
                        .setCurrentStatusIf(-2) {
                            adapter.isEmpty()
                        }
                }
            })
    }

    private fun loadMore() {
        viewModel.loadMore().doOnError {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).getStatusWrapper()
                .setCurrentStatusIf(-3) {
                    ((requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                        ?: throw IllegalStateException("no adapter attached")).findWrapper<AutoRefreshAdapter<CacheViewHolder, *>> {
                        true
                    } ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")).isEmpty()
                }
        }.doFinally {
            // Load-more is only started by the refresh layout's gesture, so its indicator is
            // always finished here, with hasMore deciding whether further loading stays enabled.
            finishRefreshOrLoadMore(
                requireView().findViewById(R.id.refreshLayout),
                viewModel.hasMore
            )
        }.autoDisposableDefault(this).subscribe(singleSubscriber {
            val adapter =
                (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
                    ?: throw IllegalStateException("no adapter attached")).findWrapper<AutoRefreshAdapter<CacheViewHolder, ArticleBean>> {
                    true
                } ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
            adapter.run {
                // addAll appends the page after the rows already shown.
                addAll(it)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).getStatusWrapper()
                    .setCurrentStatusIf(-2) {
                        adapter.isEmpty()
                    }
            }
        })
    }

    override fun onItemClicked(article: ArticleBean, position: Int) {
        // The article id and typeName go to the reader as extras; typeName may be null when no
        // cached type matched the article.
        startActivity(
            Intent(
                requireActivity(),
                ArticleReadActivity::class.java
            ).putExtra("articleId", article.id).putExtra("typeName", article.typeName)
        )
    }

}
