/*
 * Shows one in-room sport record with a chart fragment, a share action and an upload button.
 * open() packs the type name, uuid, route id and snapshot flag into the intent, and create() and
 * initView() read them back. Sharing snaps the chart, compresses the bitmap through the view model
 * and opens the share screen. The upload button's visibility follows the view model's record
 * handle, and the button steps through idle, uploading, retry and success states.
 */
package com.elmetra.record.other.detail.ui

import android.content.Context
import android.content.Intent
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.ShapeConstraintLayout
import com.elmetra.record.R
import com.elmetra.record.other.share.ShareImageActivity
import com.github.mikephil.charting.utils.Utils

class InRoomRecordDetailActivity : OnlyViewModelActivity<RecordDetailViewModel>() {
    private val chartFragment = InRoomRecordChartFragment()

    companion object {
        // The extra keys here must match the ones read in create() and initView(). requestCode
        // goes to the launch helper so the caller can get a result back.
        fun open(context: Context, typeName: String, uuid: String?, routeId: String, needSnapshot: Boolean, requestCode: Int) {
            context.open(
                Intent(context, InRoomRecordDetailActivity::class.java)
                    .putExtra("typeName", typeName)
                    .putExtra("uuid", uuid)
                    .putExtra("routeId", routeId)
                    .putExtra("needSnapshot", needSnapshot),
                requestCode
            )
        }
    }

    /**
     * Missing extras fall back to empty strings and false, so a null uuid from open() reaches the
     * view model as an empty string.
     */
    override fun create(): RecordDetailViewModel {
        return RecordDetailViewModel(
            intent.getStringExtra("routeId") ?: "",
            intent.getStringExtra("uuid") ?: "",
            intent.getBooleanExtra("needSnapshot", false)
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_record_detail_in_room

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initView() {
        val imgLeftArrow = findViewById<ImageView>(R.id.imgLeftArrow)
        imgLeftArrow.singleClick {
            onBackPressed()
        }

        val txtTitle = findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = intent.getStringExtra("typeName")
        txtTitle.setTextStrokeWidth(1f)

        val imgAction = findViewById<ImageView>(R.id.imgAction)
        imgAction.singleClick {
            share()
        }

        // Chart utilities are initialized with this context before the chart fragment is committed
        // below, so the context is set before the chart first draws.
        Utils.init(this)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, chartFragment)
            .commit()

        // Runs after the fragment transaction and sets the button's idle label and icon;
        // initData() then decides whether the button is shown.
        initUploadButton()
    }

    override fun initData() {
        viewModel
            .recordHandle
            .observe(this, Observer {
                // Upload button is shown only for records not yet uploaded
                findViewById<ShapeConstraintLayout>(R.id.btnUpload)
                    .visible(it?.recordDetailBean?.isUpload == false)
            })
    }

    /**
     * The snapshot is saved under snap/ with a 14-digit yyyyMMddHHmmss stamp, so shares made in
     * different seconds get different names. The progress dialog opens on subscribe and closes in
     * doFinally on success, error or disposal, and the subscription is bound to this activity's
     * lifecycle.
     */
    private fun share() {
        chartFragment
            .snap()
            .flatMap {
                viewModel
                    .compressBitmap(
                        "snap/运动记录${"yyyyMMddHHmmss".getLocalDateFormater().format(System.currentTimeMillis())}",
                        it,
                        null
                    )
            }
            .compose(SingleSchedulersTransformer())
            .doOnSubscribe {
                showProgressDialog()
            }
            .doFinally {
                dismissProgressDialog()
            }
            .autoDisposableDefault(this)
            .subscribe(
                singleSubscriber {
                    ShareImageActivity.open(this, it)
                }
            )
    }

    private fun initUploadButton() {
        // Spins the upload icon a full turn about its own centre every 500 ms.
        val animation = RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
            .apply {
                duration = 500
                repeatMode = Animation.INFINITE
                repeatCount = Animation.INFINITE
                // Cancelled at creation so that attaching it to the icon below does not start the
                // spin; only start() in doOnSubscribe begins it.
                cancel()
            }

        findViewById<TextView>(R.id.txtUpload).text = "上传记录"
        findViewById<ImageView>(R.id.imgUpload).setImageResource(R.drawable.icon_upload_idle)

        findViewById<ImageView>(R.id.imgUpload).animation = animation

        // Each click subscribes to a new upload. On start it shows the in-progress label and spins
        // the icon. An error stops the spin and shows the retry label with the idle icon. Success
        // shows the success label and icon, then hides the button 200 ms later.
        findViewById<ShapeConstraintLayout>(R.id.btnUpload).singleClick {
            viewModel
                .uploadGpsSportRecord()
                .doOnSubscribe {
                    findViewById<TextView>(R.id.txtUpload).text = "上传中..."
                    findViewById<ImageView>(R.id.imgUpload).setImageResource(R.drawable.icon_uploading)
                    animation.start()
                }
                .doOnError {
                    animation.cancel()
                    findViewById<TextView>(R.id.txtUpload).text = "重新上传"
                    findViewById<ImageView>(R.id.imgUpload).setImageResource(R.drawable.icon_upload_idle)
                }
                .autoDisposableDefault(this)
                .subscribe(
                    completableSubscriber {
                        animation.cancel()
                        findViewById<TextView>(R.id.txtUpload).text = "上传成功"
                        findViewById<ImageView>(R.id.imgUpload).setImageResource(R.drawable.icon_upload_success)
                        findViewById<ShapeConstraintLayout>(R.id.btnUpload).postDelayed({
                            findViewById<ShapeConstraintLayout>(R.id.btnUpload).visible(false)
                        }, 200)
                    }
                )
        }
    }
}
