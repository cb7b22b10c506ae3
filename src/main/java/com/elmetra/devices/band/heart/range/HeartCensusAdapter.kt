/*
 * Binds each HeartCensusItem to a row inflated from item_heart_census, putting its key and value
 * into two text views. The holder is cast to LayoutContainer so the synthetic txtKey and txtValue
 * views resolve through it.
 */
package com.elmetra.devices.band.heart.range

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elmetra.devices.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_heart_census.*

class HeartCensusAdapter : AutoRefreshAdapter<CacheViewHolder, HeartCensusItem>() {
    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        get(position).let { item ->
            (holder as LayoutContainer).txtKey.text = item.key
            // LinkMovementMethod makes clickable spans inside a key respond to taps.
            holder.txtKey.movementMethod = LinkMovementMethod.getInstance()
            holder.txtValue.text = item.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return CacheViewHolder(LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_heart_census, parent, false))

    }
}
