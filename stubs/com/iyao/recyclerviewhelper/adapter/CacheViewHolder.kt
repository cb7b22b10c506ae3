// Stand-in for com.iyao.recyclerviewhelper (adapter.CacheViewHolder), written from this app's calls.
// It is a plain ViewHolder that is also a kotlinx LayoutContainer, so the app's synthetic view
// accessors (holder.txtTitle, containerView.btnAction, ...) resolve against its item view.
// Not done: no view cache of its own; lookups go through containerView.findViewById.
package com.iyao.recyclerviewhelper.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

open class CacheViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    /** The item view; synthetic view properties look their views up inside it. */
    override val containerView: View
        get() = itemView
}
