/*
 * Opens the call reminder subpage over the activity's content view and shows whether automatic
 * call reminding is on or off. On click it reuses a fragment tagged with its class simple name or
 * builds a new one, and clears the arguments of an unattached instance. It then adds the fragment
 * with animations and a back-stack entry, and commits only while the fragment manager state is
 * unsaved.
 */
package com.elmetra.devices.profile.items

import androidx.fragment.app.FragmentActivity
import com.elmetra.corelab.R
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.profile.subpage.CallRemindFragment

class CallAlertViewHolder(activity: BaseActivity) : FormTextViewHolder(activity) {
    init {
        (itemView as FormTextView).apply {
            setFormKeyText("来电提醒")
            setOnClickListener {
                val fragmentActivity = activity as FragmentActivity
                // Reuse an existing instance if present, otherwise create one reflectively
                val fragment = fragmentActivity.supportFragmentManager
                    .findFragmentByTag(CallRemindFragment::class.simpleName)
                    ?: CallRemindFragment::class.constructors.first().call()
                // Arguments are nulled only before the fragment is attached and while state can
                // still change.
                if (!fragment.isAdded && !fragmentActivity.supportFragmentManager.isStateSaved) {
                    fragment.arguments = null
                }
                // The lookup by tag returns a plain Fragment, so the cast relies on that tag being
                // used only for CallRemindFragment.
                val target = fragment as CallRemindFragment
                val transaction = fragmentActivity.supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_right_out)
                // A fragment that is already added is neither added nor pushed again, so a second
                // click produces an empty transaction.
                if (!target.isAdded) {
                    transaction.add(android.R.id.content, target, CallRemindFragment::class.simpleName)
                    transaction.addToBackStack(target.javaClass.simpleName)
                }
                // With state saved, nothing is committed and the click is dropped.
                if (!fragmentActivity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
            viewModel.profileBean.observe(activity) {
                isClickable = it.isConnected
                // The label tracks autoCallRemind and the row accepts clicks only while connected.
                formValueText = if (it.autoCallRemind) {
                    "已开启"
                } else {
                    "已关闭"
                }
            }
        }
    }

}
