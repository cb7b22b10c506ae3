/*
 * A list row for one training step, with an optional group heading shown above it.
 */
package com.elmetra.training.item

import com.bradetro.magicadapter.BaseItem
import com.elmetra.training.R
import com.elmetra.training.model.TrainingCoursesStepData

class TrainingCoursesStepChildItem(
    var head: String = "",
    var data: TrainingCoursesStepData
) : BaseItem() {
    override fun getLayout(): Int = R.layout.training_courses_step_child_item
    /**
     * This is fixed at construction, so the default empty head hides the heading.
     */
    var showHead = head.isNotEmpty()
}
