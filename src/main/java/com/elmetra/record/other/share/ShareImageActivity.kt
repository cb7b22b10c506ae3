/*
 * Shows an image file full screen with zoom, and lets the user share it to two targets or save it
 * to the gallery through ShareViewModel. The file comes from the intent extra that open puts in.
 * The view model's shareApi is attached in onCreate and detached in onDestroy, so sharing works
 * only while the activity exists. The share buttons decode the file into a Bitmap before handing
 * it on, while saving passes the file itself.
 */
package com.elmetra.record.other.share

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.singleClick
import com.elmetra.record.R
import io.reactivex.Single
import kotlinx.android.synthetic.main.activity_share.*
import me.panpf.sketch.Sketch
import me.panpf.sketch.decode.ImageSizeCalculator
import java.io.File

class ShareImageActivity : OnlyViewModelActivity<ShareViewModel>() {

    companion object {
        fun open(context: Context, file: File) {
            context.open(Intent(context, ShareImageActivity::class.java).putExtra("file", file))
        }
    }

    /**
     * Read on first access. The cast throws if the intent carries no file extra.
     */
    private val file: File by lazy {
        intent.getSerializableExtra("file") as File
    }

    override fun create(): ShareViewModel {
        return ShareViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share
    }



    override fun statusBarDarkFont() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.shareApi.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.shareApi.detach(this)
    }

    override fun initView() {
        imgClose.singleClick {
            onBackPressed()
        }
        // The title extra is optional; when it is missing or blank, the layout's own title stays.
        val title = intent.getStringExtra("title")
        if (!title.isNullOrBlank()) {
            txtTitle.text = title
        }

        imgContent.isZoomEnabled = true
        imgContent.zoomer?.isReadMode = true
        // never pick read mode by width, whatever the image proportions
        Sketch.with(this).configuration.sizeCalculator = object : ImageSizeCalculator() {
            override fun canUseReadModeByWidth(imageWidth: Int, imageHeight: Int): Boolean {
                return false
            }
        }

        txtWx.singleClick {
            // The file is decoded inside the Single and run through SingleSchedulersTransformer.
            // The subscription is tied to this activity by autoDisposableDefault before the bitmap
            // reaches the view model.
            Single.just(file).map { BitmapFactory.decodeFile(it.absolutePath) }
                .compose(SingleSchedulersTransformer())
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    viewModel.shareToWx(it)
                })
        }


        txtFriendCircle.singleClick {
            // Same decode chain as the txtWx button; only the share target differs.
            Single.just(file).map { BitmapFactory.decodeFile(it.absolutePath) }
                .compose(SingleSchedulersTransformer())
                .autoDisposableDefault(this)
                .subscribe(singleSubscriber {
                    viewModel.shareToFriendCircle(it)
                })
        }

        txtSave.singleClick {
            // Saving starts only after WRITE_EXTERNAL_STORAGE is granted through checkPermissions.
            checkPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                viewModel.saveToGallery(file)
                    .autoDisposableDefault(this)
                    .subscribe(completableSubscriber())
            }

        }
    }

    override fun initData() {
        // Touching file here triggers the lazy read of the intent extra.
        imgContent.displayImage(file.absolutePath)
    }
}
