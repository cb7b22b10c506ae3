/*
 * A stateless listener that opens the shared RN_ACTIVITY route with path course, using the context
 * of whichever view was clicked.
 */
package com.elmetra.training.home.panels

import android.view.View
import androidx.core.os.bundleOf
import com.elmetra.corelab.utils.RN_ACTIVITY
import com.elmetra.corelab.utils.open

/**
 * "体验运动课程" opens the course list while the plan is still being made, the same page as the
 * course header's "more" link.
 */
internal object GoCourseClick : View.OnClickListener {
    override fun onClick(v: View) {
        open(v.context, RN_ACTIVITY, bundleOf("path" to "course"))
    }
}
