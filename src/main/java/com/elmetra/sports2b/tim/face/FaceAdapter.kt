/*
 * Lays the emoji list out as pages of 27 emojis, each page a group with no header and a delete
 * icon as its footer. Clicks go to the optional callback: the delete path calls onEmojiDelete, and
 * other items map their adapter position back to page and slot and pass that emoji to onEmojiAdd.
 * The data list is filled from outside, and the caller must refresh the adapter after changing it.
 */
package com.elmetra.sports2b.tim.face

import android.content.Context
import android.widget.ImageView

import com.elmetra.corelab.recyclerview.GroupedRecyclerViewAdapter
import com.elmetra.sports2b.tim.R
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

import kotlin.math.min

class FaceAdapter(
    context: Context,
    private val onEmojiChangeCallback: FaceFragment.OnEmojiChangeCallback? = null
) : GroupedRecyclerViewAdapter(context) {

    private val countPerPage = 27

    val data = ArrayList<EmojiBean>()

    override fun getGroupCount(): Int {
        // Ceiling division: 28 items give (27 / 27) + 1 = 2 pages. An empty list still gives one
        // page, with zero children and only its footer.
        return ((data.size - 1) / countPerPage) + 1
    }

    override fun getChildrenCount(groupPosition: Int): Int {

        // The last page takes the remainder: with 30 items, page 1 gets min(30 - 27, 27) = 3.
        return min(data.size - (groupPosition * countPerPage), countPerPage)
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return false
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return true
    }

    override fun getHeaderLayout(groupPosition: Int): Int {
        return 0
    }

    override fun getFooterLayout(groupPosition: Int): Int {
        return R.layout.item_emoji

    }

    override fun getChildLayout(groupPosition: Int): Int {
        return R.layout.item_emoji
    }

    override fun onBindHeaderViewHolder(holder: CacheViewHolder, position: Int) {
    }

    override fun onBindFooterViewHolder(holder: CacheViewHolder, position: Int) {
        (holder.itemView as ImageView).setImageResource(R.drawable.icon_delete_face)
    }

    override fun onBindChildViewHolder(holder: CacheViewHolder, groupPosition: Int, childPosition: Int) {
        // Flat index into data: page 1, slot 4 is 27 + 4 = 31.
        val i = (groupPosition * countPerPage) + childPosition
        if (i >= 0 && data.size > i) {
            (holder.itemView as ImageView).setImageBitmap(data[i].bigIcon)
        }
    }

    override fun onViewHolderCreated(viewHolder: CacheViewHolder, viewType: Int) {

        viewHolder.itemView.setOnClickListener {

            val adapterPosition = viewHolder.adapterPosition

            if (viewType == R.layout.abc_alert_dialog_title_material) {
                onEmojiChangeCallback?.onEmojiDelete()
            } else {
                val groupPositionForPosition = getGroupPositionForPosition(adapterPosition)
                val childPositionForPosition = getChildPositionForPosition(groupPositionForPosition, adapterPosition)

                onEmojiChangeCallback?.onEmojiAdd(data[groupPositionForPosition * countPerPage + childPositionForPosition])
            }

        }

    }

}
