/*
 * Shows the sedentary-reminder row and opens its settings page when tapped. A tap finds or creates
 * SedentaryRemindFragment, then adds it over the activity content with slide animations and a
 * back-stack entry. Each profile update enables the row only while connected and shows a summary
 * of the reminder settings.
 */
package com.elmetra.devices.profile.items

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.elmetra.corelab.R
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.profile.subpage.SedentaryRemindFragment

class SedentaryRemindViewHolder(activity: BaseActivity) : FormTextViewHolder(activity) {
    init {
        (itemView as FormTextView).apply {

            setFormKeyText("久坐提醒")
            setOnClickListener {
                // Fragment transactions need a FragmentActivity, so the cast fails if the
                // BaseActivity is not one.
                val fragmentActivity = activity as FragmentActivity
                val fragmentClass = SedentaryRemindFragment::class
                val bundle: Bundle? = null
                // Reuse the fragment already in the manager, otherwise create it through its first constructor
                val fragment: Fragment = fragmentActivity.supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                    ?: fragmentClass.constructors.first().call()
                // Setting arguments on an added fragment after its state is saved throws, so they
                // are set only in the safe case; here they are cleared to null.
                if (!fragment.isAdded && !fragmentActivity.supportFragmentManager.isStateSaved) {
                    fragment.arguments = bundle
                }
                val sedentaryRemindFragment = fragment as SedentaryRemindFragment
                val transaction = fragmentActivity.supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_right_out)
                // A fragment that is already added is not added again, so the transaction then
                // carries only the animations.
                if (!sedentaryRemindFragment.isAdded) {
                    transaction.add(android.R.id.content, sedentaryRemindFragment, fragmentClass.simpleName)
                    transaction.addToBackStack(sedentaryRemindFragment.javaClass.simpleName)
                }
                // Once state is saved the transaction is dropped, so a tap at that point opens
                // nothing.
                if (!fragmentActivity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
        }

        viewModel.profileBean.observe(activity, Observer {
            (itemView as FormTextView).apply {
                isClickable = it.isConnected
                val sedentaryRemindText = if (it.sedentaryEnable) {
                    // Only 45 and 60 get a minute label; any other duration, such as 30, shows the
                    // generic enabled text.
                    when(it.sedentaryDuration){
                        45 ->"45分钟"
                        60 -> "60分钟"
                        else -> "已开启"
                    }
                }else{
                    "已关闭"
                }

                setFormValueText(sedentaryRemindText)
            }
        })
    }

}
