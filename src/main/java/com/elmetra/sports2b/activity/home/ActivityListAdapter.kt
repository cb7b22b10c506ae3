/*
 * Turns a list of ActivityBean items into rows of three kinds, chosen by each item's sourceType: 0
 * for running events, 1 for live streams and 2 for adverts. onCreateViewHolder builds the matching
 * holder class, and onBindViewHolder casts the recycled holder back to that class. Each holder
 * receives the shared OnActivityItemHandler so its clicks reach the same callback.
 */
package com.elmetra.sports2b.activity.home

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.exception.PrintIgnoreException
import com.elmetra.sports2b.activity.bean.ActivityBean
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

internal class ActivityListAdapter(
        private val onItemEventHandler: OnActivityItemHandler
) : AutoRefreshAdapter<CacheViewHolder, ActivityBean>() {
    /**
     * The item's sourceType is used directly as the view type, so RecyclerView only recycles
     * holders between items of the same kind.
     */
    override fun getItemViewType(position: Int): Int {
        return this[position].sourceType
    }

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        // The cast below is valid because RecyclerView hands back a holder created for this same
        // view type.
        val type = getItemViewType(position)

        val item = this[position]

        // Types other than 0, 1 and 2 never get this far, because onCreateViewHolder throws for
        // them first.
        when (type) {
            //跑步活动
            0 -> {
                (holder as CompetitionViewHolder).onBindViewHolder(item)
            }
            //直播
            1 -> {
                (holder as LiveViewHolder).onBindViewHolder(item)
            }
            //广告
            2 -> {
                (holder as AdvertViewHolder).onBindViewHolder(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val holder = when (viewType) {
            //跑步活动
            0 -> {
                CompetitionViewHolder(parent as RecyclerView, onItemEventHandler)
            }
            //直播
            1 -> {
                LiveViewHolder(parent as RecyclerView, onItemEventHandler)
            }
            //广告
            2 -> {
                AdvertViewHolder(parent as RecyclerView, onItemEventHandler)
            }
            else -> {
                // Any sourceType outside 0 to 2 fails here when the row is created, rather than
                // showing an empty row.
                throw PrintIgnoreException("item viewType($viewType) not support")
            }
        }

        return holder
    }

}
