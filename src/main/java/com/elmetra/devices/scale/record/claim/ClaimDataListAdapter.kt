/*
 * Shows weight records as list rows, each with the record's time and weight, and turns taps on a
 * row's ignore and claim controls into calls on the handler with that row's record. Each click
 * looks up the row's position when the tap happens, so a recycled holder always reports the record
 * it currently shows.
 */
package com.elmetra.devices.scale.record.claim

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.addExtraTouchBounds
import com.elmetra.corelab.utils.formatDate
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.item_claim_data.*

class ClaimDataListAdapter(
    private val onClaimDataEventHandler: OnClaimDataEventHandler
) : AutoRefreshAdapter<CacheViewHolder, MemberWeightRecord>() {

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val data = get(position)

        // scaleTime is multiplied by 1000 before formatting, so 1700000000 becomes 1700000000000;
        // the line break in the pattern puts month and day above hours and minutes.
        holder.txtTime.text = (data.scaleTime * 1000).formatDate("MM月dd日\nHH:mm")
        // The pattern's text before the digits is printed literally, and 0.0 always gives one
        // decimal place, so 62.37 prints as 62.4 and 5 as 5.0.
        holder.txtWeight.text = DecimalFormat("体重  0.0").format(data.weight)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_claim_data, parent, false)
            .let { CacheViewHolder(it) }
            .also {
                // Passes a margin of 6 on each of the four sides to addExtraTouchBounds so the
                // ignore control takes taps a little beyond its drawn edges.
                it.txtIgnore.addExtraTouchBounds(Rect(6, 6, 6, 6))
                it.txtIgnore
                    .setOnClickListener { _ ->
                        // map the holder position through any wrapping adapter
                        (parent as RecyclerView).requireAdapter().getWrappedPosition(this, it.adapterPosition)
                            .let { position -> onClaimDataEventHandler.onIgnore(get(position)) }
                    }
                // Uses the same position lookup as the ignore control but passes the record to
                // onClaim instead of onIgnore.
                it.btnClaim
                    .setOnClickListener { _ ->
                        (parent as RecyclerView).requireAdapter().getWrappedPosition(this, it.adapterPosition)
                            .let { position -> onClaimDataEventHandler.onClaim(get(position)) }
                    }
            }
    }
}
