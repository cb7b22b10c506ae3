/*
 * Consumer that shows the debug group once it receives a value of at least 3. Smaller values are
 * ignored, and an already visible group is left untouched.
 */
package com.elmetra.training.activity

import android.widget.LinearLayout

import com.elmetra.corelab.utils.isVisible
import com.elmetra.corelab.utils.visible
import com.elmetra.training.R

import io.reactivex.functions.Consumer

internal class DebugGroupShower(private val activity: TrainingCoursesActivePlayActivity) : Consumer<Int> {
    override fun accept(t: Int) {
        // For example, 2 does nothing, while 3 or more makes the group visible.
        if (t >= 3) {
            if (!isVisible(activity.findViewById<LinearLayout>(R.id.debugGroup))) {
                activity.findViewById<LinearLayout>(R.id.debugGroup).visible(true)
            }
        }
    }
}
