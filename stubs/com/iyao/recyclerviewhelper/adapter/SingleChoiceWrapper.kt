// Stand-in for com.iyao.recyclerviewhelper (adapter.SingleChoiceWrapper), written from this app's calls.
// Keeps at most one checked row of the wrapped adapter (same positions as the wrapped adapter).
// On bind it sets the Checkable view with id checkableId in the row to the row's state, and a
// click on that view toggles the row. The checked position follows inserts, removals and moves;
// the listener hears every change of the checked position (-1 when none is checked).
// Not done: no multiple choice, the checked state is not saved with the instance state.
package com.iyao.recyclerviewhelper.adapter

import android.view.View
import android.widget.Checkable
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class SingleChoiceWrapper<VH : RecyclerView.ViewHolder>(@IdRes private val checkableId: Int) : AbsAdapterWrapper<VH>() {

    /** Checked position in the wrapped adapter, -1 while no row is checked. */
    var checkedPosition: Int = RecyclerView.NO_POSITION
        private set

    private var listener: ((Int) -> Unit)? = null

    /** [listener] gets the new checked position (-1 for none) whenever it changes. */
    fun setOnCheckedChangeListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun isItemChecked(position: Int): Boolean = position >= 0 && position == checkedPosition

    fun setItemChecked(position: Int, checked: Boolean) {
        when {
            checked && position != checkedPosition && position in 0 until itemCount -> moveCheck(position)
            !checked && position == checkedPosition && position >= 0 -> moveCheck(RecyclerView.NO_POSITION)
        }
    }

    private fun moveCheck(newPosition: Int) {
        val old = checkedPosition
        checkedPosition = newPosition
        if (old >= 0) notifyItemChanged(old, CHECK_PAYLOAD)
        if (newPosition >= 0) notifyItemChanged(newPosition, CHECK_PAYLOAD)
        listener?.invoke(newPosition)
    }

    override fun toWrappedPosition(position: Int): Int =
        if (position in 0 until wrappedCount) position else RecyclerView.NO_POSITION

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // A bind caused only by a check change just updates the Checkable.
        if (payloads.isEmpty() || payloads.any { it !== CHECK_PAYLOAD }) {
            super.onBindViewHolder(holder, position, payloads.filter { it !== CHECK_PAYLOAD }.toMutableList())
        }
        val checkable = holder.itemView.findViewById<View>(checkableId) ?: return
        (checkable as? Checkable)?.isChecked = position == checkedPosition
        checkable.setOnClickListener { toggle(holder) }
    }

    private fun toggle(holder: RecyclerView.ViewHolder) {
        val recyclerView = holder.itemView.parent as? RecyclerView ?: return
        val outer = recyclerView.adapter ?: return
        val position = outer.getWrappedPosition(this, holder.absoluteAdapterPosition)
        if (position < 0) return
        setItemChecked(position, !isItemChecked(position))
        // The Checkable may have flipped itself on the click; show the state kept here.
        (holder.itemView.findViewById<View>(checkableId) as? Checkable)?.isChecked = isItemChecked(position)
    }

    // ---- keep the checked position on the same row while the wrapped rows change ----

    override fun onWrappedChanged() {
        if (checkedPosition >= wrappedCount) dropCheck()
        super.onWrappedChanged()
    }

    override fun onWrappedRangeInserted(positionStart: Int, itemCount: Int) {
        if (checkedPosition >= positionStart && checkedPosition >= 0) checkedPosition += itemCount
        super.onWrappedRangeInserted(positionStart, itemCount)
    }

    override fun onWrappedRangeRemoved(positionStart: Int, itemCount: Int) {
        when {
            checkedPosition in positionStart until positionStart + itemCount -> dropCheck()
            checkedPosition >= positionStart + itemCount -> checkedPosition -= itemCount
        }
        super.onWrappedRangeRemoved(positionStart, itemCount)
    }

    override fun onWrappedRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        if (checkedPosition >= 0) {
            checkedPosition = when {
                checkedPosition == fromPosition -> toPosition
                fromPosition < checkedPosition && checkedPosition <= toPosition -> checkedPosition - 1
                toPosition <= checkedPosition && checkedPosition < fromPosition -> checkedPosition + 1
                else -> checkedPosition
            }
        }
        super.onWrappedRangeMoved(fromPosition, toPosition, itemCount)
    }

    /** Drops the check of a row that went away; the listener still hears about it. */
    private fun dropCheck() {
        if (checkedPosition < 0) return
        checkedPosition = RecyclerView.NO_POSITION
        listener?.invoke(RecyclerView.NO_POSITION)
    }

    private companion object {
        val CHECK_PAYLOAD = Any()
    }
}
