/*
 * Gives typed access to the course detail views without data binding. bind(View) looks each view
 * up once by id and keeps it in a final property. AbsAppbarActivity calls bind by reflection,
 * passing the inflated layout's root.
 */
package com.elmetra.training.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elmetra.training.R

/**
 * Views of layout training_activity_courses_detail (a plain layout, no data binding), looked up by
 * id. AbsAppbarActivity creates it through the static bind(View).
 */
class TrainingActivityCoursesDetailBinding private constructor(
    private val rootView: LinearLayout,
    val layout: LinearLayout,
    val layoutPlaceholder: FrameLayout,
    val recyclerView: RecyclerView,
    val btnCommit: TextView,
    val btnLeaveClass: TextView,
    val btnPreview: TextView
) : ViewBinding {

    /**
     * The same LinearLayout as layout.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * view is the layout's root, the LinearLayout with id layout.
         */
        @JvmStatic
        fun bind(view: View): TrainingActivityCoursesDetailBinding {
            // The cast throws ClassCastException when the root is not a LinearLayout.
            val root = view as LinearLayout
            return TrainingActivityCoursesDetailBinding(
                root,
                root,
                view.findViewById(R.id.layoutPlaceholder),
                view.findViewById(R.id.recyclerView),
                view.findViewById(R.id.btnCommit),
                view.findViewById(R.id.btnLeaveClass),
                view.findViewById(R.id.btnPreview)
            )
        }
    }
}
