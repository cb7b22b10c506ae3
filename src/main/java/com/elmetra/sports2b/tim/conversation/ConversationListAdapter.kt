/*
 * Adapts a list of ConversationBean items into data-bound conversation rows. Each bound row gets
 * the bean at its position and the shared click handler, and every created row view gets the same
 * context-menu listener.
 */
package com.elmetra.sports2b.tim.conversation

import android.view.View
import android.view.ViewGroup

import com.elmetra.corelab.BindingAdapter
import com.elmetra.sports2b.tim.databinding.ItemConversationListBinding
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class ConversationListAdapter(private val menu: View.OnCreateContextMenuListener, private val onConversationEventHandler: OnConversationEventHandler): BindingAdapter<ItemConversationListBinding, ConversationBean>() {
    override fun bind(holder: CacheViewHolder, binding: ItemConversationListBinding, position: Int) {
        binding.conversation = this[position]
        binding.handler = onConversationEventHandler
    }

    /**
     * The listener is set once per created holder rather than on each bind, so recycled rows keep
     * it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        holder.itemView.setOnCreateContextMenuListener(menu)

        return holder
    }
}
