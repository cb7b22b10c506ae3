/*
 * Shows the wearing-hand setting as a form row. Its value reads the right-hand label when
 * wearingMode is true and the left-hand label otherwise. A tap opens WearModeFragment using the
 * same find-or-create, add-once, commit-unless-state-saved sequence as the other profile rows. The
 * profileBean observer refreshes the value text and allows taps only while the device is
 * connected.
 */
package com.elmetra.devices.profile.items

import android.os.Bundle
import androidx.lifecycle.Observer
import com.elmetra.corelab.R
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.profile.subpage.WearModeFragment

class WearModeViewHolder(activity: BaseActivity) : FormTextViewHolder(activity) {

    init {
        (itemView as FormTextView).apply {
            setFormKeyText("佩戴方式设置")
            setOnClickListener {
                val fragmentClass = WearModeFragment::class
                val bundle: Bundle? = null
                // Reuse an instance found by tag, otherwise create a new one
                val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                    ?: fragmentClass.constructors.first().call()
                if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
                    fragment.arguments = bundle
                }
                val target = fragment as WearModeFragment
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.slide_right_in,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.slide_right_out
                )
                // If the fragment is already added, the committed transaction carries only the
                // animations and changes nothing on screen.
                if (!target.isAdded) {
                    transaction.add(android.R.id.content, target, fragmentClass.simpleName)
                    transaction.addToBackStack(target.javaClass.simpleName)
                }
                if (!activity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
        }

        viewModel.profileBean.observe(activity, Observer<DeviceProfileBean> {
            // Connection state gates taps on every emission; the value text is rewritten each time
            // from wearingMode.
            itemView.isClickable = it.isConnected

            (itemView as FormTextView).setFormValueText(
                if (it.wearingMode)
                    "右手"
                else
                    "左手"
            )
        })
    }
}
