/*
 * Binds weight records into list rows showing the month and day, the weight and, when present, the
 * body fat rate. The adapter may sit inside wrapping adapters, so the click handler maps the row's
 * outer position back into this adapter before it fetches the record and passes it to
 * onRecordItemEventHandler.
 */
package com.elmetra.devices.scale.record.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmetra.corelab.utils.formatDate
import com.elmetra.devices.R
import com.elmetra.devices.scale.MemberWeightRecord
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import java.text.DecimalFormat

class ScaleRecordListAdapter(
    private val onCreateContextMenuListener: View.OnCreateContextMenuListener,
    val onRecordItemEventHandler: OnRecordItemEventHandler
) : AutoRefreshAdapter<CacheViewHolder, MemberWeightRecord>() {
    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val record = get(position)
        // A missing or non-positive body fat rate counts as absent: the text shows dashes and no
        // arrow icon is set.
        val bodyFat = record.bodyFat?.bodyFatRate?.takeIf { it > 0 }
        holder.containerView.findViewById<TextView>(R.id.txtTime).text =
            (record.scaleTime * 1000).formatDate("MM月dd日")
        holder.containerView.findViewById<TextView>(R.id.txtContent).text =
            with(StringBuilder()) {
                append(DecimalFormat("体重  0.0kg").format(record.weight))
                append("    ")
                // Quoting '%' makes DecimalFormat print it literally instead of treating it as a
                // percent sign that multiplies the value by 100.
                if (bodyFat != null) append(DecimalFormat("体脂  0.0'%'").format(bodyFat))
                else append("体脂  - -")
            }.toString()
        holder.containerView.findViewById<TextView>(R.id.txtContent)
            .setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (bodyFat != null) R.drawable.icon_right_arrow else 0,
                0
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val holder = CacheViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_record_list, parent, false)
        )
        holder.itemView.setOnCreateContextMenuListener(onCreateContextMenuListener)
        // The listener is set once per holder and reads the position at click time;
        // holder.adapterPosition is NO_POSITION (-1) for a row being removed, and the range check
        // drops such clicks.
        holder.itemView.setOnClickListener {
            (parent as RecyclerView).requireAdapter()
                .getWrappedPosition(this@ScaleRecordListAdapter, holder.adapterPosition)
                .takeIf { it in 0 until itemCount }?.run {
                    onRecordItemEventHandler.onRecordItemClicked(get(this))
                }

        }
        return holder
    }
}
