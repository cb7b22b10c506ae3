/*
 * Opens the smart message subpage as a fragment over the activity's content view and mirrors the
 * profile's auto-message flag as an on/off label. On click it looks up the fragment by its class
 * simple name and clears the arguments of an unattached instance. It then adds the fragment with
 * slide and fade animations and a back-stack entry, and commits only while the fragment manager
 * has not saved state.
 */
package com.elmetra.devices.profile.items

import androidx.fragment.app.FragmentActivity
import com.elmetra.corelab.R
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.profile.subpage.SmartMessageFragment

class AutoMsgAlertViewHolder(activity: BaseActivity) : FormTextViewHolder(activity) {
    init {
        (itemView as FormTextView).apply {
            setFormKeyText("智能消息提醒")
            setOnClickListener {
                val fragmentActivity = activity as FragmentActivity
                // Reuse an existing instance if present, otherwise create one reflectively
                val fragment = fragmentActivity.supportFragmentManager
                    .findFragmentByTag(SmartMessageFragment::class.simpleName)
                    ?: SmartMessageFragment::class.constructors.first().call()
                // Arguments are reset only on an instance that is not yet attached, and only while
                // state is unsaved.
                if (!fragment.isAdded && !fragmentActivity.supportFragmentManager.isStateSaved) {
                    fragment.arguments = null
                }
                val target = fragment as SmartMessageFragment
                val transaction = fragmentActivity.supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_right_out)
                // Adding an already-added fragment again would throw, so a repeat click skips the
                // add. The tag given here is the one findFragmentByTag matches above.
                if (!target.isAdded) {
                    transaction.add(android.R.id.content, target, SmartMessageFragment::class.simpleName)
                    transaction.addToBackStack(target.javaClass.simpleName)
                }
                // If state is already saved, the built transaction is never committed and the
                // click has no effect.
                if (!fragmentActivity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
            viewModel.profileBean.observe(activity) {
                isClickable = it.isConnected
                // The label follows autoMessageEnable on every profile emission; clickability
                // follows the connection flag.
                formValueText = if (it.autoMessageEnable) {
                    "已开启"
                } else {
                    "已关闭"
                }
            }
        }
    }
}
