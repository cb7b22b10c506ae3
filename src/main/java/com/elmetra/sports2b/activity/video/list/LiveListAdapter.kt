/*
 * Shows live activities as rows with coach avatar and name, activity name, duration, a state label
 * and an action button. The item's state, 0, 1 or 2, picks both how the button looks when bound
 * and what it does when clicked. The click listener is set once per holder in onCreateViewHolder
 * and looks the item up only at click time, so a recycled holder acts on the row it now shows.
 */
package com.elmetra.sports2b.activity.video.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.display
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.singleClick
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.activity.R
import com.elmetra.sports2b.activity.bean.LiveInfo
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_activity_home.*

class LiveListAdapter(val onLiveItemHandler: OnLiveItemHandler) : AutoRefreshAdapter<CacheViewHolder, LiveInfo>() {

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val item = get(position)
        // coach may be null; then display gets a null URL along with the default avatar drawable,
        // and the coach name text is set to null.
        holder.imgAvatar.display(item.coach?.avatarUrl, getDrawable(R.drawable.icon_avatar_default))
        holder.txtCoachName.text = item.coach?.name
        holder.txtActivityName.text = item.name
        holder.txtDuration.text = item.getDuration()
        // Read once here because both the reserved state and the live state use it for the button
        // text.
        val colorPlayable = getColor(R.color.rgb00bc71)
        // Only states 0, 1 and 2 change the label and the button.
        when (item.state) {
            0 -> {
                holder.imgLiveLabel.visible(false) // 直播状态
                if (item.isReserve) {
                    // An already reserved row clears the button background and keeps only coloured
                    // text.
                    holder.btnAction.background = null
                    holder.btnAction.text = "已预约"
                    holder.btnAction.setTextColor(colorPlayable)
                } else {
                    holder.btnAction.background = getDrawable(R.drawable.bg_action_subscribe)
                    holder.btnAction.text = "预约"
                    holder.btnAction.setTextColor(Color.WHITE)
                }
            }
            1 -> {
                holder.imgLiveLabel.visible(true) // 直播状态
                holder.imgLiveLabel.setImageResource(R.drawable.icon_live_tag)
                holder.btnAction.background = getDrawable(R.drawable.bg_action_play_live)
                holder.btnAction.text = "去围观"
                holder.btnAction.setTextColor(colorPlayable)
            }
            2 -> {
                holder.imgLiveLabel.visible(true)
                holder.imgLiveLabel.setImageResource(R.drawable.icon_finish_tag)
                // A null or empty VOD URL counts as no replay. The click handler runs the same
                // test, so a row showing the ended text does nothing when tapped.
                val hasVod = !item.getVodUrl().isNullOrEmpty()
                holder.btnAction.background = if (hasVod) getDrawable(R.drawable.bg_action_play_vod) else null
                holder.btnAction.text = if (hasVod) "回看" else "已结束"
                holder.btnAction.setTextColor(getColor(if (hasVod) R.color.rgb00bc71 else R.color.rgbababab))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val holder = CacheViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_activity_home, parent, false))
        // Set once at creation because it does not depend on the item.
        holder.txtActivityName.setTextStrokeWidth(1f)
        holder.btnAction.apply {
            singleClick {
                // holder.adapterPosition refers to the RecyclerView's adapter, which may wrap this
                // one. getWrappedPosition maps it to an index in this adapter, and a negative
                // index or one not below itemCount ends the click.
                val position = (parent as RecyclerView).requireAdapter().getWrappedPosition(this@LiveListAdapter, holder.adapterPosition)
                        .takeIf { it >= 0 && itemCount > it }
                        ?: return@singleClick
                val item = get(position)
                // Uses the same state mapping as onBindViewHolder, so each click matches the
                // button the row shows.
                when (item.state) {
                    0 -> onLiveItemHandler.onBtnReserveClicked(item)
                    1 -> onLiveItemHandler.onBtnPlayClicked(item)
                    2 -> if (!item.getVodUrl().isNullOrEmpty()) {
                        onLiveItemHandler.onBtnPlayVod(item)
                    }
                }
            }
        }
        return holder
    }
}
