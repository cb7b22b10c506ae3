/*
 * A list row for a heart-rate sensor and a band, with a trailing icon on the description. On each
 * bind, connect chooses the images and state chooses the description's right-hand icon.
 */
package com.elmetra.training.item

import android.graphics.drawable.AnimationDrawable

import com.bradetro.magicadapter.BaseItem
import com.bradetro.magicadapter.ItemViewHolder
import com.elmetra.corelab.utils.drawable
import com.elmetra.training.R
import com.elmetra.training.databinding.TrainingCoursesEquipItemBinding

class TrainingCoursesEquipItem(
    var title: String,
    var desc: String,
    var state: Int = 0,
    var connect: Int = 3
) : BaseItem() {
    override fun getLayout(): Int = R.layout.training_courses_equip_item
    override fun onBinding(holder: ItemViewHolder) {
        val binding = holder.binding as TrainingCoursesEquipItemBinding

        // up to 3: disconnected, below 6: connecting, otherwise connected
        binding.heartIv.setImageDrawable(when {
            // With the default connect of 3, both icons show the static disconnected images.
            connect <= 3 -> R.drawable.ic_heartrate.drawable
            // The cast assumes this resource is an animation list. Playback starts at bind time,
            // so any value 4 or 5 shows a running animation.
            connect < 6 -> R.drawable.animation_heart_equipment.drawable.apply { (this as AnimationDrawable).start() }
            else -> R.drawable.ic_heartrate_attach.drawable
        })

        // Only the connected band drawable is mutated, which gives it state of its own separate
        // from other users of the resource.
        binding.watchIv.setImageDrawable(when {
            connect <= 3 -> R.drawable.icon_band_disconnected_green.drawable
            connect < 6 -> R.drawable.animation_band_connecting_green.drawable.apply { (this as AnimationDrawable).start() }
            else -> R.drawable.icon_band_connected_green.drawable.mutate()
        })

        // With the default state of 0, the grey arrow shows. State 1 shows the add icon, and any
        // value other than 0, 1 or 2 clears all compound drawables.
        when (state) {
            0, 2 -> binding.descTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_grey_arrow, 0)
            1 -> binding.descTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add, 0)
            else -> binding.descTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
