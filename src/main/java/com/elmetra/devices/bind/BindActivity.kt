/*
 * Hosts the device binding flow. It builds a BindDeviceViewModel from the "type" extra. When the
 * view is set up, it places BindStartFragment into the fragment container. BindEnsureFragment
 * takes the same view model from this activity's ViewModelStore, so the flow's steps share one
 * device state.
 */
package com.elmetra.devices.bind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.requireInt
import com.elmetra.devices.R
import com.elmetra.corelab.R as CoreR

class BindActivity : OnlyViewModelActivity<BindDeviceViewModel>() {
    override fun create(): BindDeviceViewModel {
        val type = intent.requireInt("type", 182)
        return BindDeviceViewModel(type)
    }

    override fun getLayoutId(): Int = R.layout.activity_bind

    override fun initView() {
        // Reuse the fragment tagged with its class name, otherwise create a new instance
        val fragmentClass = BindStartFragment::class
        val arguments: Bundle? = null
        val found: Fragment = supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
            ?: fragmentClass.constructors.first().call()
        // Arguments are only set on a fragment that is not yet attached and only before the
        // manager has saved state.
        if (!found.isAdded && !supportFragmentManager.isStateSaved) {
            found.arguments = arguments
        }
        val fragment = found as BindStartFragment
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            CoreR.anim.slide_right_in,
            CoreR.anim.fade_out,
            CoreR.anim.fade_in,
            CoreR.anim.slide_right_out
        )
        // After recreation the tagged fragment is found already added, so it is not added a second
        // time.
        if (!fragment.isAdded) {
            // No back stack entry is recorded here, so this fragment is the root that popStackRoot
            // returns to.
            transaction.add(R.id.fragment_container, fragment, fragmentClass.simpleName)
        }
        // Once state is saved, the transaction is dropped and nothing is shown.
        if (!supportFragmentManager.isStateSaved) {
            transaction.commitAllowingStateLoss()
        }
    }

    override fun initData() {

    }

    companion object {
        /**
         * The optional intent is carried under "intent" alongside "type", which create reads back.
         * requestCode -1 is the default passed to open.
         */
        fun open(context: Context, type: Int, intent: Intent?, requestCode: Int = -1) {
            val openIntent = Intent(context, BindActivity::class.java)
                .putExtra("intent", intent)
                .putExtra("type", type)
            context.open(openIntent, requestCode)
        }
    }
}
