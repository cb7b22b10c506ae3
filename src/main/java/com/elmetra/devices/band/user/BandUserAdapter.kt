/*
 * RecyclerView adapter whose item count is always zero, so no rows are created or bound; creation
 * would wrap a bare View and binding does nothing.
 */
package com.elmetra.devices.band.user

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class BandUserAdapter : RecyclerView.Adapter<CacheViewHolder>(){
    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return CacheViewHolder(View(parent.context))
    }

    override fun getItemCount(): Int {
        return 0
    }
}
