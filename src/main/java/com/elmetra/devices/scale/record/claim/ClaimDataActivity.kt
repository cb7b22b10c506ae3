/*
 * Shows a paged list of unclaimed weight records and lets the user ignore (delete) a record or
 * claim it for a member. initView sets up the toolbar, the list and the pull-to-refresh layout.
 * initData, which also runs again on every new intent, reloads the first page and fires a
 * read-receipt Completable. refresh and loadMore fetch pages from ClaimViewModel and then stop the
 * refresh layout using viewModel.hasMoreUnClaim. After a successful ignore or claim, the record is
 * removed from the adapter, and the list switches to the empty status -2 once no rows are left.
 */
package com.elmetra.devices.scale.record.claim

import android.content.Intent
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildEmptyView
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.getStatusBarHeight
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.iyao.recyclerviewhelper.adapter.withStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Completable

class ClaimDataActivity : OnlyViewModelActivity<ClaimViewModel>(),
    OnClaimDataEventHandler {

    override fun getLayoutId(): Int {
        return R.layout.fragment_body_data
    }

    override fun create(): ClaimViewModel {
        return ClaimViewModel()
    }

    override fun initView() {
        //沉浸式
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true, .2f)
            init()
        }

        findViewById<TextView>(R.id.txtTitle).text = "待认领数据"
        findViewById<Toolbar>(R.id.titleBar).also {
            it.setNavigationIcon(R.drawable.icon_left_arrow_black)
            it.setNavigationOnClickListener { onBackPressed() }
            // The toolbar gets top padding equal to the status bar height, so its icon and title
            // sit below the status bar rather than under it.
            it.setPadding(
                it.paddingLeft,
                getStatusBarHeight(),
                it.paddingRight,
                it.paddingBottom
            )
        }

        findViewById<RecyclerView>(R.id.recyclerView).also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)
            // The divider and the status-wrapped adapter are attached only when this drawable
            // resolves.
            getDrawable(R.drawable.divider_inset_lr)?.let {
                recyclerView.addItemDecoration(DrawableDecoration(it))
                val adapter = ClaimDataListAdapter(this)
                // status -2 shows the empty view
                recyclerView.adapter = adapter.withStatusView(
                    -2 to recyclerView.buildEmptyView(R.drawable.icon_scale_record_empty, "暂无数据")
                )
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).also {
            it.setOnRefreshListener { refresh() }
            it.setOnLoadMoreListener { loadMore() }
        }
    }

    /**
     * A reused instance that receives a new intent reloads the first page and sends the read
     * receipt again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData()
    }

    override fun initData() {
        refresh()
        //消除阅读回执
        (XRouter.with(this).target("scaleRecordReadReceipt").route().obj as Completable)
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }

    private fun refresh() {
        // doFinally runs on success, error or disposal, so the refresh indicator always stops;
        // hasMoreUnClaim is read at that moment to decide whether load-more stays enabled.
        viewModel.refreshUnClaimScaleList().doFinally {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshOrLoadMore(viewModel.hasMoreUnClaim)
        }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { list ->
                findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter()
                    .refresh(list, null)
            })
    }

    private fun loadMore() {
        // Runs the same finishing step as refresh, but the returned page is appended to the rows
        // already shown.
        viewModel.loadMoreUnClaimScaleList().doFinally {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshOrLoadMore(viewModel.hasMoreUnClaim)
        }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { list ->
                findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter()
                    .addAll(list)
            })
    }

    /**
     * The record leaves the adapter only after the deletion completes; the progress dialog closes
     * whether it succeeds or fails.
     */
    override fun onIgnore(record: MemberWeightRecord) {
        viewModel.deleteUnClaimRecord(record)
            .doOnSubscribe { showProgressDialog() }
            .doOnComplete {
                val adapter = findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter()
                adapter.remove(record)
                // Status -2 shows the empty view, and it is set only when that removal left the
                // adapter with no rows.
                findViewById<RecyclerView>(R.id.recyclerView).getStatusWrapper().setCurrentStatusIf(
                    -2
                ) { adapter.isEmpty() }
            }
            .doFinally { dismissProgressDialog() }
            .autoDisposableDefault(this)
            .subscribe(completableSubscriber())
    }

    override fun onClaim(record: MemberWeightRecord) {
        val fragment = MemberExchangeListFragment.newInstance("这是谁的数据？")
        // The listener receives the member chosen in the sheet, and the claim request starts only
        // after that choice.
        fragment.setOnChooseListener {
            viewModel.claimRecord(it, record)
                .doOnSubscribe { showProgressDialog() }
                .doFinally {
                    fragment.dismissAllowingStateLoss()
                    dismissProgressDialog()
                }
                .autoDisposableDefault(this)
                .subscribe(completableSubscriber {
                    val adapter = findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter()
                    adapter.remove(record)
                    findViewById<RecyclerView>(R.id.recyclerView).getStatusWrapper().setCurrentStatusIf(
                        -2
                    ) { adapter.isEmpty() }
                })
        }
        fragment.show(supportFragmentManager, null)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        val adapter = findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter()
        // getChildAdapterPosition counts rows of the outer status wrapper, and getWrappedPosition
        // maps that count to an index in the inner adapter.
        val wrappedPosition =
            findViewById<RecyclerView>(R.id.recyclerView).requireAdapter()
                .getWrappedPosition(
                    adapter,
                    findViewById<RecyclerView>(
                        R.id.recyclerView
                    ).getChildAdapterPosition(v)
                )
        // The range check drops positions that fall outside the inner adapter, such as -1; no menu
        // is added for them.
        if (wrappedPosition in 0 until adapter.itemCount) {
            // The menu item id carries the record index. For example, a long press on the third
            // record creates id 2, which onContextItemSelected turns back into adapter[2].
            menu.add(0, wrappedPosition, 0, "删除")
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Only non-negative ids are treated as record indices here.
        if (item.itemId >= 0) {
            val record = findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter()[item.itemId] as MemberWeightRecord
            // Deleting from the menu does what ignoring the record does.
            onIgnore(record)
        }
        // The super result is returned even when the record was handled above.
        return super.onContextItemSelected(item)
    }

    /**
     * Walks down the adapter wrappers of this list until it reaches the [AutoRefreshAdapter].
     */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.autoRefreshAdapter(): AutoRefreshAdapter<*, MemberWeightRecord> {
        // The walk starts from the outermost adapter attached to the list.
        var current: RecyclerView.Adapter<*> = adapter ?: throw IllegalStateException("no adapter attached")
        // The walk stops at the first AutoRefreshAdapter, even if that adapter is itself a
        // wrapper, and otherwise keeps unwrapping.
        while (current is AbsAdapterWrapper<*> && current !is AutoRefreshAdapter<*, *>) {
            current = current.wrappedAdapter
        }
        // The element type cannot be checked at runtime, so MemberWeightRecord is only assumed; a
        // chain that ends in some other adapter throws.
        return current as? AutoRefreshAdapter<*, MemberWeightRecord>
            ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
    }
}
