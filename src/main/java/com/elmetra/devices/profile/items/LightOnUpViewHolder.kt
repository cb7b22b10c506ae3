/*
 * Builds a settings row that opens UpToLightFragment over the activity content. The row shows one
 * of two status labels chosen by the profile's upToLightEnable flag. On a tap the fragment is
 * found by its class simple name tag or created through its first constructor. It is then added
 * with slide and fade animations and a back-stack entry. Clickability follows isConnected on the
 * shared profile bean.
 */
package com.elmetra.devices.profile.items

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.elmetra.corelab.R
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.profile.subpage.UpToLightFragment

class LightOnUpViewHolder(activity: BaseActivity) : FormTextViewHolder(activity) {

    init {
        (itemView as FormTextView).apply {
            setFormKeyText("抬腕亮表")
            setOnClickListener {
                val fragmentActivity = activity as FragmentActivity
                val fragmentClass = UpToLightFragment::class
                // Reuse an existing instance if found, otherwise create one and show it over the content view
                val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                        ?: fragmentClass.constructors.first().call()
                // Assigning arguments after the manager has saved state throws, hence both
                // conditions.
                if (!fragment.isAdded && !fragmentActivity.supportFragmentManager.isStateSaved) {
                    fragment.arguments = null
                }
                fragment as UpToLightFragment
                val transaction = fragmentActivity.supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_right_out)
                // If the fragment is already showing, the transaction stays empty and the tap
                // opens no second copy.
                if (!fragment.isAdded) {
                    transaction.add(android.R.id.content, fragment, fragmentClass.simpleName)
                    transaction.addToBackStack(fragment.javaClass.simpleName)
                }
                // After state is saved the commit is skipped and the tap has no effect.
                if (!fragmentActivity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
        }
        viewModel.profileBean.observe(activity, object : Observer<DeviceProfileBean> {
            override fun onChanged(t: DeviceProfileBean) {
                // If the profile already holds a value, LiveData delivers it on observe, so the
                // label and clickability are set at once. Both are set again on every later
                // change.
                itemView.isClickable = t.isConnected
                (itemView as FormTextView).setFormValueText(if (t.upToLightEnable) "已开启" else "已关闭")
            }
        })
    }

}
