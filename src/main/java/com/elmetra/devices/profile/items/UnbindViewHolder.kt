/*
 * Provides a full-width, centred text row that opens the unbinding screen when tapped. The holder
 * creates its own TextView as itemView and styles it in code, with a fixed height and a bottom
 * margin. The tap follows the same sequence as the other profile rows: find UnbindingFragment by
 * its class's simple name or construct it, add it over android.R.id.content with a back stack
 * entry, and commit only if state is not saved. Unlike the form rows, it observes no profile data,
 * so it stays clickable whatever the connection state.
 */
package com.elmetra.devices.profile.items

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.devices.R
import com.elmetra.devices.bind.UnbindingFragment
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class UnbindViewHolder(
    private val activity: BaseActivity
) : CacheViewHolder(
    TextView(activity)
) {

    init {
        (itemView as TextView).apply {
            // RecyclerView.LayoutParams are set here because the view is created without a parent;
            // MATCH_PARENT spans the list's width.
            layoutParams = RecyclerView.LayoutParams(
                MATCH_PARENT,
                dp2px(48)
            ).apply {
                bottomMargin = dp2px(10)
            }

            setTextColor(getColor(R.color.rgbf52302))
            setBackgroundColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            text = "解除绑定"

            setOnClickListener {
                val fragmentClass = UnbindingFragment::class
                val bundle: Bundle? = null
                // Reuse an instance found by tag, otherwise create a new one
                val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentClass.simpleName)
                    ?: fragmentClass.constructors.first().call()
                if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
                    fragment.arguments = bundle
                }
                val target = fragment as UnbindingFragment
                val transaction = activity.supportFragmentManager.beginTransaction()
                // The animation ids come from the corelab R by full name because this file imports
                // the devices R.
                transaction.setCustomAnimations(
                    com.elmetra.corelab.R.anim.slide_right_in,
                    com.elmetra.corelab.R.anim.fade_out,
                    com.elmetra.corelab.R.anim.fade_in,
                    com.elmetra.corelab.R.anim.slide_right_out
                )
                if (!target.isAdded) {
                    // Tagging with the class's simple name is what lets the lookup above find this
                    // instance on a later tap.
                    transaction.add(android.R.id.content, target, fragmentClass.simpleName)
                    transaction.addToBackStack(target.javaClass.simpleName)
                }
                // While state is saved, no commit happens and the tap has no effect.
                if (!activity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }
}
