/*
 * Lists scale members as rows showing a round avatar and a username. A tap anywhere on a row sends
 * that member and its position to the handler. The position is worked out at tap time through
 * requireAdapter().getWrappedPosition, so it stays correct after the holder is recycled or the
 * list changes.
 */
package com.elmetra.devices.scale.record.claim

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.devices.R
import com.elmetra.devices.scale.ScaleMemberBean
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import kotlinx.android.synthetic.main.item_exchange_member_list.*

class MemberExchangeListAdapter(
    private val onMemberExchangeEventHandler: OnMemberExchangeEventHandler
) : AutoRefreshAdapter<CacheViewHolder, ScaleMemberBean>() {

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val member = get(position)

        // The default avatar drawable is passed as the placeholder for the round image loaded from
        // member.avatar.
        holder.imgUserAvatar
            .displayCircle(member.avatar, placeholder = R.drawable.icon_avatar_default.getDrawable())
        holder.txtUsername.text = member.username
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_exchange_member_list, parent, false)
            .let { CacheViewHolder(it) }
            .also {
                // The handler gets the same mapped position that was used with get, so the index
                // it receives points into this adapter's own items, even when the RecyclerView's
                // adapter wraps this one.
                it.itemView.setOnClickListener { _ ->
                    (parent as RecyclerView).requireAdapter().getWrappedPosition(this, it.adapterPosition).let { position ->
                        onMemberExchangeEventHandler.onMemberExchangeItemClicked(
                            get(position), position
                        )
                    }
                }
            }
    }
}
