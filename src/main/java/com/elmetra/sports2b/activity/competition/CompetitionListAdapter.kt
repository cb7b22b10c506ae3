/*
 * Binds each competition row by giving the layout binding the row's CompetitionBean and the
 * handler passed to the constructor. It then colours the stage badge by state, setting both its
 * stroke and its text to the same value.
 */
package com.elmetra.sports2b.activity.competition

import android.graphics.Color
import com.elmetra.corelab.BindingAdapter
import com.elmetra.corelab.utils.dp2px
import com.elmetra.sports2b.activity.databinding.ItemCompetitionListBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import kotlinx.android.synthetic.main.item_competition_list.*

class CompetitionListAdapter(private val onCompetitionItemHandler: OnCompetitionItemHandler) : BindingAdapter<ItemCompetitionListBinding, CompetitionBean>() {
    override fun bind(holder: CacheViewHolder, binding: ItemCompetitionListBinding, position: Int) {
        val item = get(position)
        binding.competition = item
        // Every row gets the same handler instance; the binding holds it, not the adapter.
        binding.handler = onCompetitionItemHandler
        // stage badge colour by competition state; unknown states leave the badge untouched
        val color = when (item.state) {
            0 -> Color.argb(255, 0x15, 0x99, 0xf7)
            1 -> Color.argb(255, 0x2b, 0xa4, 0x18)
            2 -> Color.argb(255, 0x96, 0x96, 0x96)
            else -> return
        }
        // The stroke width is 1 dp converted to pixels, so it looks the same on any screen
        // density.
        holder.txtStage.setStrokeColor(color, 1.dp2px())
        holder.txtStage.setTextColor(color)
    }
}
