/*
 * Builds a settings row that opens DialLayoutFragment over the activity's content view when
 * tapped. The click handler looks the fragment up by its class simple name and creates one through
 * reflection only when none is found. It then pushes the fragment with slide and fade animations
 * and a back-stack entry. An observer on the shared profile bean makes the row clickable only
 * while isConnected is true.
 */
package com.elmetra.devices.profile.items

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.elmetra.corelab.R
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.profile.subpage.DialLayoutFragment

class DialPlateViewHolder(activity: BaseActivity) : FormTextViewHolder(activity) {

    init {
        (itemView as FormTextView).apply {
            setFormKeyText("表盘设置")
            setOnClickListener {
                // The holder keeps a BaseActivity, and the fragment manager comes from
                // FragmentActivity, so the cast must succeed or the tap throws.
                val fragmentActivity = activity as FragmentActivity
                val fragmentClass = DialLayoutFragment::class
                // Reuse an existing instance if found, otherwise create one and show it over the content view
                val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                        ?: fragmentClass.constructors.first().call()
                // Setting arguments on a fragment whose manager has already saved state throws, so
                // the reset runs only for a detached fragment before state is saved.
                if (!fragment.isAdded && !fragmentActivity.supportFragmentManager.isStateSaved) {
                    fragment.arguments = null
                }
                fragment as DialLayoutFragment
                val transaction = fragmentActivity.supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_right_out)
                // A fragment that is already added gets an empty transaction, so repeated taps do
                // not stack copies. Pressing Back pops the entry with the fade_in and
                // slide_right_out animations.
                if (!fragment.isAdded) {
                    transaction.add(android.R.id.content, fragment, fragmentClass.simpleName)
                    transaction.addToBackStack(fragment.javaClass.simpleName)
                }
                // Once state is saved nothing is committed, so a tap at that moment is dropped.
                if (!fragmentActivity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
        }
        viewModel.profileBean.observe(activity, object : Observer<DeviceProfileBean> {
            override fun onChanged(t: DeviceProfileBean) {
                itemView.isClickable = t.isConnected
            }
        })
    }

}
