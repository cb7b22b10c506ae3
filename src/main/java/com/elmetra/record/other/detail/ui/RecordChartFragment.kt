/*
 * Builds the record detail sheet in two steps: initView inflates the header and pace cards into
 * their containers and wires three adapters, then initData asks the shared view model for the
 * record and bind spreads that one RecordHandle over them. The header grid, the pace card with its
 * split list, and the chart list all read from the handle, while the scroll position only writes
 * titleVisible back to the view model. initView has to run before bind, because bind writes into
 * the two bindings that initView inflates.
 */
package com.elmetra.record.other.detail.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elmetra.corelab.mvvm.BindingModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.record.R
import com.elmetra.record.databinding.CardHeaderPanelBinding
import com.elmetra.record.databinding.FragmentRecordDetailChartsBinding
import com.elmetra.record.databinding.HeaderSportsPaceBinding
import com.elmetra.record.other.detail.model.RecordHandle
import com.elmetra.record.other.detail.viewmodel.CadenceChartItemImpl
import com.elmetra.record.other.detail.viewmodel.ChartItemBridge
import com.elmetra.record.other.detail.viewmodel.ElevationChartItemImpl
import com.elmetra.record.other.detail.viewmodel.HeartChartItemImpl
import com.elmetra.record.other.detail.viewmodel.HeartRateHistogramBridge
import com.elmetra.record.other.detail.viewmodel.SportsDataPanelAdapter
import com.elmetra.record.other.detail.viewmodel.SportsDetailToHeader
import com.elmetra.record.other.detail.viewmodel.StrideChartItemImpl
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The sheet of an outdoor record's detail that scrolls over the map: the header card with the data
 * panel, the pace card and the charts. It loads the record through the activity's view model (the
 * map fragment waits for the same record), shows the title once the sheet covers the map, and
 * snap() draws the whole sheet for sharing.
 */
class RecordChartFragment : BindingModelFragment<FragmentRecordDetailChartsBinding, RecordDetailViewModel>() {

    /**
     * Using the activity's store means every fragment of this activity that asks for
     * RecordDetailViewModel gets the same instance, so titleVisible and the loaded record live on
     * that one object.
     */
    override fun getRealViewModelStore() = requireActivity().viewModelStore

    override fun getVMClass() = RecordDetailViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_record_detail_charts

    private val panelAdapter = SportsDataPanelAdapter()
    private val paceAdapter = PaceAdapter()
    private val chartAdapter = ChartAdapter()
    /**
     * Both bindings are set in initView and written by bind, so a record delivered before initView
     * would hit an uninitialised lateinit.
     */
    private lateinit var headerBinding: CardHeaderPanelBinding
    private lateinit var paceBinding: HeaderSportsPaceBinding

    override fun initView() {
        // The map lies under this sheet, so the root must not take the touches above the content.
        requireView().isClickable = false

        // The card is inflated straight into layoutHeader (attach is true); the returned binding
        // is kept only to reach its views later.
        headerBinding = CardHeaderPanelBinding.inflate(layoutInflater, binding.layoutHeader, true)
        // Three cells per row: a panel of seven values takes three rows, and the last row holds
        // one value.
        headerBinding.panelData.layoutManager = GridLayoutManager(requireContext(), 3)
        headerBinding.panelData.addItemDecoration(DataPanelDecoration())
        headerBinding.panelData.adapter = panelAdapter

        paceBinding = HeaderSportsPaceBinding.inflate(layoutInflater, binding.layoutPace, true)
        binding.recyclerViewPace.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewPace.adapter = paceAdapter

        binding.recyclerViewCharts.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewCharts.adapter = chartAdapter

        // The title bar turns solid once the content has scrolled up over the 300dp map window.
        binding.scrollView.onScrollListener = { _, _, scrollY, _, _ ->
            val covered = scrollY >= dp2px(300) - dp2px(44)
            if (viewModel.titleVisible.value != covered) viewModel.titleVisible.value = covered
        }
    }

    override fun initData() {
        viewModel.loadRecordDetail()
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber { bind(it) })
    }

    /**
     * Runs on the record loaded in initData; the header's panel values, the pace data and the
     * chart items all come from this one handle.
     */
    private fun bind(handle: RecordHandle) {
        val header = SportsDetailToHeader(handle)
        headerBinding.header = header
        panelAdapter.refresh(header.getPanelData(), null)

        val paceHandle = handle.paceHandle
        headerBinding.speedView.setMinMaxPace(paceHandle.minPaceStr, paceHandle.maxPaceStr)
        // Records too short for splits show no pace card.
        val paceVisibility = if (paceHandle.isValid) View.VISIBLE else View.GONE
        // The pace header container and the split list hide together, so no empty header is left
        // above an empty list.
        binding.layoutPace.visibility = paceVisibility
        binding.recyclerViewPace.visibility = paceVisibility
        paceBinding.marathonTime = paceHandle.marathonTime
        paceBinding.halfMarathonTime = paceHandle.halfMarathonTime
        paceAdapter.refresh(paceHandle.paces, null)

        // The heart rate handle feeds two cards, the line chart and the zone histogram. List order
        // is card order, and only items whose getShow() is true pass the filter, so a record
        // without cadence, for example, simply has one card fewer.
        chartAdapter.refresh(listOf<ChartItemBridge>(
            HeartChartItemImpl(handle.heartRateHandle),
            HeartRateHistogramBridge(handle.heartRateHandle),
            CadenceChartItemImpl(handle.cadenceHandle),
            StrideChartItemImpl(handle.strideHandle),
            ElevationChartItemImpl(handle.elevationHandle)
        ).filter { it.getShow() }, null)
    }

    /**
     * Draws the whole scrolling content, map window included, into a new bitmap. It runs on the
     * main thread whatever scheduler the caller subscribes on, since it draws views.
     */
    fun snap(): Single<Bitmap> = Single.fromCallable {
        val content = binding.layoutContent
        // Bitmap.createBitmap throws on a zero width or height, so a sheet that is not laid out
        // yet makes the Single fail. At ARGB_8888 each pixel takes 4 bytes, so a 1080 x 5000 px
        // sheet needs about 21.6 MB.
        Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888).also {
            content.draw(Canvas(it))
        }
    }.subscribeOn(AndroidSchedulers.mainThread())
}
