/*
 * Click listener that hides the debug group of the active-play screen whenever the view it is set
 * on is clicked.
 */
package com.elmetra.training.activity

import android.view.View
import android.widget.LinearLayout

import com.elmetra.corelab.utils.visible
import com.elmetra.training.R

internal class DebugGroupHider(private val activity: TrainingCoursesActivePlayActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<LinearLayout>(R.id.debugGroup).visible(false)
    }
}
