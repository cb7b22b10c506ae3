/*
 * Shows TeamBean rows through data binding on item_join_team views and reports row taps to the
 * given handler. Rows read their items from the base adapter's get. A row's checkbox is enabled
 * only when that team's isLeaf is true, so a null isLeaf disables it.
 */
package com.elmetra.sports2b.user.club.team

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.singleClick
import com.elmetra.sports2b.user.R
import com.elmetra.sports2b.user.bean.TeamBean
import com.elmetra.sports2b.user.databinding.ItemJoinTeamBinding
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import kotlinx.android.extensions.LayoutContainer

class JoinTeamAdapter(val onItemEventHandler: OnItemEventHandler): AutoRefreshAdapter<CacheViewHolder,TeamBean>() {
    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        DataBindingUtil.getBinding<ItemJoinTeamBinding>(holder.itemView)?.apply {
            val t = get(position)
            teamBean = t
            // The checkbox is found through the holder's container view, so the holder must
            // implement LayoutContainer or the cast fails.
            val checkbox = (holder as LayoutContainer).containerView!!.findViewById<CheckBox>(R.id.checkbox)
            checkbox.isEnabled = t.isLeaf==true

            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val binding = DataBindingUtil.inflate<ItemJoinTeamBinding>(LayoutInflater.from(parent.context), R.layout.item_join_team, parent, false)
        val vh = CacheViewHolder(binding.root)
        // The holder's position is mapped through the RecyclerView's adapter to this adapter's own
        // position. Taps whose mapped position falls outside 0 until itemCount are ignored.
        vh.itemView.singleClick {
            (parent as RecyclerView).requireAdapter()
                    .getWrappedPosition(this, vh.adapterPosition)
                    .takeIf { it in 0 until itemCount }
                    ?.let {
                        onItemEventHandler.onItemClicked(get(it), it)
                    }
        }
        return vh
    }
}
