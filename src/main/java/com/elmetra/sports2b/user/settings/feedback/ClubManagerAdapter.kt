/*
 * Shows club managers from the adapter's list as rows, each with a round avatar, a user name and a
 * team name. The send-message button is hidden on the signed-in user's own row. A click maps the
 * row back to this adapter's position and opens the chat screen for that manager.
 */
package com.elmetra.sports2b.user.settings.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.open
import com.elmetra.corelab.utils.visible
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.service.UserProvider
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import kotlinx.android.synthetic.main.item_club_manager.*

class ClubManagerAdapter : AutoRefreshAdapter<CacheViewHolder, ClubManagerBean>() {
    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val bean = get(position)
        with(holder) {
            imgManagerAvatar.displayCircle(bean.avatar,
                    placeholder = getDrawable(R.drawable.icon_avatar_default))
            txtUsername.text = bean.username
            // Team is nullable, so a row without a team shows an empty name.
            txtTeamFullName.text = bean.team?.fullName ?: ""
            // Compares user ids so that no one is offered a chat with themselves.
            btnSendMsg.visible(UserProvider.userId != bean.userId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_club_manager, parent, false)
        return CacheViewHolder(view).apply {
            // The listener is set once per view holder, so the item is looked up when the click
            // happens rather than captured at bind time.
            btnSendMsg.setOnClickListener {
                // Map the position in the outer (possibly wrapped) adapter back to this adapter.
                val position = (parent as RecyclerView).requireAdapter()
                        .getWrappedPosition(this@ClubManagerAdapter, adapterPosition)
                // getOrNull ignores the click when the mapped position has no item.
                this@ClubManagerAdapter.getOrNull(position)?.apply {
                    // The chat route receives the manager's id as peer, the display name and type
                    // 1.
                    open(parent.context, "/im/activity/chat", bundleOf("peer" to userId,
                            "name" to username,
                            "type" to 1))
                }
            }
        }
    }
}
