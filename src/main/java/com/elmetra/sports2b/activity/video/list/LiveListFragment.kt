/*
 * Shows a paged list of LiveInfo items in a RecyclerView whose adapter is wrapped with status
 * views, loading pages from LiveListViewModel through Rx singles that are disposed with the
 * fragment's lifecycle. Refresh replaces the adapter contents and load-more appends to them. After
 * either, the wrapper switches to the network-error (-2) or empty (-3) status only when the
 * adapter holds no items. The item callbacks open the live or VOD screen, or show a reservation
 * dialog that marks the item once the server accepts. Returning from the live screen with
 * RESULT_OK looks up the item by id and marks it ended if the server time has passed its endTime.
 */
package com.elmetra.sports2b.activity.video.list

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.elmetra.corelab.TranslucentDecoration
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.exception.isNetworkError
import com.elmetra.corelab.utils.buildEmptyView
import com.elmetra.corelab.utils.buildNetworkErrorView
import com.elmetra.sports2b.activity.R
import com.elmetra.sports2b.activity.bean.LiveInfo
import com.elmetra.sports2b.activity.video.live.LiveVideoActivity
import com.elmetra.sports2b.activity.video.vod.VodActivity
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.withStatusView
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.getWrapAdapter
import kotlinx.android.synthetic.main.fragment_activity_list.*
import kotlinx.android.synthetic.main.dialog_activity_inserve.view.*
import kotlin.collections.emptyList
import kotlin.collections.getOrNull

/**
 * 直播列表
 */
class LiveListFragment : OnlyViewModelFragment<LiveListViewModel>(), OnLiveItemHandler {
    override fun getLayoutId(): Int = R.layout.fragment_activity_list

    override fun getVMClass(): Class<LiveListViewModel> = LiveListViewModel::class.java
    override fun create() = LiveListViewModel()

    /**
     * Calling initData here reloads the list each time the fragment is started again, not only
     * when it is first created.
     */
    override fun onStart() {
        super.onStart()
        initData()
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.addItemDecoration(TranslucentDecoration(dp2px(10), true))
        // The status keys -3 and -2 are the values refresh and loadMore pass to
        // setCurrentStatusIf, and the network-error view's retry runs refresh.
        recyclerView.adapter = LiveListAdapter(this)
            .withStatusView(
                //空数据状态
                -3 to buildEmptyView(
                    recyclerView,
                    R.drawable.icon_no_activity,
                    "暂无活动，晚点再来吧～"
                )
            )
            .withStatusView(
                //网络错误状态
                -2 to buildNetworkErrorView(recyclerView) { refresh() }
            )
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
    }

    override fun initData() {
        refresh()
    }

    private fun refresh() {
        viewModel.refresh()
            .doOnError {
                // Only network errors change the status, and only on an empty adapter, so rows
                // already shown stay visible after a failed request; other errors leave the status
                // unchanged.
                if (it.isNetworkError()) {
                    recyclerView.getStatusWrapper()
                        .setCurrentStatusIf(-2) {
                            recyclerView.adapter.getWrapAdapter<AutoRefreshAdapter<*, LiveInfo>>().isEmpty()
                        }
                }
            }
            .doFinally { refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore) }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                val adapter = recyclerView.adapter.getWrapAdapter<AutoRefreshAdapter<*, LiveInfo>>()
                // Null data counts as an empty page, which clears the adapter and lets the empty
                // status show.
                adapter.refresh(it.data ?: emptyList(), null)
                recyclerView.getStatusWrapper()
                    .setCurrentStatusIf(-3) { adapter.isEmpty() }
            })
    }

    private fun loadMore() {
        viewModel.loadMore()
            .doOnError {
                if (it.isNetworkError()) {
                    recyclerView.getStatusWrapper()
                        .setCurrentStatusIf(-2) {
                            recyclerView.adapter.getWrapAdapter<AutoRefreshAdapter<*, LiveInfo>>().isEmpty()
                        }
                }
            }
            .doFinally { refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore) }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber {
                // This ends loading with the page's own hasMore; doFinally then calls
                // finishRefreshOrLoadMore again with the view model's value.
                refreshLayout.finishRefreshOrLoadMore(it.hasMore)
                val adapter = recyclerView.adapter.getWrapAdapter<AutoRefreshAdapter<*, LiveInfo>>()
                // Appending an empty page to an empty adapter still shows the empty status,
                // because the check looks at the whole adapter, not only at this page.
                adapter.addAll(it.data ?: emptyList())
                recyclerView.getStatusWrapper()
                    .setCurrentStatusIf(-3) { adapter.isEmpty() }
            })
    }

    override fun onBtnPlayClicked(activityBean: LiveInfo) {
        startActivityForResult(LiveVideoActivity.getIntent(activityBean), 1)
    }

    override fun onBtnReserveClicked(activityBean: LiveInfo) {
        // An item that is already reserved gets no dialog and no request.
        if (activityBean.isReserve) {
            //已预约
            return
        }
        requireActivity()
            .buildCustomDialog(R.layout.dialog_activity_inserve) { dialog ->
                txtDialogTitle.setTextStrokeWidth(1f)
                // startTime is multiplied by 1000 because the formatter takes milliseconds and the
                // bean holds seconds.
                txtDialogTitle.text = "本次活动将在MM月dd日HH:mm开始"
                    .getLocalDateFormater().format(activityBean.startTime * 1000)

                btnCancel.singleClick { dialog.dismiss() }

                btnEnsure.singleClick {
                    viewModel.reserveActivity(activityBean.id)
                        .autoDisposableDefault(this@LiveListFragment)
                        .subscribe(completableSubscriber {
                            //预约成功
                            val adapter =
                                recyclerView.adapter.getWrapAdapter<AutoRefreshAdapter<*, LiveInfo>>()
                            // The index is looked up by the same instance before its flag changes,
                            // and the changed instance is written back at that index so the
                            // adapter rebinds the row.
                            val index = adapter.indexOf(activityBean)
                            activityBean.isReserve = true
                            adapter[index] = activityBean
                            dialog.dismiss()
                            toast("恭喜你，预约成功！")
                        })
                }
            }
    }

    override fun onBtnPlayVod(activityBean: LiveInfo) {
        startActivity(VodActivity.getIntent(activityBean))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the one passed in onBtnPlayClicked.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
            return
        }
        if (data == null) {
            return
        }

        // A missing extra yields 0. When no item has the id, indexOfLast returns -1 and getOrNull
        // returns null, so nothing further runs.
        val id = data.getLongExtra("activityId", 0)
        val adapter = recyclerView.adapter.getWrapAdapter<AutoRefreshAdapter<*, LiveInfo>>()
        val index = adapter.indexOfLast { id == it.id }

        adapter.getOrNull(index)?.let { activityBean ->
            OSSModel()
                .getTimeStampInSecondSync()
                .singleOrError()
                .compose(SingleSchedulersTransformer())
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    //活动已结束
                    if (activityBean.endTime < it) {
                        // Setting state 2 and notifying only this index rebinds that single row;
                        // the item is untouched when endTime is not earlier than the server
                        // timestamp.
                        activityBean.state = 2
                        adapter.notifyItemChanged(index)
                    }
                })
        }
    }
}
