/*
 * Lays out body report items as a three-column grid. It splits the flat list into groups of three
 * children and can show one description footer under the row that holds the selected item.
 * descPosition is the shared state: hasFooter, the footer binding and showDesc/dismissDesc all
 * read it, so it must be set before a footer is inserted, changed or removed. A click maps the
 * tapped view back to a position in this adapter, then toggles or clears the footer.
 */
package com.elmetra.devices.scale.record.report

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.recyclerview.GroupedRecyclerViewAdapter
import com.elmetra.devices.R
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter

import java.text.DecimalFormat

import kotlin.math.min

import kotlinx.android.synthetic.main.footer_body_report.*
import kotlinx.android.synthetic.main.item_body_report.*

class BodyReportAdapter(private val parent: RecyclerView) : GroupedRecyclerViewAdapter(parent.context) {
    // Flat item list; the item at group g and child c sits at g * spanCount + c.
    private val data = mutableListOf<BodyReportItem>()
    private val spanCount = 3
    // Flat data index of the item whose description footer is shown, or -1 when none is shown.
    private var descPosition = -1

    // Replaces the list contents rather than the reference, then rebuilds the grouped positions;
    // descPosition is left as it was.
    fun setData(data: List<BodyReportItem>) {
        this.data.clear()
        this.data.addAll(data)
        changeDataSet()
    }

    override fun getHeaderLayout(groupPosition: Int) = 0

    override fun getFooterLayout(groupPosition: Int) = R.layout.footer_body_report

    override fun getChildLayout(groupPosition: Int) = R.layout.item_body_report

    // The footer belongs to the row that contains descPosition; for example, descPosition 4 gives
    // row 4 / 3 = 1.
    override fun hasFooter(groupPosition: Int): Boolean {
        return descPosition >= 0 && descPosition / spanCount == groupPosition
    }

    override fun hasHeader(groupPosition: Int) = false

    // Ceiling division by spanCount: 7 items give 6 / 3 + 1 = 3 rows. With no items, -1 / 3
    // truncates to 0, so one row with zero children is reported.
    override fun getGroupCount(): Int {
        return (data.size - 1) / spanCount + 1
    }

    // Full rows hold spanCount items and the last row holds the remainder: with 7 items, row 2
    // gets min(7 - 6, 3) = 1.
    override fun getChildrenCount(groupPosition: Int): Int {
        return min(data.size - groupPosition * spanCount, spanCount)
    }

    override fun onBindHeaderViewHolder(holder: CacheViewHolder, groupPosition: Int) {
    }

    override fun onBindFooterViewHolder(holder: CacheViewHolder, position: Int) {
        // Binds nothing when no description is selected or when the index no longer fits the data.
        val index = descPosition.takeIf {
            it >= 0 && data.size > it
        } ?: return
        data[index].run {
            holder.txtDescKey.text = key
            holder.txtDesc.text = desc

            holder.rangeBar.setData(states, stateLimit.toList(), value)
        }
    }

    override fun onBindChildViewHolder(holder: CacheViewHolder, position: Int, childPosition: Int) {
        // Here position is the group position, so the flat index uses the same row-major layout as
        // getDataPosition.
        val index = position * spanCount + childPosition
        val item = data[index]

        holder.txtKey.text = item.key
        // Rounds to one decimal place, so 23.46 becomes "23.5".
        holder.txtValue.text = DecimalFormat("0.0").format(item.value)
        holder.txtState.text = item.currentState
        holder.txtState.fillColor = item.currentColor
    }

    override fun onViewHolderCreated(viewHolder: CacheViewHolder, viewType: Int) {
        // Holders of this view type toggle the description; every other view type only dismisses
        // it.
        if (viewType == R.layout.abc_cascading_menu_item_layout) {
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    with(parent.requireAdapter()) {
                        getWrappedPosition(
                                this@BodyReportAdapter,
                                parent.getChildAdapterPosition(v)
                        )
                    }.also {
                        // Equal positions dismiss the footer; otherwise showDesc moves it to the
                        // tapped position.
                        if (descPosition != it) showDesc(it) else dismissDesc(it)
                    }
                }
            })
        } else {
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    with(parent.requireAdapter()) {
                        getWrappedPosition(
                                this@BodyReportAdapter,
                                parent.getChildAdapterPosition(v)
                        )
                    }.also {
                        dismissDesc(it)
                    }
                }
            })
        }
    }

    private fun showDesc(position: Int) {
        descPosition.also {
            val groupPosition = getGroupPositionForPosition(position)
            descPosition = getDataPosition(
                    groupPosition,
                    getChildPositionForPosition(groupPosition, position)
            )

            val oldGroupPosition = it / spanCount

            // With no previous footer or a different row, the old footer is removed only if its
            // index is still in range, and then a new one is inserted. For example, moving from
            // index 1 to index 4 removes row 0's footer and inserts row 1's. Within the same row
            // the footer is rebound in place.
            if (it < 0 || groupPosition != oldGroupPosition) {
                if (it >= 0 && data.size > it) {
                    removeFooter(oldGroupPosition)
                }
                insertFooter(groupPosition)
            } else {
                changeFooter(groupPosition)
            }
        }
    }

    private fun dismissDesc(position: Int) {
        // Cleared before removal so that hasFooter already reports no footer for that row.
        descPosition = -1
        removeFooter(getGroupPositionForPosition(position))
    }

    private fun getDataPosition(groupPosition: Int, childPosition: Int): Int {
        return (groupPosition * spanCount + childPosition)
    }
}
