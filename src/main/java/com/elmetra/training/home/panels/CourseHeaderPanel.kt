/*
 * Header row for the course section. Its more-link opens a course route, and its title style
 * switches between two variants.
 */
package com.elmetra.training.home.panels

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.open
import com.elmetra.training.R
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class CourseHeaderPanel(parent: ViewGroup) : CacheViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.home_course_header, parent, false)
) {
    init {
        containerView.findViewById<TextView>(R.id.txtCourseMore).setOnClickListener {
            // Passes the route and a bundle with path set to course to the shared open helper.
            open(it.context, "/rn/activity/rnhook", bundleOf("path" to "course"))
        }
    }


    /**
     * True gives the inner-course icon, a 15dp start margin and 14sp text; false gives the outer
     * icon, 10dp and 15sp.
     */
    fun layout(contact: Boolean) {
        if (contact) {
            containerView.findViewById<TextView>(R.id.txtCourseTitle).apply {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_inner_course, 0, 0, 0)
                (layoutParams as ViewGroup.MarginLayoutParams).marginStart = dp2px(15)
                textSize = 14F
            }
        } else {
            containerView.findViewById<TextView>(R.id.txtCourseTitle).apply {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_outter_course, 0, 0, 0)
                (layoutParams as ViewGroup.MarginLayoutParams).marginStart = dp2px(10)
                textSize = 15F
            }
        }

    }

}
