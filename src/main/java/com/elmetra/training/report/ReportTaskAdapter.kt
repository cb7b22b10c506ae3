/*
 * Renders one calendar cell per TaskBean, choosing between a hidden padding cell, a rest-day cell,
 * and a finished or unfinished task cell. Views are reached through CacheViewHolder's synthetic
 * fields. Holders are recycled, so each bind path resets every view that another path changes.
 */
package com.elmetra.training.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.visible
import com.elmetra.training.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import kotlinx.android.synthetic.main.item_report_task.*

class ReportTaskAdapter : AutoRefreshAdapter<CacheViewHolder, TaskBean>() {

    // The date stroke width is set once when the holder is created, so binding only changes colors
    // and stroke color.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CacheViewHolder = LayoutInflater.from(parent.context).inflate(R.layout.item_report_task, parent, false)
        .let(::CacheViewHolder)
        .also { setTextStrokeWidth(it.txtDate, 0.5f) }

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val item = get(position)
        // Placeholder cells that pad the first week
        if (item.taskType == -1) {
            holder.itemView.visibility = View.INVISIBLE
            return
        }
        // This has to be restored here because a recycled holder may last have shown a placeholder
        // cell and been left invisible.
        holder.itemView.visibility = View.VISIBLE
        with(holder) {
            txtDate.text = item.dayOfMonth.toString()
            // Rest day
            if (item.taskType == 10) {
                // The early return skips the status updates below, leaving a rest-day cell with no
                // icon and with zero fill and stroke.
                imgTaskStatus.visible(false)
                txtDate.setFillColor(0)
                txtDate.setStrokeColor(0)
                txtDate.setTextColor(0x4CFFFFFF)
                txtRestDay.visibility = View.VISIBLE
                return
            }
            // INVISIBLE rather than GONE keeps the cell's layout steady, and the reset clears a
            // label left over from a recycled rest-day holder.
            txtRestDay.visibility = View.INVISIBLE

            // Both branches show the icon and use the same stroke and text colors. They differ
            // only in the drawable and in the fill, which is non-zero only when the task is
            // finished.
            if (item.isFinish) {
                imgTaskStatus.visible(true)
                imgTaskStatus.setImageResource(R.drawable.icon_task_success)
                txtDate.setFillColor(0x19FFFFFF)
                txtDate.setStrokeColor(0x19FFFFFF, dp2px(0.5))
                txtDate.setTextColor(0xA2FFFFFF.toInt())
            } else {
                imgTaskStatus.visible(true)
                imgTaskStatus.setImageResource(R.drawable.icon_task_failed)
                txtDate.setFillColor(0)
                txtDate.setStrokeColor(0x19FFFFFF, dp2px(0.5))
                txtDate.setTextColor(0xA2FFFFFF.toInt())
            }
        }
    }
}
