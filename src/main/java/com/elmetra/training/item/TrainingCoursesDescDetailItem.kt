/*
 * A list row holding a title, a description and an optional image URL or path.
 */
package com.elmetra.training.item

import com.bradetro.magicadapter.BaseItem
import com.elmetra.training.R

class TrainingCoursesDescDetailItem(
    var title: String,
    var desc: String,
    var image: String = ""
) : BaseItem() {
    override fun getLayout(): Int = R.layout.training_courses_desc_detail_item
    /**
     * This is computed once at construction, so changing image later does not update it.
     */
    var showImage = image.isNotEmpty()
}
