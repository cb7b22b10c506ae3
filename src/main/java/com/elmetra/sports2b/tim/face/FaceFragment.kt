/*
 * Shows the emoji pager by setting up a paged grid layout with snapping and a page-dot decoration
 * on the recycler view. It then loads emojis through EmojiViewManager and pours them into the
 * adapter. The decoration is registered as the layout manager's page listener so that its dots
 * follow page changes.
 */
package com.elmetra.sports2b.tim.face

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.mvvm.BaseFragment
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.sports2b.tim.R
import com.elmetra.sports2b.tim.widget.viewpager.PagerGridLayoutManager
import com.elmetra.sports2b.tim.widget.viewpager.PagerGridSnapHelper

class FaceFragment : BaseFragment() {

    var onEmojiChangeCallback: OnEmojiChangeCallback? = null

    /**
     * The adapter is created on first access, which fixes the callback at that point, so a
     * callback set afterwards is ignored. With no callback set, the parent fragment is used if it
     * implements the interface.
     */
    private val faceAdapter by lazy { FaceAdapter(requireActivity(), onEmojiChangeCallback ?: parentFragment as? OnEmojiChangeCallback) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_face
    }

    override fun initView() {
        val viewPagerDecoration = ViewPagerDecoration()
        val pagerGridLayoutManager = PagerGridLayoutManager(4, 7, 1)
        pagerGridLayoutManager.setPageListener(viewPagerDecoration)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = pagerGridLayoutManager
        val pagerGridSnapHelper = PagerGridSnapHelper()
        pagerGridSnapHelper.attachToRecyclerView(requireView().findViewById(R.id.recyclerView))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(viewPagerDecoration)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = faceAdapter
    }

    override fun initData() {
        EmojiViewManager.getAssetEmojies()
            .autoDisposableDefault(this)
            .subscribe(singleSubscriber<List<EmojiBean>> {
                // Replaces the whole list before notifying, so repeated loads don't duplicate
                // emojis.
                faceAdapter.data.clear()
                faceAdapter.data.addAll(it)
                faceAdapter.changeDataSet()
            })
    }

    interface OnEmojiChangeCallback {
        fun onEmojiAdd(emojiBean: EmojiBean)

        fun onEmojiDelete()
    }

}
