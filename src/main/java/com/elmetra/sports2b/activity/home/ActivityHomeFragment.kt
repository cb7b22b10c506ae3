/*
 * Shows a pull-to-refresh, paged list of activities under a collapsing title bar and handles the
 * row actions: live play, live reservation, replay, competitions and adverts. `refresh` and
 * `loadMore` subscribe to Singles from the view model and write the results into the adapter that
 * `autoRefreshAdapter` digs out of the status-view wrappers. A status wrapper swaps in an empty
 * view or a network-error view only while that adapter holds no rows. Every request ends the
 * refresh or load-more animation using `viewModel.hasMore`. A result from the live player can mark
 * a row's live info with state 2 once its end time is behind the server clock.
 */
package com.elmetra.sports2b.activity.home

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.TranslucentDecoration
import com.elmetra.corelab.config.AdvertBean
import com.elmetra.corelab.exception.isNetworkError
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.buildCustomDialog
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.buildEmptyView
import com.elmetra.corelab.utils.buildNetworkErrorView
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.toast
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.training.home.CustomAppBarBehavior
import com.elmetra.sports2b.activity.R
import com.elmetra.sports2b.activity.bean.ActivityBean
import com.elmetra.sports2b.activity.bean.CompetitionBean
import com.elmetra.sports2b.activity.bean.LiveInfo
import com.elmetra.sports2b.activity.lesson.SignActivity
import com.elmetra.sports2b.activity.video.live.LiveVideoActivity
import com.elmetra.sports2b.activity.video.vod.VodActivity
import com.google.android.material.appbar.AppBarLayout
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.withStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Keys passed to `withStatusView` in `initView` and later picked with `setCurrentStatusIf`.
 */
private const val STATUS_EMPTY_DATA = -3
private const val STATUS_NETWORK_ERROR = -2

/** Walks through the adapter wrappers down to the [AutoRefreshAdapter] attached to this list. */
@Suppress("UNCHECKED_CAST")
private fun <T> RecyclerView.autoRefreshAdapter(): AutoRefreshAdapter<*, T> {
    // Fails fast when no adapter is attached. The loop then follows `wrappedAdapter` and stops at
    // the first `AutoRefreshAdapter`, or at the first adapter that is not a wrapper.
    var current: RecyclerView.Adapter<*> = adapter ?: throw IllegalStateException("no adapter attached")
    while (current is AbsAdapterWrapper<*> && current !is AutoRefreshAdapter<*, *>) {
        current = current.wrappedAdapter
    }
    // The generic `T` is not checked at runtime. A null from `as?` means the chain ends in
    // something other than an `AutoRefreshAdapter`, and that case throws.
    return current as? AutoRefreshAdapter<*, T>
            ?: throw IllegalStateException("there are less than 1 ${AutoRefreshAdapter::class} instance")
}

class ActivityHomeFragment : OnlyViewModelFragment<ActivityViewModel>(), OnActivityItemHandler {

    override fun getVMClass(): Class<ActivityViewModel> = ActivityViewModel::class.java

    override fun create(): ActivityViewModel = ActivityViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_activity_home

