/*
 * Shows a form row for the in-exercise vibration reminder, labelled with a fixed key text and
 * filled with the device profile's shakeMode value. A tap opens ShakeModeFragment over the
 * activity's content view. It reuses an instance already registered under the class's simple name,
 * or builds one. The profileBean observer keeps the value text current and turns taps off while
 * the device is not connected.
 */
package com.elmetra.devices.profile.items

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.elmetra.corelab.R
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.profile.subpage.ShakeModeFragment

class ShakeModeViewHolder(activity: BaseActivity) : FormTextViewHolder(activity) {

    init {
        (itemView as FormTextView).apply {
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = dp2px(10)

            setBackgroundColor(Color.WHITE)
            setFormKeyText("运动中震动提醒")
            setOnClickListener {
                val fragmentClass = ShakeModeFragment::class
                val bundle: Bundle? = null
                // Reuse an instance found by tag, otherwise create a new one
                val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                    ?: fragmentClass.constructors.first().call()
                if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
                    fragment.arguments = bundle
                }
                val target = fragment as ShakeModeFragment
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.slide_right_in,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.slide_right_out
                )
                // Adding only when not yet added keeps repeated taps from stacking the same
                // fragment, and the back stack entry lets Back remove it.
                if (!target.isAdded) {
                    transaction.add(android.R.id.content, target, fragmentClass.simpleName)
                    transaction.addToBackStack(target.javaClass.simpleName)
                }
                // Once state is saved, the whole transaction is dropped, so a tap at that moment
                // opens nothing.
                if (!activity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
        }

        viewModel.profileBean.observe(activity, Observer<DeviceProfileBean> {
            // isClickable is reset on every profile emission, so taps work only while connected.
            itemView.isClickable = it.isConnected

            (itemView as FormTextView).setFormValueText(
                it.shakeMode
            )
        })
    }
}
