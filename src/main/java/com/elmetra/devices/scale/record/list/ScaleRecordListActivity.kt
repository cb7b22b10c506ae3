/*
 * Shows one member's scale measurement records as a paged, pull-to-refresh list, with a header row
 * giving the record count and an empty-state view. The view model is built from the intent's
 * member id and supplies each page as a Single. initView wires the adapter and the refresh and
 * load-more listeners, then initData binds the count header and starts the first load. A refresh
 * replaces the rows and a load-more appends them, and both then recheck the empty status.
 * Long-pressing a row offers a delete item whose id carries the row index; after confirmation the
 * view model deletes the record and the adapter drops the row.
 */
package com.elmetra.devices.scale.record.list

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.ContextMenu
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildEmptyView
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.requireLong
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.record.ScaleRecordViewModel
import com.elmetra.devices.scale.record.report.BodyReportActivity
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.iyao.recyclerviewhelper.adapter.requireAutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.withHeader
import com.iyao.recyclerviewhelper.adapter.withStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ScaleRecordListActivity : OnlyViewModelActivity<ScaleRecordViewModel>(), OnRecordItemEventHandler {

    /**
     * Reads memberId from the launching intent, passing 0L as the default to requireLong, and the
     * view model is bound to that id for the activity's life.
     */
    override fun create(): ScaleRecordViewModel =
        ScaleRecordViewModel(intent.requireLong("memberId", 0L))

    override fun getLayoutId(): Int = R.layout.fragment_body_data

    override fun statusBarDarkFont(): Boolean = true

    override fun initView() {
        findViewById<TextView>(R.id.txtTitle).text = "测量记录"
        findViewById<Toolbar>(R.id.titleBar).run {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).also { recycler ->
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            recycler.addItemDecoration(RecordListDecoration())
            // The record adapter is wrapped first with the count header and then with a status
            // layer. Later code therefore never reads it from recycler.adapter directly, but
            // unwraps it with requireAutoRefreshAdapter and maps positions through
            // getWrappedPosition.
            recycler.adapter =
                ScaleRecordListAdapter(
                    this,
                    this@ScaleRecordListActivity
                ).withHeader(
                    2 to  countHeader
                ).withStatusView(
                    // status -2 shows the empty view
                    -2 to
                            buildEmptyView(
                                recycler,
                                R.drawable.icon_scale_record_empty,
                                "暂无数据"
                            )
                )
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).also { refreshLayout ->
            refreshLayout.setOnRefreshListener { layout ->
                viewModel.refreshRecordList()
                    .doFinally {
                        // doFinally runs after success or error, so the spinner is always stopped,
                        // and load-more is enabled or disabled from hasMoreRecords as it stands
                        // after the call.
                        refreshLayout.finishRefreshOrLoadMore(viewModel.hasMoreRecords)
                    }
                    .autoDisposableDefault(this)
                    .subscribe(
                        singleSubscriber {
                            // A pull-to-refresh result replaces the whole list.
                            refreshAdapter(it)
                        }
                    )
            }

            refreshLayout.setOnLoadMoreListener { layout ->
                viewModel.loadMoreRecordList()
                    .doFinally {
                       refreshLayout.finishRefreshOrLoadMore(viewModel.hasMoreRecords)
                    }
                    .autoDisposableDefault(this)
                    .subscribe(
                        singleSubscriber {
                            // A load-more result is appended after the rows already shown.
                            addToAdapter(it)
                        }
                    )
            }
        }
    }

    override fun initData() {
        // Keeps the header text in step with later count changes from the view model.
        viewModel.recordCount.observe(this@ScaleRecordListActivity) {
            countHeader.itemView.let { it as TextView }
                .setText("共" + it + "条数据")
        }
        // Writes the header at once from the current count instead of waiting for the observer,
        // which LiveData only calls once the activity is started.
        countHeader.itemView.let { it as TextView }
            .setText("共" + viewModel.recordCount.value + "条数据")

        // The first page loads without the user pulling.
        refresh()
    }

    private fun refresh() {
        viewModel.refreshRecordList()
            .doFinally {
                // The layout is looked up when the request finishes, so the same stop-spinner step
                // as the listeners runs for this initial load.
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                refreshLayout.finishRefreshOrLoadMore(viewModel.hasMoreRecords)
            }
            .autoDisposableDefault(this)
            .subscribe(
                singleSubscriber {
                    refreshAdapter(it)
                }
            )
    }

    /**
     * lazy yields one holder, first built while initView creates the adapter. The header wrapper
     * and the count updates in initData therefore change the same TextView.
     */
    private val countHeader by lazy {
        TextView(this@ScaleRecordListActivity).also {
            it.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp2px(44)
            )
            it.gravity = Gravity.CENTER_VERTICAL
            it.setPadding(dp2px(25), 0, 0, 0)
            it.setTextColor(ContextCompat.getColor(it.context, R.color.rgb222222))
            it.textSize = 13f
            it.setBackgroundColor(Color.WHITE)
            it.paint.isFakeBoldText = true
            it.text = "共0条记录"
        }.let {
            CacheViewHolder(it)
        }
    }

    /**
     * refresh(records, null) swaps in the new page. The empty check then uses that page alone, so
     * a refresh returning zero records switches to the empty view.
     */
    internal fun refreshAdapter(records: List<MemberWeightRecord>) {
        (findViewById<RecyclerView>(R.id.recyclerView)
            .adapter ?: throw IllegalStateException("no adapter attached"))
            .requireAutoRefreshAdapter<MemberWeightRecord, CacheViewHolder>()
            .refresh(records, null)
        findViewById<RecyclerView>(R.id.recyclerView)
            .run { getStatusWrapper() }
            .setCurrentStatusIf(-2) { records.isEmpty() }
    }

    internal fun addToAdapter(records: List<MemberWeightRecord>) {
        val adapter = (findViewById<RecyclerView>(R.id.recyclerView)
            .adapter ?: throw IllegalStateException("no adapter attached"))
            .requireAutoRefreshAdapter<MemberWeightRecord, CacheViewHolder>()
        adapter.addAll(records)
        // Here the check looks at all rows shown, not only at the page just loaded.
        findViewById<RecyclerView>(R.id.recyclerView)
            .run { getStatusWrapper() }
            .setCurrentStatusIf(-2) { adapter.itemCount == 0 }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        val adapter = (findViewById<RecyclerView>(R.id.recyclerView)
            .adapter ?: throw IllegalStateException("no adapter attached"))
            .requireAutoRefreshAdapter<MemberWeightRecord, CacheViewHolder>()
        // Converts the touched child's position in the attached, wrapped adapter into an index in
        // the record adapter.
        val pos = findViewById<RecyclerView>(R.id.recyclerView)
            .run { requireAdapter().getWrappedPosition(adapter, getChildAdapterPosition(v)) }
        // Only indexes inside the record adapter get the menu, so any row the mapping places
        // outside it, including a negative result, offers no delete.
        if (pos in 0 until adapter.itemCount) {
            // The menu item id stores the record index, which onContextItemSelected reads back as
            // the position.
            menu.add(0, pos, 0, "删除")
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val pos = item.itemId
        // Ids below zero never lead to a dialog.
        if (pos >= 0) {
            SpannableStringBuilder()
                .apply {
                    append("删除记录不可恢复，确定删除本条测量记录吗？")
                    // The colour span runs from 0 to length, so it covers the whole message.
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this@ScaleRecordListActivity, R.color.rgb222222)),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                .let { SpannedString(it) }
                .also {
                    // The record is looked up by index only when the user confirms. The progress
                    // dialog opens on subscribe and closes in doFinally, whether the delete
                    // succeeds or fails. The row is removed by record object, and only after the
                    // delete completes.
                    showConfirmDialog(
                        message = it,
                        cancel = "取消",
                        confirm = "确定",
                        onConfirm = {
                            val adapter = (findViewById<RecyclerView>(R.id.recyclerView)
                                .adapter ?: throw IllegalStateException("no adapter attached"))
                                .requireAutoRefreshAdapter<MemberWeightRecord, CacheViewHolder>()
                            val record = adapter[pos]
                            viewModel.deleteRecord(record)
                                .doOnSubscribe {
                                    showProgressDialog()
                                }
                                .doFinally {
                                    dismissProgressDialog()
                                }
                                .autoDisposableDefault(this)
                                .subscribe(
                                    completableSubscriber {
                                        (findViewById<RecyclerView>(R.id.recyclerView)
                                            .adapter ?: throw IllegalStateException("no adapter attached"))
                                            .requireAutoRefreshAdapter<MemberWeightRecord, CacheViewHolder>()
                                            .remove(record)
                                    }
                                )
                        }
                    )
                }
        }
        // Returns the superclass result whether or not a dialog was shown.
        return super.onContextItemSelected(item)
    }


    override fun onRecordItemClicked(record: MemberWeightRecord) {
        // Only records with a positive impedance open the body report. A record with impedance 0,
        // for example, ignores the click.
        if (record.impedance > 0) {
            BodyReportActivity.open(this, record.memberId, null)
        }
    }
}
