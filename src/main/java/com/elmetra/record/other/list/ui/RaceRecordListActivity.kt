/*
 * Shows a paged list of race records under a statistics header and lets the user delete a record
 * by long-press and a confirm dialog. The view model's loadFirst and loadMore results carry the
 * rows in data and the statistics in extra, and extra is pushed into both the activity binding and
 * the header binding. The RecyclerView holds statusWrapper rather than adapter, so a position read
 * from the view must be mapped back through getWrappedPosition before it indexes adapter. binding
 * must be assigned in onCreate before headerBinding or statusWrapper is first touched, because
 * both lazies use views from it.
 */
package com.elmetra.record.other.list.ui

import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.app.AppCompatActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.record.R
import com.elmetra.record.databinding.ActivityRaceRecordListBinding
import com.elmetra.record.databinding.HeaderRaceRecordListBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.withStatusView
import kotlinx.android.synthetic.main.activity_race_record_list.*

class RaceRecordListActivity : AppCompatActivity() {

    // Inflated on first access into binding.appBar with attachToRoot true, so it needs binding to
    // be set; initView is its first user.
    val headerBinding by lazy {
        DataBindingUtil.inflate<HeaderRaceRecordListBinding>(
            layoutInflater,
            R.layout.header_race_record_list,
            binding.appBar,
            true
        )
    }

    // Assigned in onCreate by setContentView; initView, refresh and the load-more subscriber all
    // read it.
    private lateinit var binding: ActivityRaceRecordListBinding
    private val viewModel by viewModels<RaceRecordListViewModel>()

    /**
     * statusWrapper的作用是管理RecyclerView的当前加载状态显示 (-2 empty, -3 error, -4 loading)
     * */
    val statusWrapper by lazy { adapter.withStatusView(
        -2 to CacheViewHolder(layoutInflater.inflate(R.layout.empty_layout, recyclerView, false).also { v ->
            v.findViewById<TextView>(R.id.emptyTextView).text = "目前还没有赛事，快去参加赛事吧"
        }),
        -3 to CacheViewHolder(layoutInflater.inflate(R.layout.error_layout, recyclerView, false).also { v ->
            v.findViewById<TextView>(R.id.retrySendClickView).setOnClickListener {
                refresh()
            }
        }),
        -4 to CacheViewHolder(layoutInflater.inflate(R.layout.loading_layout, recyclerView, false))
    ) }
    // The RecyclerView holds statusWrapper instead of this adapter, so positions reported by the
    // view are wrapped positions, not indexes into this adapter.
    val adapter = RaceRecordListAdapter(RaceDetailActivityHandler())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_race_record_list)

        // initView runs before refresh so the RecyclerView has its adapter and the load-more and
        // header listeners are set before the first page arrives.
        initView()
        refresh()
    }

    private fun initView() {
        adapter.setHasStableIds(true)
        recyclerView.also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = statusWrapper
        }
        headerBinding.flagIcon.setOnClickListener { onFlagIconClicked() }
        // Each load-more appends one page; doFinally ends the footer state on success and on
        // failure alike, passing hasMore from the view model.
        refreshLayout.setOnLoadMoreListener {
            viewModel.loadMore()
                .doFinally {
                    refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore)
                }
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    binding.statistic = it.extra
                    headerBinding.statistic = it.extra
                    adapter.addAll(it.data)
                    // show the empty layout when no records are left
                    statusWrapper.setCurrentStatusIf(-2) {
                        adapter.isEmpty()
                    }
                })
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        // A negative position means the long-pressed view has no adapter position, so no menu is
        // built.
        val position = recyclerView.getChildAdapterPosition(v)
        if (position < 0) return

        menu.setHeaderTitle("删除赛事")
        // The wrapped position is stored as the item id, which is how onContextItemSelected learns
        // which row was chosen.
        menu.add(0, position, 0, getString(R.string.delete))
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        buildCustomDialog(R.layout.dialog_race_record_list) { dialog ->
            findViewById<ImageView>(R.id.imgCancel).singleClick {
                dialog.dismiss()
            }
            findViewById<View>(R.id.btnEnsure).singleClick {
                // Maps the stored wrapped position back to an index in adapter; a missing
                // RecyclerView adapter or a negative result returns early and leaves the dialog
                // open.
                val position = (recyclerView.adapter ?: return@singleClick)
                    .getWrappedPosition(adapter, item.itemId)
                    .takeIf { it >= 0 } ?: return@singleClick
                // On failure a toast is shown and the dialog closed; on success the row is removed
                // locally and the first page is reloaded so the statistics are recomputed.
                viewModel.deleteRecord(adapter[position])
                    .doOnError {
                        toast("删除失败")
                        dialog.dismiss()
                    }
                    .autoDisposableDefault(this@RaceRecordListActivity)
                    .subscribe(completableSubscriber {
                        dialog.dismiss()
                        adapter.removeAt(position)
                        refresh()
                    })
            }
        }
        // The dialog is shown and super's result returned whichever menu item was chosen.
        return super.onContextItemSelected(item)
    }

    fun onFlagIconClicked() {
        buildCustomDialog(R.layout.dialog_race_record_flag) { dialog ->
            findViewById<View>(R.id.btnOk).singleClick {
                dialog.dismiss()
            }
        }
    }

    // Called from onCreate, from the error view's retry and after a deletion; it replaces all rows
    // instead of appending.
    fun refresh() {
        viewModel.loadFirst()
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                // The header height comes from the loaded statistics, and requestLayout makes the
                // changed height take effect.
                binding.appBar.layoutParams.height = it.extra.headerHeight
                binding.appBar.requestLayout()
                binding.statistic = it.extra
                headerBinding.statistic = it.extra
                adapter.refresh(it.data, null)
                // show the empty layout when no records were loaded
                statusWrapper.setCurrentStatusIf(-2) {
                    adapter.isEmpty()
                }
            })
    }

}
