/*
 * Hosts the scale binding flow in one fragment container, opening at Wi-Fi entry when the intent's
 * "updateWifi" extra is true and at the search step otherwise.
 */
package com.elmetra.devices.scale.bind

import android.content.Context
import android.content.Intent
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.switchFragment
import com.elmetra.devices.R

class ScaleBindActivity : BaseActivity() {
    companion object {

        /**
         * Sets no "updateWifi" extra, so it always starts at the search step.
         */
        fun open(context: Context) {
            context.open(Intent(context, ScaleBindActivity::class.java))
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_bind

    override fun initView() {
        if (intent.getBooleanExtra("updateWifi", false)) {
            switchFragment(
                R.id.fragment_container,
                InputWifiFragment::class,
                addToBackStack = true
            )
        } else {
            // Kept off the back stack, so it stays as the root screen.
            switchFragment(
                R.id.fragment_container,
                StartSearchFragment::class,
                addToBackStack = false
            )
        }
    }

    override fun initData() {
    }


}
