/*
 * Opens the alarm clock subpage as a fragment over the activity's content view. The row is styled
 * white with a bottom margin to set it apart from the rows below. The click path finds a fragment
 * by its class simple name or builds one by reflection, and clears an unattached instance's
 * arguments. It then adds the fragment with animations and a back-stack entry and commits only
 * while the fragment manager state is unsaved.
 */
package com.elmetra.devices.profile.items

import android.graphics.Color
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.elmetra.corelab.R
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.widget.FormTextView
import com.elmetra.devices.profile.subpage.ClockFragment

class ClocksViewHolder(
    activity: BaseActivity
) : FormTextViewHolder(activity) {
    init {
        (itemView as FormTextView).apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The 10dp bottom margin and white background visually separate this row from the
                // next one.
                bottomMargin = dp2px(10)
            }
            setBackgroundColor(Color.WHITE)
            setFormKeyText("闹钟")
            setOnClickListener {
                val fragmentActivity = activity as FragmentActivity
                // Reuse an existing instance if present, otherwise create one reflectively
                val fragment = fragmentActivity.supportFragmentManager
                    .findFragmentByTag(ClockFragment::class.simpleName)
                    ?: ClockFragment::class.constructors.first().call()
                // Arguments are cleared only for an instance not yet added, and only while state
                // is unsaved.
                if (!fragment.isAdded && !fragmentActivity.supportFragmentManager.isStateSaved) {
                    fragment.arguments = null
                }
                // The cast holds only if the ClockFragment tag is never reused for another
                // fragment type.
                val target = fragment as ClockFragment
                val transaction = fragmentActivity.supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_right_out)
                // The add and back-stack push happen only once, so pressing back pops the fragment
                // added here.
                if (!target.isAdded) {
                    transaction.add(android.R.id.content, target, ClockFragment::class.simpleName)
                    transaction.addToBackStack(target.javaClass.simpleName)
                }
                // Once state is saved, the transaction is skipped and the click does nothing.
                if (!fragmentActivity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
            viewModel.profileBean.observe(activity) {
                // Unlike the other rows, this one shows no value text, and only clickability
                // follows the connection flag.
                isClickable = it.isConnected
            }
        }
    }
}
