/*
 * A list row for a rest step that shows only its heading text.
 */
package com.elmetra.training.item

import com.bradetro.magicadapter.BaseItem
import com.elmetra.training.R

class TrainingCoursesStepChildRestItem(var head: String) : BaseItem() {
    override fun getLayout(): Int = R.layout.training_courses_step_child_rest_item
}