    override fun initView() {
        offsetStatusBar(requireView().findViewById<AppBarLayout>(R.id.appBar))
        // `verticalOffset` runs from 0 when expanded to `-totalScrollRange` when collapsed, so the
        // title shrinks from 22 to 14. Halfway it is (1 - 0.5) * 8 + 14 = 18.
        requireView().findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            requireView().findViewById<TextView>(R.id.txtTitle).textSize = (1 + verticalOffset.toFloat() / appBarLayout.totalScrollRange) * 8 + 14
        })
        requireView().findViewById<Toolbar>(R.id.titleBar).apply {
            // The item is added with id `Menu.NONE` and looked up by that same id. The click
            // listener ignores which item was clicked, so any menu item opens `SignActivity`.
            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "扫一扫")
            menu.findItem(Menu.NONE).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu.findItem(Menu.NONE).setIcon(R.drawable.icon_scanning)
            setOnMenuItemClickListener {
                startActivity(Intent(requireActivity(), SignActivity::class.java))
                true
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            (layoutParams as CoordinatorLayout.LayoutParams).behavior = CustomAppBarBehavior()
            setOnRefreshListener { refresh() }
            setOnLoadMoreListener { loadMore() }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(TranslucentDecoration(20.dp2px(), false))
            // The list adapter ends up wrapped twice by status views. This is why the later code
            // unwraps it with `autoRefreshAdapter` instead of reading `adapter` directly.
            adapter = ActivityListAdapter(this@ActivityHomeFragment)
                    .withStatusView(STATUS_EMPTY_DATA to buildEmptyView(R.drawable.icon_no_activity, "暂无活动，晚点再来吧～"))
                    .withStatusView(STATUS_NETWORK_ERROR to buildNetworkErrorView { refresh() })
        }
    }

    override fun initData() {
        // Posting defers the title assignment to a later pass of the main thread's message queue,
        // after this call returns.
        requireView().findViewById<TextView>(R.id.txtTitle).post {
            requireView().findViewById<TextView>(R.id.txtTitle).text = "活动"
        }
        refresh()
    }

    private fun refresh() {
        // On a network error the error view is shown only when the list is empty, so rows already
        // on screen stay visible. `doFinally` stops the spinner on both success and failure.
        viewModel.refresh()
                .doOnError {
                    if (it.isNetworkError()) {
                        requireView().findViewById<RecyclerView>(R.id.recyclerView)
                                .getStatusWrapper().setCurrentStatusIf(STATUS_NETWORK_ERROR) {
                                    requireView().findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter<ActivityBean>().isEmpty()
                                }
                    }
                }
                .doFinally { requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshOrLoadMore(viewModel.hasMore) }
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter<ActivityBean>()
                    // Replaces the whole list. A null result is treated as an empty list, which
                    // then switches to the empty-data view.
                    adapter.refresh(it.orEmpty(), null)
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)
                            .getStatusWrapper()
                            .setCurrentStatusIf(STATUS_EMPTY_DATA) {
                                adapter.isEmpty()
                            }
                })
    }

    private fun loadMore() {
        viewModel.loadMore()
                .doOnError {
                    if (it.isNetworkError()) {
                        requireView().findViewById<RecyclerView>(R.id.recyclerView)
                                .getStatusWrapper().setCurrentStatusIf(STATUS_NETWORK_ERROR) {
                                    requireView().findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter<ActivityBean>().isEmpty()
                                }
                    }
                }
                .doFinally { requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshOrLoadMore(viewModel.hasMore) }
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter<ActivityBean>()
                    // Appends the next page to the existing rows. The empty view can still appear
                    // if both the old list and the new page are empty.
                    adapter.addAll(it.orEmpty())
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)
                            .getStatusWrapper().setCurrentStatusIf(STATUS_EMPTY_DATA) {
                                adapter.isEmpty()
                            }
                })
    }

    override fun onBtnLivePlayClicked(liveInfo: LiveInfo) {
        // Request code 1 is the code `onActivityResult` checks for.
        startActivityForResult(LiveVideoActivity.getIntent(liveInfo), 1)
    }

    override fun onBtnLiveReserveClicked(liveInfo: LiveInfo) {
        // An unreserved live asks for confirmation in a dialog. An already reserved one goes
        // through `checkLive` on its start time and opens the player only if that Completable
        // completes.
        if (!liveInfo.isReserve) {
            requireActivity().buildCustomDialog(R.layout.dialog_activity_inserve) { dialog ->
                findViewById<TextView>(R.id.txtDialogTitle).setTextStrokeWidth(1f)
                // `startTime` is multiplied by 1000 because it is stored in seconds while the
                // formatter works in milliseconds.
                findViewById<TextView>(R.id.txtDialogTitle).text = getLocalDateFormater("本次活动将在MM月dd日HH:mm开始").format(liveInfo.startTime * 1000)
                findViewById<CommonShapeButton>(R.id.btnCancel).singleClick {
                    dialog.dismiss()
                }
                findViewById<CommonShapeButton>(R.id.btnEnsure).singleClick {
                    viewModel.reserveLive(liveInfo.id)
                            .autoDisposableDefault(this@ActivityHomeFragment)
                            .subscribe(completableSubscriber {
                                // Marks the shared `liveInfo` as reserved and redraws only the
                                // first matching row, instead of reloading the list.
                                requireView().findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter<ActivityBean>().let { adapter ->
                                    liveInfo.isReserve = true
                                    adapter.indexOfFirst { it.liveInfo?.id == liveInfo.id }.also {
                                       adapter.notifyItemChanged(it)
                                    }
                                    // The dialog closes and the toast shows only after the server
                                    // accepts the reservation. On failure the dialog stays open.
                                    dialog.dismiss()
                                    toast("恭喜你，预约成功！")
                                }
                            })
                }
            }
        } else {
            // Opening the player is routed through `checkLive`. If that Completable errors, the
            // click does nothing further.
            viewModel.checkLive(liveInfo.startTime)
                    .autoDisposableDefault(this)
                    .subscribe(completableSubscriber { onBtnLivePlayClicked(liveInfo) })
        }
    }

    override fun onBtnLivePlayVod(liveInfo: LiveInfo) {
        // Without a replay URL the click is ignored.
        if (!liveInfo.getVodUrl().isNullOrEmpty()) {
            startActivity(VodActivity.getIntent(liveInfo))
        }
    }

    override fun onCompetitionItemClicked(competitionBean: CompetitionBean) {
        // Mode 0 opens the hook route with path "challenge" and any other mode with "challenge1".
        // Both pass the competition id under "bundle" inside "initParams".
        if (competitionBean.mode == 0) {
            requireActivity().open("/rn/activity/rnhook",
                    bundleOf("path" to "challenge",
                            "initParams" to bundleOf("bundle" to competitionBean.id)))
        } else {
            requireActivity().open("/rn/activity/rnhook",
                    bundleOf("path" to "challenge1",
                            "initParams" to bundleOf("bundle" to competitionBean.id)))
        }
    }

    override fun onAdvertItemClicked(advertBean: AdvertBean) {
        // The advert handles its own navigation.
        advertBean.openUrl()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one used to start LiveVideoActivity; only an OK result from it
        // updates the list.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return
        }
        if (data != null) {
            // A missing extra yields 0, which only matches a row whose live id is 0.
            val id = data.getLongExtra("activityId", 0)
            val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).autoRefreshAdapter<ActivityBean>()
            // Takes the last row with that live id. If none is found, the index is -1, `getOrNull`
            // gives null and the method returns.
            val index = adapter.indexOfLast { it.liveInfo?.id == id }
            val liveInfo = adapter.getOrNull(index)?.liveInfo ?: return
            // Compares the live's `endTime` against the server timestamp in seconds rather than
            // the device clock. When the end time is already past, the row's state is set to 2 and
            // only that row is redrawn.
            OSSModel().getTimeStampInSecondSync().singleOrError()
                    .compose(SingleSchedulersTransformer())
                    .autoDisposableDefault(this)
                    .subscribe(singleSubscriber {
                        if (liveInfo.endTime < it) {
                            liveInfo.state = 2
                            adapter.notifyItemChanged(index)
                        }
                    })
        }
    }

}
