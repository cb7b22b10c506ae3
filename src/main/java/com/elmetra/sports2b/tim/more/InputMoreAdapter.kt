/*
 * Lists "more input" options, each a Pair whose first is a drawable resource shown above the label
 * and whose second is the label text. Click handling is wired once per holder at creation, and
 * each click maps the holder's position back to this adapter's own index before passing the item
 * to the handler.
 */
package com.elmetra.sports2b.tim.more

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.singleClick
import com.elmetra.sports2b.tim.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter

class InputMoreAdapter(
        private val onMoreInputItemClickHandler: OnMoreInputItemClickHandler
) : AutoRefreshAdapter<CacheViewHolder, Pair<Int, String>>() {

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val item = get(position)

        holder.containerView.findViewById<TextView>(R.id.txtMoreInput).text = item.second
        // Zeros mean no drawable on the left, right and bottom, so only the icon from item.first
        // appears, above the text.
        holder.containerView.findViewById<TextView>(R.id.txtMoreInput).setCompoundDrawablesWithIntrinsicBounds(0,item.first,0,0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return CacheViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_input_more, parent, false))
                .apply {
                    // The listener reads the position at click time instead of capturing a bound
                    // item, so it stays correct after rebinding or moves.
                    containerView.findViewById<TextView>(R.id.txtMoreInput).singleClick {
                        // ignore clicks whose wrapped position lies outside this adapter
                        (parent as RecyclerView).requireAdapter().getWrappedPosition(this@InputMoreAdapter, this.adapterPosition)
                                .takeUnless { it < 0 || itemCount <= it }
                                ?.apply {
                                    // Inside apply, this is the index within this adapter, so get
                                    // returns the clicked Pair.
                                    onMoreInputItemClickHandler.onMoreInputItemClicked(get(this))
                                }
                    }
                }
    }

}
