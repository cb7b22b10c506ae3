/*
 * Funnels ObservableList change events for MemberWeightRecord lists into one hook. Removals, moves
 * and range changes all forward to onChanged, which does nothing until a subclass overrides it.
 */
package com.elmetra.devices.scale.record

import androidx.databinding.ObservableList
import com.elmetra.devices.scale.MemberWeightRecord

open class SimpleListObserver : ObservableList.OnListChangedCallback<ObservableList<MemberWeightRecord>>() {
    override fun onItemRangeRemoved(sender: ObservableList<MemberWeightRecord>, positionStart: Int, itemCount: Int) {
        onChanged(sender)
    }

    override fun onItemRangeMoved(sender: ObservableList<MemberWeightRecord>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        onChanged(sender)
    }

    override fun onItemRangeChanged(sender: ObservableList<MemberWeightRecord>, positionStart: Int, itemCount: Int) {
        onChanged(sender)
    }

    override fun onChanged(sender: ObservableList<MemberWeightRecord>) {

    }

    /**
     * Insertions do not reach onChanged. A subclass that overrides only onChanged will not see
     * added records.
     */
    override fun onItemRangeInserted(sender: ObservableList<MemberWeightRecord>, positionStart: Int, itemCount: Int) {

    }
}
