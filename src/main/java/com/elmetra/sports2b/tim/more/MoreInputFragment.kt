/*
 * Shows the chat's more-input panel as a paged grid with a picture entry and a capture entry, and
 * sends the chosen image as a chat message. initView builds the grid and registers this fragment
 * as the adapter's click handler. A click hides the panels through the shared ChatViewModel, then
 * asks the gallery for a picture or a camera shot inside checkPermissions. The gallery's result
 * comes back through onActivityResult, which sends the file path as an image message.
 */
package com.elmetra.sports2b.tim.more

import android.Manifest
import android.content.Intent
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.mvvm.OnlyViewModelFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.checkPermissions
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getFilePath
import com.elmetra.corelab.utils.SystemGallery
import com.elmetra.sports2b.tim.R
import com.elmetra.sports2b.tim.chat.ChatViewModel
import com.elmetra.sports2b.tim.face.ViewPagerDecoration
import com.elmetra.sports2b.tim.widget.viewpager.PagerGridLayoutManager
import com.elmetra.sports2b.tim.widget.viewpager.PagerGridSnapHelper

class MoreInputFragment : OnlyViewModelFragment<ChatViewModel>(), OnMoreInputItemClickHandler {


    /**
     * Created on first use, so a result that arrives before any click also builds the gallery
     * here.
     */
    private val gallery: SystemGallery by lazy {
        SystemGallery.newInstance(this, false)
    }

    /**
     * Scopes the view model to the hosting activity, so it is shared with anything else that uses
     * the activity's store.
     */
    override fun getRealViewModelStore(): ViewModelStore {
        return requireActivity().viewModelStore
    }

    override fun getVMClass(): Class<ChatViewModel> {
        return ChatViewModel::class.java

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_face

    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setBackgroundColor(getColor(R.color.rgbf3f3f3))

        val decoration = ViewPagerDecoration()
        // The same decoration instance is both the page listener and the item decoration, so page
        // changes reach the object that draws on the list.
        val manager = PagerGridLayoutManager(2, 4, 1)
        manager.setPageListener(decoration)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        PagerGridSnapHelper().attachToRecyclerView(
                requireView().findViewById(R.id.recyclerView)
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)

        val adapter = InputMoreAdapter(this)
        // The labels also act as keys: onMoreInputItemClicked matches these exact strings, so
        // changing one here disables its action.
        adapter.refresh(arrayListOf(
                R.drawable.icon_picture to "图片",
                R.drawable.icon_capture to "拍照"
        ), null)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    override fun initData() {
    }

    override fun onMoreInputItemClicked(moreInput: Pair<Int, String>) {
        // Posted before any permission check, so the panels hide even when the label matches
        // neither case.
        viewModel.hideAll.postValue(true)
        when (moreInput.second) {
            "图片" -> {
                checkPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    gallery.requestSystemPicture()
                }
            }
            "拍照" -> {
                checkPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    gallery.requestCamera()
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-null uri is the picked or captured image; its file path is sent as an image
        // message through the shared view model, with the subscription bound to this fragment by
        // autoDisposableDefault.
        val uri = gallery.onActivityResult(requestCode, resultCode, data)
        if (uri != null) {
            viewModel.sendMsg { addImageMsg(uri.getFilePath()) }
                    .autoDisposableDefault(this)
                    .subscribe(singleSubscriber())
        }
    }
}
