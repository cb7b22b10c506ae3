/*
 * Runs a live-video screen with a video fragment and a message fragment stacked in one container.
 * create() builds the view model from the LiveInfo extra that getIntent puts in. initData starts
 * the score call once. After that, both fragments toggle their screen layout on each video-size
 * change and on each real orientation change, and an orientation change also sets full screen in
 * landscape.
 */
package com.elmetra.sports2b.activity.video.live

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.showConfirmDialog
import com.elmetra.sports2b.activity.R
import com.elmetra.sports2b.activity.bean.LiveInfo

// Returns the fragment already registered under the class's simple name, or a new instance
private inline fun <reified T : Fragment> FragmentActivity.createFragment(bundle: Bundle? = null): T {
    // The tag is the class's simple name, the same tag initView adds with, so later calls find the
    // added instance; a new instance needs a constructor callable with no arguments.
    val kClass = T::class
    val fragment = supportFragmentManager.findFragmentByTag(kClass.simpleName)
            ?: kClass.constructors.first().call()
    if (!fragment.isAdded && !supportFragmentManager.isStateSaved) {
        fragment.arguments = bundle
    }
    return fragment as T
}

class LiveVideoActivity : OnlyViewModelActivity<LiveVideoViewModel>() {
    private var oldOrientation: Int = Configuration.ORIENTATION_PORTRAIT

    override fun create(): LiveVideoViewModel {
        // Precondition: the intent carries "liveInfo", as getIntent sets; without it, this
        // assignment to a non-null type throws.
        val liveInfo: LiveInfo = intent.getParcelableExtra("liveInfo")
        return LiveVideoViewModel(liveInfo)
    }

    override fun navBarDarkIcon(): Boolean {
        return false
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_video
    }

    override fun initView() {
        // After recreation the fragments are found by tag already added, so only missing ones join
        // this transaction.
        var transition = supportFragmentManager.beginTransaction()

        val liveFragment = createFragment<LiveVideoFragment>()
        if (!liveFragment.isAdded) {
            transition.add(R.id.fragmentContainer, liveFragment, LiveVideoFragment::class.simpleName)
        }

        val messageFragment = createFragment<MessageFragment>()
        if (!messageFragment.isAdded) {
            transition.add(R.id.fragmentContainer, messageFragment, MessageFragment::class.simpleName)
        }

        // If state is already saved, nothing is committed and the transaction is dropped.
        if(!supportFragmentManager.isStateSaved){
            transition.commitAllowingStateLoss()
        }
    }

    override fun initData() {
        viewModel.addScore().autoDisposableDefault(this).subscribe(completableSubscriber())

        // The emitted size is not read; each emission only flips both fragments.
        viewModel.videoSize.observe(this, Observer {

            createFragment<LiveVideoFragment>().toggleScreen()

            createFragment<MessageFragment>().toggleScreen()
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newConfig.keyboardHidden.logImportant()
        val orientation = newConfig.orientation
        // onConfigurationChanged also fires for other changes, so the fragments toggle only when
        // the orientation differs from the last one seen.
        if (oldOrientation != orientation) {
            oldOrientation = orientation
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN)
            else
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            createFragment<LiveVideoFragment>().toggleScreen()

            createFragment<MessageFragment>().toggleScreen()
        }

    }

    override fun onBackPressed() {
        // In portrait, the base back handling runs only once the dialog's exit button is tapped;
        // in landscape, back requests portrait instead.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showConfirmDialog("", "确定退出直播？", "取消", "退出", null, {
                super.onBackPressed()
            }, null)
        } else
            requestedOrientation = Configuration.ORIENTATION_PORTRAIT
    }

    companion object {
        fun getIntent(activityBean: LiveInfo): Intent {
            return Intent(getAppContext(), LiveVideoActivity::class.java)
                    .putExtra("liveInfo", activityBean)
        }
    }
}
