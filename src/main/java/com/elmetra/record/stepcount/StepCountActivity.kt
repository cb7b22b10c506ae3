/*
 * Shows the user's step-count records as a paged list with pull-to-refresh and load-more, with
 * data coming from StepCountViewModel. initData starts the refresh layout's auto refresh, whose
 * listener calls refresh(). refresh() replaces the adapter contents and loadMore() appends to
 * them, and both then end the refresh layout's animation based on viewModel.hasMore. When the list
 * ends up empty, the recycler shows one of two status views, chosen by whether UserProvider
 * reports a data source. A banner above the list describes the current step source, and a
 * RESULT_OK return from another screen reloads the list and posts an EventBus message.
 */
package com.elmetra.record.stepcount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.elmetra.corelab.TranslucentDecoration
import com.elmetra.corelab.mvvm.BindingModelActivity
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.finishRefreshOrLoadMore
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.record.R
import com.elmetra.record.databinding.ActivityStepCountBinding
import com.elmetra.record.stepcount.source.SelectDataSourceActivity
import com.elmetra.share.MiniProgramLauncher
import com.elmetra.share.WXApi
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getStatusWrapper
import com.iyao.recyclerviewhelper.adapter.withStatusView
import kotlinx.android.synthetic.main.activity_step_count.*
import org.greenrobot.eventbus.EventBus

class StepCountActivity : BindingModelActivity<ActivityStepCountBinding, StepCountViewModel>() {

    private val adapter = StepCountAdapter()
    private val programLauncher by lazy { MiniProgramLauncher() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached here and detached in onDestroy, so the launcher is bound to this activity for
        // its whole lifetime.
        programLauncher.attach(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        programLauncher.detach(this)
        super.onDestroy()
    }

    override fun create(): StepCountViewModel {
        return StepCountViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_step_count
    }

    override fun initView() {
        imgLeftArrow.singleClick { onBackPressed() }
        txtTitle.text = "步数"

        txtAction.text = "选择步数来源"
        // Clears any compound drawables on the action text so only the label shows.
        txtAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        txtAction.setTextColor(ContextCompat.getColor(txtAction.context, R.color.rgb7a7a7a))
        txtAction.textSize = 13f
        txtAction.singleClick { SelectDataSourceActivity.open(this) }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(TranslucentDecoration(dp2px(10), true))

            // -2：空列表视图，-3：未选择数据源视图
            adapter = this@StepCountActivity.adapter
                .withStatusView(
                    -2 to CacheViewHolder(
                        layoutInflater.inflate(R.layout.layout_empty_record_list, recyclerView, false)
                    )
                )
                .withStatusView(-3 to buildNoDataSourceView())
        }

        refreshLayout.apply {
            // Pull-down and pull-up gestures route to refresh() and loadMore(), which both end the
            // layout's animation when their request terminates.
            setOnRefreshListener { refresh() }
            setOnLoadMoreListener { loadMore() }
        }
    }

    override fun initData() {
        // Starts the refresh animation, which fires the refresh listener and so calls refresh().
        // The WeChat sync callback also calls this to reload the list.
        refreshLayout.autoRefresh()
    }

    private fun refresh() {
        viewModel.refresh()
            .doFinally {
                // doFinally runs on success, error or disposal, so the header always stops.
                // hasMore decides whether further load-more is allowed.
                refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore)
            }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { list ->
                refreshTips()
                // Tips are rebuilt first because the source may have changed since the last load.
                // The whole list is then replaced, not appended.
                adapter.refresh(list, null)

                // A status view is applied only when the adapter is empty. For example, zero rows
                // with a data source set shows -2 (empty list), and with none it shows -3 (choose
                // a source).
                recyclerView.getStatusWrapper().setCurrentStatusIf(
                    if (UserProvider.hasDataSource()) -2 else -3
                ) {
                    adapter.isEmpty()
                }
            })
    }

    private fun loadMore() {
        viewModel.loadMore()
            .doFinally {
                refreshLayout.finishRefreshOrLoadMore(viewModel.hasMore)
            }
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { list ->
                adapter.addAll(list)

                // Same check as refresh(), since the list can still be empty after an empty page
                // is appended.
                recyclerView.getStatusWrapper().setCurrentStatusIf(
                    if (UserProvider.hasDataSource()) -2 else -3
                ) {
                    adapter.isEmpty()
                }
            })
    }

    /**
     * Builds the -3 status view, whose button opens source selection just like the title bar
     * action.
     */
    private fun buildNoDataSourceView(): CacheViewHolder {
        val rootView = layoutInflater.inflate(
            R.layout.layout_no_data_source, recyclerView, false
        )
        val btnChooseSource = rootView.findViewById<CommonShapeButton>(R.id.btnChooseSource)

        btnChooseSource.singleClick {
            SelectDataSourceActivity.open(this)
        }

        return CacheViewHolder(rootView)
    }

    /**
     * Sets the banner's text and click behaviour from UserProvider.stepDataSource, and hides the
     * banner for any unlisted value.
     */
    private fun refreshTips() {
        txtSyncStepCount.apply {
            when (UserProvider.stepDataSource) {
                2 -> {
                    // 微信运动
                    visible(true)
                    text = "步数来源为微信运动，点击前往微信同步步数>>"
                    setOnClickListener {
                        programLauncher.launchHome(object : WXApi.Callback {
                            override fun onSuccess() {
                                // Only a successful return from WeChat tells other screens through
                                // EventBus and reloads the list via initData. Failure and cancel
                                // do nothing.
                                EventBus.getDefault().post("同步步数完成")
                                initData()
                            }

                            override fun onFailed(errCode: Int) {
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                }
                1 -> {
                    // 智能装备
                    visible(true)
                    text = "步数来源为智能装备，请日常佩戴并及时打开APP同步步数"
                    // Removes a listener left by an earlier refresh under another source, since
                    // the same view is reused.
                    setOnClickListener(null)
                }
                3 -> {
                    // 苹果健康（目前暂未提供此数据源，故需要跳转到选择数据源页面进行数据源变更）
                    visible(true)
                    text = "您此前选择的步数来源为苹果健康，安卓不支持此来源，点击重新选择步数来源"
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow, 0)
                    setOnClickListener {
                        SelectDataSourceActivity.open(context)
                    }
                }
                else -> {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any request code is accepted. A successful result reloads the list and broadcasts that
        // the data source was switched.
        if (resultCode == Activity.RESULT_OK) {
            refresh()
            EventBus.getDefault().post("切换数据源")
        }
    }
}
