/*
 * Fixes the setup order for subclasses. onCreate applies the theme's open transition, optionally
 * makes the bars immersive, sets the layout, and then calls initView and initData in that order.
 * finish applies the close transition through the same helper. Subclasses override the boolean
 * hooks to change immersion and the bar icon colours. They can also pad views by the height of a
 * system bar and show one shared progress dialog.
 */
package com.elmetra.corelab.mvvm

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.elmetra.corelab.fragment.ProgressDialogFragment
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity() {

    private val progressDialog by lazy {
        ProgressDialogFragment()
    }

    private val animationHelper by lazy {
        ActivityAnimationHelper(this)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate, so the open animations from the theme replace the
        // default transition.
        animationHelper.overrideOpenTransition()
        if (isImmerse()) {
            immerse()
        }

        val layoutId = getLayoutId()
        // A layout id of 0 or less skips setContentView, so that subclass gets no content view
        // from here.
        if (layoutId > 0) {
            setContentView(layoutId)
        }
        initView()
        initData()
    }

    override fun finish() {
        super.finish()
        // Must come after super.finish, because the override applies to the transition that finish
        // starts.
        animationHelper.overrideCloseTransition()
    }

    open fun isImmerse(): Boolean {
        return true
    }

    open fun statusBarDarkFont(): Boolean {
        return true
    }

    open fun navBarDarkIcon(): Boolean {
        return false
    }

    private fun immerse() {
        val bar = ImmersionBar.with(this)
        bar.transparentStatusBar()
        bar.statusBarDarkFont(statusBarDarkFont(), 0.2f)
        bar.navigationBarDarkIcon(navBarDarkIcon(), 0.2f)
        bar.init()
    }

    fun offsetStatusBar(view: View) {
        // Adds to the existing top padding, so calling it twice on one view adds the height twice.
        // For example, 8 px padding with a 24 px bar becomes 32, then 56.
        view.setPadding(
            view.paddingStart,
            view.paddingTop + ImmersionBar.getStatusBarHeight(this),
            view.paddingEnd,
            view.paddingBottom
        )
    }

    fun offsetNavBar(view: View) {
        view.setPadding(
            view.paddingStart,
            view.paddingTop,
            view.paddingEnd,
            view.paddingBottom + ImmersionBar.getNavigationBarHeight(this)
        )
    }

    fun showProgressDialog() {
        // Returns early once state is saved, because a showNow commit after onSaveInstanceState
        // throws IllegalStateException. The isAdded check stops a second show of the same
        // fragment.
        if (progressDialog.isAdded || supportFragmentManager.isStateSaved) {
            return
        }

        progressDialog.showNow(supportFragmentManager, "progress_dialog")
    }

    fun dismissProgressDialog() {
        // A non-null fragmentManager means the dialog is attached. Using the allowing-state-loss
        // form lets the dismiss work even after state is saved.
        if (progressDialog.fragmentManager != null) {
            progressDialog.dismissAllowingStateLoss()
        }
    }

    fun superOnBackPressed() {
        // Runs AppCompatActivity's back handling, bypassing any onBackPressed override in a
        // subclass.
        super.onBackPressed()
    }
}
