/*
 * Shows a member's body-trend screen as a RecyclerView of four line-chart items (weight, body-fat
 * rate, BMI and muscle) served by BodyDataChartsAdapter. initData loads the first page of records
 * and hands that same list to every chart. The fragment is itself the (ScaleChartGestureHandler,
 * Int) callback given to the adapter. When a chart asks for more, invoke makes the view model load
 * the next page for that chart index, and the result goes back through loadMoreIndex.
 */
package com.elmetra.devices.scale.record.chart

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.TranslucentDecoration
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.record.ScaleChartGestureHandler
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.getStatusBarHeight
import com.iyao.recyclerviewhelper.adapter.AbsAdapterWrapper
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 身体趋势列表
 */
class BodyDataFragment : OnlyViewModelFragment<BodyDataViewModel>(), (ScaleChartGestureHandler, Int) -> Unit {

    override fun getVMClass(): Class<BodyDataViewModel> = BodyDataViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_body_data

    override fun create(): BodyDataViewModel {
        // Missing arguments fall back to an empty ScaleMemberBean rather than failing, so the view
        // model always gets a member.
        val member = arguments?.getParcelable<ScaleMemberBean>("member") ?: ScaleMemberBean()
        return BodyDataViewModel(member)
    }

    override fun initView() {
        with(ImmersionBar.with(requireActivity())) {
            statusBarDarkFont(true, 0.2f)
            init()
        }

        requireView().findViewById<TextView>(R.id.txtTitle).text = "身体趋势"

        requireView().findViewById<Toolbar>(R.id.titleBar).apply {
            setNavigationIcon(R.drawable.icon_left_arrow_black)
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            // Adds the status-bar height to the top padding so the toolbar content sits below the
            // status bar; onDestroyView switches the status-bar text back to light.
            setPadding(paddingLeft, getStatusBarHeight(), paddingRight, paddingBottom)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            addItemDecoration(TranslucentDecoration(dp2px(10), true))

            // Passing this fragment as the adapter's callback is what routes each chart's load
            // request into invoke.
            val adapter = BodyDataChartsAdapter(this@BodyDataFragment).apply {
                add(WeightDataItem())
                add(BodyfatRateDataItem())
                add(BMIDataItem())
                add(MuscleDataItem())
            }
            setAdapter(adapter)

        }

        //设置不需要下拉
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            // Paging is driven by the charts through invoke, not by this layout.
            isEnableRefresh = false
            isEnableLoadMore = false
        }



    }

    override fun initData() {
        // Page 1 is shared by all charts, so each of the four indices is refreshed with the same
        // list.
        viewModel.refreshRecordList().autoDisposableDefault(this).subscribe(singleSubscriber {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .requireAdapter<BodyDataChartsAdapter>().apply {
                        refreshIndex(0, it)
                        refreshIndex(1, it)
                        refreshIndex(2, it)
                        refreshIndex(3, it)
                    }
        })
    }

    override fun invoke(handler: ScaleChartGestureHandler, index: Int) {
        // doFinally clears handler.isLoading on error as well as on success, so the chart can ask
        // again. The index must be 0 to 3, because the view model keeps one page counter per
        // chart.
        viewModel.loadRecords(index).doFinally {
            handler.isLoading = false
        }.autoDisposableDefault(this).subscribe(singleSubscriber {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .requireAdapter<BodyDataChartsAdapter>()
                    .loadMoreIndex(index, it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        with(ImmersionBar.with(requireActivity())) {
            statusBarDarkFont(false)
            init()
        }
    }

}
