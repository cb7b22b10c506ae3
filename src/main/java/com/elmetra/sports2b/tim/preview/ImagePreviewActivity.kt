/*
 * Shows image URLs from an Intent as a horizontal, one-page-at-a-time list and lets a long-press
 * save the shown image to the gallery. open packs the URL list and start index as extras, and
 * initView reads them back into the adapter. onCreateContextMenu stores the pressed image's
 * position as the menu item's group id. onContextItemSelected reads that id to pick the URL to
 * download, copy and register.
 */
package com.elmetra.sports2b.tim.preview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.bumptech.glide.Glide
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.getPictureFilePath
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.requireInt
import com.elmetra.corelab.utils.savePictureToGallery
import com.elmetra.corelab.utils.toast
import com.elmetra.sports2b.tim.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import io.reactivex.Single
import kotlinx.android.synthetic.main.fragment_image_preview.*

class ImagePreviewActivity : BaseActivity() {
    companion object {
        /**
         * The "images" and "index" keys must match the ones initView reads.
         */
        fun open(context: Context, images: ArrayList<String>, index: Int) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
                    .putStringArrayListExtra("images", images)
                    .putExtra("index", index)
            context.open(intent)
        }
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ImagePreviewAdapter(this)
        // A missing images extra becomes an empty list, so the pager just shows nothing.
        adapter.refresh(this.intent.getStringArrayListExtra("images") ?: emptyList(), null)
        recyclerView.adapter = adapter
        // Makes each fling settle on exactly one image.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.scrollToPosition(intent.requireInt("index", 0))
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_image_preview

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        val adapter = recyclerView.requireAdapter<AutoRefreshAdapter<*, String>>()
        // Converts the view's position in the outer adapter to the image adapter's position.
        // Anything outside 0 until itemCount becomes null, and then no menu item is added.
        val position = recyclerView.requireAdapter().getWrappedPosition(adapter, recyclerView.getChildAdapterPosition(v))
                .takeIf { it in 0 until adapter.itemCount }
        position?.run {
            // The group id carries the image position. Item id and order both take the current
            // menu size.
            menu.add(this, menu.size(), menu.size(), "保存到相册")
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The save runs only inside the checkPermissions callback for both storage permissions.
        checkPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // groupId is the image index set in onCreateContextMenu, used to fetch the URL.
            Single.just(recyclerView.requireAdapter<AutoRefreshAdapter<*, String>>().get(item.groupId))
                    .map { url ->
                        Glide.with(this)
                                .download(url)
                                .submit()
                                .get()
                    }.map {
                        // 在相册中创建文件
                        val outFile = getPictureFilePath("消息图片-${System.currentTimeMillis() / 1000}." + it.extension)
                        // The name uses whole seconds, so two saves in the same second target the
                        // same file. Creating the folders and the file first, then copying with
                        // overwrite, replaces it.
                        outFile.parentFile.mkdirs()
                        outFile.createNewFile()
                        it.copyTo(outFile, overwrite = true, bufferSize = 4096)
                        // Registers the copy with the gallery, then hands the file on for the
                        // toast with its path.
                        outFile.savePictureToGallery()
                        outFile
                    }
                    .compose(SingleSchedulersTransformer())
                    .autoDisposableDefault(this)
                    .subscribe(singleSubscriber { f ->
                        toast("已保存到相册 ${f.absolutePath}")
                    })
        }
        // Returns true at once, before permission is granted or the download finishes.
        return true
    }

    override fun statusBarDarkFont() = false
}
