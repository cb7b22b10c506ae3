/*
 * A list row that shows only a title and a description.
 */
package com.elmetra.training.item

import com.bradetro.magicadapter.BaseItem
import com.elmetra.training.R

class TrainingCoursesDescItem(
    var title: String,
    var desc: String
) : BaseItem() {
    override fun getLayout(): Int = R.layout.training_courses_desc_item
}
