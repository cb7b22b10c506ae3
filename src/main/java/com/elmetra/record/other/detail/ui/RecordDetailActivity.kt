/*
 * Shows one recorded route as a map fragment above a chart fragment, with a view model built from
 * the launch intent's extras. LiveData from the view model shows or hides the upload and location
 * buttons and switches the title bar style. Sharing captures both fragments, merges the captures
 * into one bitmap, compresses it through the view model and opens the share screen with the
 * result. Uploading runs a completable from the view model and changes the button's label, icon
 * and spin at subscribe, error and success.
 */
package com.elmetra.record.other.detail.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.lifecycle.Observer

import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.record.R
import com.elmetra.record.other.detail.map.AMap3DFragment
import com.elmetra.record.other.share.ShareImageActivity
import com.gyf.immersionbar.ktx.statusBarHeight

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import kotlinx.android.synthetic.main.activity_record_detail.*

class RecordDetailActivity : OnlyViewModelActivity<RecordDetailViewModel>() {


    override fun getLayoutId() = R.layout.activity_record_detail

    // Missing routeId or uuid extras become empty strings, and needSnapshot is true when the extra
    // is absent.
    override fun create() = RecordDetailViewModel(intent.getStringExtra("routeId") ?: "", intent.getStringExtra("uuid")
            ?: "", intent.getBooleanExtra("needSnapshot", true))


    // Created with the activity, so the instances placed in the containers are the same ones later
    // asked for snapshots in snapOutRoom.
    private val mapFragment = AMap3DFragment()
    private val chartFragment = RecordChartFragment()

    override fun initView() {
        txtTitle.text = intent.getStringExtra("typeName") ?: "跑步"
        btnBack.singleClick { onBackPressed() }
        btnAction.singleClick { share() }
        btnLocation.singleClick { viewModel.moveCamera() }

        initUploadButton()

        // Both fragments go in one transaction, and the commit is skipped when the fragment
        // manager has already saved state.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.mapContainer, mapFragment)
            replace(R.id.fragmentContainer, chartFragment)
        }.run { if (!supportFragmentManager.isStateSaved) commitAllowingStateLoss() }
    }

    override fun initData() {
        viewModel.recordHandle.observe(this, Observer {
            // The button shows only when a record is loaded and its isUpload flag is false. A null
            // handle or null bean hides it.
            btnUpload.visible(it?.recordDetailBean?.isUpload == false)
        })

        viewModel.btnLocationVisible.observe(this, Observer {
            btnLocation.visible(it)
        })

        viewModel.titleVisible.observe(this, Observer {
            txtTitle.visible(it)
            titleBar.setBackgroundColor(if (it) Color.WHITE else Color.TRANSPARENT)
        })
    }

    private fun share() {
        // The progress dialog stays up through capture, merge and compression. The file name is a
        // fixed prefix plus the current time formatted to the second.
        snapOutRoom()
                .flatMap { viewModel.compressBitmap("snap/运动记录${getLocalDateFormater("yyyyMMddHHmmss").format(System.currentTimeMillis())}"
                        , it, null)
                }
                .compose(SingleSchedulersTransformer())
                .doOnSubscribe { showProgressDialog() }
                .doFinally { dismissProgressDialog() }
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    ShareImageActivity.open(this, it)
                })

    }

    private fun snapOutRoom(): Single<Bitmap> {

        // t1 is the chart capture and t2 the map capture. The merge runs only if both captures
        // succeed.
        return chartFragment.snap().zipWith(mapFragment.snapMap(), BiFunction { t1, t2 ->
            logImportant("正在整合截图", javaClass.simpleName)

            // 状态栏加标题栏的高度
            val h1 = statusBarHeight + dp2px(44)
            val w = t1.width
            // The output leaves out the status bar and title bar strip. For example, a 2000px
            // chart capture with h1 of 200px gives an 1800px tall result, so the chart capture
            // must be taller than h1 or createBitmap fails.
            val h = t1.height - h1

            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // The map slice goes into the top 300dp first. The chart slice is then copied at the
            // same size over the whole bitmap, so it draws over the map wherever its pixels are
            // not transparent.
            val c = Canvas(bitmap)
            c.drawColor(Color.WHITE)
            // 地图截图绘制在顶部 300dp 区域
            c.drawBitmap(t2,
                    Rect(0, h1, bitmap.width, h1 + dp2px(300)),
                    Rect(0, 0, bitmap.width, dp2px(300)),
                    paint
            )
            // 图表截图绘制在标题栏高度以下
            c.drawBitmap(t1,
                    Rect(0, h1, bitmap.width, t1.height),
                    Rect(0, 0, bitmap.width, bitmap.height), paint)

            // Both captures are recycled here, so neither can be used after the merge.
            t1.recycle()
            t2.recycle()
            logImportant("截图完成", javaClass.simpleName)

            bitmap
        })

    }

    /**
     * 初始化上传按钮
     */
    private fun initUploadButton() {
        // Spins about its own centre, one turn every 500 ms, until the error or success handler
        // cancels it.
        val rotateAnimation = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 500
        rotateAnimation.repeatMode = Animation.INFINITE
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.cancel()
        txtUpload.text = "上传记录"
        imgUpload.setImageResource(R.drawable.icon_upload_idle)
        imgUpload.animation = rotateAnimation

        btnUpload.singleClick {
            // Each tap subscribes again, and only these callbacks change the label and icon
            // between uploading, retry and success.
            viewModel.uploadGpsSportRecord().doOnSubscribe {
                txtUpload.text = "上传中..."
                imgUpload.setImageResource(R.drawable.icon_uploading)
                rotateAnimation.start()
            }.doOnError {
                rotateAnimation.cancel()
                txtUpload.text = "重新上传"
                imgUpload.setImageResource(R.drawable.icon_upload_idle)
            }.autoDisposableDefault(this)
                    .subscribe(completableSubscriber {
                        rotateAnimation.cancel()
                        txtUpload.text = "上传成功"
                        imgUpload.setImageResource(R.drawable.icon_upload_success)
                        // The button is hidden 200 ms after success, after the success label and
                        // icon are set.
                        btnUpload.postDelayed({ btnUpload.visible(false) }, 200)
                    })
        }
    }


    companion object {
        /**
         * @param routeId 后台下发的路径唯一标志
         * @param uuid    本地路径的唯一标志
         */
        fun open(context: Context, typeName: String, uuid: String?, routeId: String, needSnapshot: Boolean, requestCode: Int) {
            // uuid may be null. create() then reads it back as an empty string.
            val intent = Intent(context, RecordDetailActivity::class.java)
                    .putExtra("typeName", typeName)
                    .putExtra("uuid", uuid)
                    .putExtra("routeId", routeId)
                    .putExtra("needSnapshot", needSnapshot)
            context.open(intent, requestCode)
        }
    }
}
