/*
 * Shows a recorded route on an AMap map view, using the RecordDetailViewModel shared by the
 * hosting activity. initData zips the map's load callback with the first non-null record handle,
 * builds an AMapDelegate, frames the camera and draws the path. When the view model asks for a
 * snapshot, the first finished camera move schedules a screenshot that is cropped, compressed and
 * set as the activity result, and only then are kilometre markers drawn; otherwise markers are
 * drawn at once. snapMap captures the map again on demand once the delegate exists. The MapView's
 * lifecycle methods are called by hand from the fragment's own callbacks.
 */
package com.elmetra.record.other.detail.map

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.elmetra.amap.AMapDelegate
import com.elmetra.amap.KmMarker
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getScreenHeight
import com.elmetra.corelab.utils.getScreenWidth
import com.elmetra.corelab.utils.logImportant
import com.elmetra.record.R
import com.elmetra.record.other.detail.model.RecordHandle
import com.elmetra.record.other.detail.ui.RecordDetailViewModel
import com.gyf.immersionbar.ktx.getNavigationBarHeight
import com.gyf.immersionbar.ktx.getStatusBarHeight
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class AMap3DFragment : OnlyViewModelFragment<RecordDetailViewModel>(),
    AMap.OnMapScreenShotListener,
    AMap.OnCameraChangeListener {

    /**
     * Using the activity's store means every fragment of this activity gets the same view model
     * instance.
     */
    override fun getRealViewModelStore() = requireActivity().viewModelStore

    override fun getVMClass() = RecordDetailViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_amap_3d

    private lateinit var aMapDelegate: AMapDelegate

    override fun initView() {
        val mapView = requireView().findViewById<MapView>(R.id.mapView)
        mapView.map.setOnMapTouchListener {
            viewModel.btnLocationVisible.postValue(true)
        }
        // The delegate is only created once map and record data are both ready in initData, so a
        // request that arrives earlier is ignored.
        viewModel.moveToCenter.observe(requireActivity(), Observer {
            if (::aMapDelegate.isInitialized) {
                aMapDelegate.moveCamera()
            }
        })
    }

    /**
     * Computed once on first use. For a 1080 px wide screen where 200 dp is 600 px, left is (1080
     * - 600) / 2 = 240 and right is 1080 - 240 - 600 = 240. Bottom subtracts top and distance from
     * the usable height, so the four values leave a distance-by-distance area below the status bar
     * plus 84 dp.
     */
    private val bounds by lazy {
        val distance = dp2px(200)
        val left = (getScreenWidth() - distance) / 2
        val top =
            getStatusBarHeight() + dp2px(44) + dp2px(
                40
            )
        val right = getScreenWidth() - left - distance
        val bottom =
            getScreenHeight() - getNavigationBarHeight() - top - distance
        Rect(left, top, right, bottom)
    }

    override fun initData() {
        val mapView = requireView().findViewById<MapView>(R.id.mapView)
        val map = mapView.map

        // UI settings are applied as soon as the Single is subscribed, and it emits only once the
        // map reports it has loaded.
        Single.create<Unit> {
            with(map.uiSettings) {
                isZoomControlsEnabled = false
                logoPosition = 1
            }
            map.setOnMapLoadedListener {
                it.onSuccess(Unit)
            }
        }
            .zipWith(
                Single.create<RecordHandle> { emitter ->
                    viewModel.recordHandle.observe(requireActivity(), Observer {
                        // Null handles are skipped. After the first success a Single emitter
                        // ignores further values, so later record updates do not rebuild the map.
                        if (it != null) {
                            emitter.onSuccess(it)
                        }
                    })
                },
                BiFunction<Unit, RecordHandle, RecordHandle> { _, t2 -> t2 }
            )
            .autoDisposableDefault(requireActivity())
            .subscribe(singleSubscriber { mapData ->
                //1. 初始化坐标和公里点
                val recordInfo = mapData.recordDetailBean.summaryInfo
                val latLngs = mapData.latLngBeans
                // Kilometre markers are numbered from 1, in the order of the per-km list.
                val kmMarkers = mapData.recordDetailBean.perKmInfoBeen.mapIndexed { index, it ->
                    KmMarker(index + 1, LatLng(it.lng, it.lat))
                }

                //2. AMapDelegate里，地图边距配置
                aMapDelegate = AMapDelegate(
                    map,
                    latLngs,
                    kmMarkers,
                    recordInfo.distance.toFloat(),
                    recordInfo.duration.toLong()
                )

                aMapDelegate.moveCamera(bounds)
                aMapDelegate.drawPath()

                // With a snapshot pending, markers are held back until after the screenshot, so
                // the captured image shows only the path.
                if (viewModel.needSnapshot) {
                    map.setOnCameraChangeListener(this@AMap3DFragment)
                } else {
                    aMapDelegate.drawKmMarker()
                }
            })
    }

    override fun onMapScreenShot(p0: Bitmap, p1: Int) {
        // Only a callback with status 1 produces a result; any other status leaves the activity
        // result unset and no markers are drawn.
        if (p1 == 1) {
            // A copy is inset so the lazily cached bounds stay unchanged; the negative inset grows
            // the area by 20 dp on every side.
            val bitmapRect = Rect(bounds).apply {
                inset(dp2px(-20), dp2px(-20))
            }
            viewModel.compressBitmap(p0, bitmapRect)
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    //保存文件路径，将路径设置为result返回
                    requireActivity().setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("routeId", viewModel.routeId).putExtra("uuid", viewModel.uuid)
                            .putExtra("thumbUrl", it)
                    )
                    aMapDelegate.drawKmMarker()
                })
        }
    }

    override fun onMapScreenShot(p0: Bitmap) {

    }

    override fun onCameraChange(p0: CameraPosition) {
    }

    //镜头变化，截图之前加上位置调整，调整地图位置
    override fun onCameraChangeFinish(p0: CameraPosition) {
        //地图加载完成之后不需要再监听镜头变化
        requireView().findViewById<MapView>(R.id.mapView)?.map?.setOnCameraChangeListener(null)

        // The listener is cleared first so this runs for a single camera move; the capture then
        // waits one second.
        requireView().findViewById<MapView>(R.id.mapView).postDelayed(
            {
                if (requireView().findViewById<MapView>(R.id.mapView) != null) {
                    val mapView = requireView().findViewById<MapView>(R.id.mapView)
                    mapView.map.getMapScreenShot(this)
                }
            },
            1000
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        requireView().findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<MapView>(R.id.mapView).onDestroy()
    }

    /**
     * Fails straight away when initData has not yet built the delegate.
     */
    fun snapMap(): Single<Bitmap> = Single.create<Bitmap> {
        if (!::aMapDelegate.isInitialized) {
            it.onError(IllegalStateException("地图绘制失败"))
            return@create
        }
        val mapView = requireView().findViewById<MapView>(R.id.mapView)
        val map = mapView.map
        // The capture is queued to run after two seconds as a fallback; if a camera move finishes
        // first, the queued run is removed and the capture happens at once.
        val start = Runnable {
            map.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                override fun onMapScreenShot(bitmap: Bitmap) {
                    "地图截图成功：无状态".logImportant(AMap3DFragment::class.java.simpleName)
                }

                // Only the variant with a status resolves the Single; the single-argument variant
                // just logs.
                override fun onMapScreenShot(bitmap: Bitmap, i: Int) {
                    it.onSuccess(bitmap)
                    "地图截图成功".logImportant(AMap3DFragment::class.java.simpleName)
                }
            })
        }
        requireView().findViewById<MapView>(R.id.mapView).postDelayed(start, 2000)

        // This replaces any camera listener already set on the map, including the fragment's own
        // snapshot listener.
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {
                "地图位置变化".logImportant(AMap3DFragment::class.java.simpleName)
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                "地图重新定位完成".logImportant(AMap3DFragment::class.java.simpleName)
                requireView().findViewById<MapView>(R.id.mapView)?.removeCallbacks(start)

                start.run()
            }
        })
        // Moving the camera is what leads to onCameraChangeFinish above and so to the early
        // capture.
        aMapDelegate.moveCamera()
    }
}
