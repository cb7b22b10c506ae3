/*
 * Hosts on-demand playback. getIntent packs a LiveInfo under "liveInfo", create reads it back to
 * build the VodViewModel, and initView places one VodPlayerFragment into the content view.
 */
package com.elmetra.sports2b.activity.video.vod

import android.annotation.SuppressLint
import android.content.Intent
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.utils.appContext
import com.elmetra.sports2b.activity.R
import com.elmetra.sports2b.activity.bean.LiveInfo

class VodActivity : OnlyViewModelActivity<VodViewModel>() {
    companion object {
        /**
         * The extra key must match the one read in create.
         */
        fun getIntent(activity: LiveInfo): Intent = Intent(appContext, VodActivity::class.java).apply {
            putExtra("liveInfo", activity)
        }
    }

    override fun statusBarDarkFont(): Boolean = false

    override fun create(): VodViewModel = VodViewModel(intent.getParcelableExtra("liveInfo"))

    override fun getLayoutId(): Int = R.layout.activity_vod

    @SuppressLint("CommitTransaction")
    override fun initView() {
        supportFragmentManager.beginTransaction().apply {
            //先查找是否已存在
            val fragmentTag = VodPlayerFragment::class.simpleName
            // Reuses a fragment already registered under this tag, for example after recreation,
            // so that a second copy is not added. The lookup tag and the add tag resolve to the
            // same class simple name.
            val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                    ?: VodPlayerFragment::class.constructors.first().call()
            if (!fragment.isAdded) {
                // Arguments are touched only while the manager's state is not saved.
                if (!supportFragmentManager.isStateSaved) {
                    fragment.arguments = null
                }
            }
            if (!fragment.isAdded) add(android.R.id.content, fragment as VodPlayerFragment, VodPlayerFragment::class.java.simpleName)
            // When the state is already saved, the transaction is not committed at all.
            if (!supportFragmentManager.isStateSaved) {
                commitAllowingStateLoss()
            }
        }
    }

    override fun initData() {
    }
}
