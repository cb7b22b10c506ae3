/*
 * Hosts the band binding flow by adding BandBindStartFragment to the content view in initView. It
 * first looks for an existing instance by its class simple name tag, so a recreated activity
 * reuses that fragment instead of stacking a second one.
 */
package com.elmetra.devices.band.bind

import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.devices.R

class BandBindActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_band_bind
    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }

    override fun initView() {
        val fragmentClass = BandBindStartFragment::class
        // When no tagged fragment exists, one is built by reflection through its first
        // constructor, which is called with no arguments.
        val found = supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
            ?: fragmentClass.constructors.first().call()
        if (!found.isAdded && !supportFragmentManager.isStateSaved) {
            found.arguments = null
        }
        val fragment = found as BandBindStartFragment
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            com.elmetra.corelab.R.anim.slide_right_in,
            com.elmetra.corelab.R.anim.fade_out,
            com.elmetra.corelab.R.anim.fade_in,
            com.elmetra.corelab.R.anim.slide_right_out
        )
        if (!fragment.isAdded) {
            transaction.add(android.R.id.content, fragment, fragmentClass.simpleName)
        }
        // Once state is saved, the commit is skipped and the fragment is not added in this pass.
        if (!supportFragmentManager.isStateSaved) {
            transaction.commitAllowingStateLoss()
        }
    }

    override fun initData() = Unit
}
