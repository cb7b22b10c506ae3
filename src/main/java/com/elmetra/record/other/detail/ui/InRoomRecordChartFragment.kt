/*
 * initView must run before any data arrives, since it inflates the header into layoutHeader and
 * wires the panel grid and the chart list. initData then asks the shared view model for the
 * record, and bind spreads the returned RecordHandle over three places: the header's bindable
 * variable, the panel adapter and the chart adapter. The view model comes from the activity's
 * store, so this page works on the same loaded record as anything else using that activity's
 * RecordDetailViewModel. snap() reads layoutContent only, at whatever size it has been laid out.
 */
package com.elmetra.record.other.detail.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.record.R
import com.elmetra.record.databinding.FragmentRecordDetailChartInRoomBinding
import com.elmetra.record.databinding.IncludeInRoomSportBinding
import com.elmetra.record.other.detail.model.RecordHandle
import com.elmetra.record.other.detail.viewmodel.CadenceChartItemImpl
import com.elmetra.record.other.detail.viewmodel.ChartItemBridge
import com.elmetra.record.other.detail.viewmodel.HeartChartItemImpl
import com.elmetra.record.other.detail.viewmodel.HeartRateHistogramBridge
import com.elmetra.record.other.detail.viewmodel.SportsDataPanelAdapter
import com.elmetra.record.other.detail.viewmodel.SportsDetailToHeader
import com.elmetra.record.other.detail.viewmodel.StrideChartItemImpl
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The page of an indoor record's detail: the indoor header with the data panel, then the charts
 * (no map, so no pace splits or elevation). It loads the record through the activity's view model,
 * and snap() draws the whole page for sharing.
 */
class InRoomRecordChartFragment : BindingModelFragment<FragmentRecordDetailChartInRoomBinding, RecordDetailViewModel>() {

    /**
     * Scoping to the activity means this fragment and the activity get the same
     * RecordDetailViewModel instance.
     */
    override fun getRealViewModelStore() = requireActivity().viewModelStore

    override fun getVMClass() = RecordDetailViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_record_detail_chart_in_room

    private val panelAdapter = SportsDataPanelAdapter()
    private val chartAdapter = ChartAdapter()
    /**
     * Set in initView; bind relies on it, so a record arriving before initView would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var headerBinding: IncludeInRoomSportBinding

    override fun initView() {
        // attachToRoot true adds the header straight into layoutHeader.
        headerBinding = IncludeInRoomSportBinding.inflate(layoutInflater, binding.layoutHeader, true)
        // Three columns: seven panel entries fill two full rows and one cell of a third.
        headerBinding.panelData.layoutManager = GridLayoutManager(requireContext(), 3)
        headerBinding.panelData.addItemDecoration(DataPanelDecoration())
        headerBinding.panelData.adapter = panelAdapter

        binding.recyclerViewCharts.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewCharts.adapter = chartAdapter
    }

    override fun initData() {
        viewModel.loadRecordDetail()
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { bind(it) })
    }

    private fun bind(handle: RecordHandle) {
        val header = SportsDetailToHeader(handle)
        headerBinding.header = header
        panelAdapter.refresh(header.getPanelData(), null)
        // Candidates are built in a fixed order (heart-rate line, heart-rate histogram, cadence,
        // stride) and filtering keeps that order; if only cadence reports getShow() true, the list
        // holds that single chart.
        chartAdapter.refresh(listOf<ChartItemBridge>(
            HeartChartItemImpl(handle.heartRateHandle),
            HeartRateHistogramBridge(handle.heartRateHandle),
            CadenceChartItemImpl(handle.cadenceHandle),
            StrideChartItemImpl(handle.strideHandle)
        ).filter { it.getShow() }, null)
    }

    /**
     * Draws the whole page content into a new bitmap, on the main thread since it draws views.
     */
    fun snap(): Single<Bitmap> = Single.fromCallable {
        // Needs a laid-out view: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        val content = binding.layoutContent
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 4000 page allocates about 17 MB.
        Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888).also {
            // The Canvas writes into the new bitmap, so the view's pixels land there rather than
            // on screen.
            content.draw(Canvas(it))
        }
    }.subscribeOn(AndroidSchedulers.mainThread())
}
