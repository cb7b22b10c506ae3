/*
 * Binds each DailyStepCountCensus to a cell that shows its day of month and step count. The ERROR
 * placeholder gets blank text, and real days are coloured by whether they reach 10000 steps.
 */
package com.elmetra.devices.band.step.daily

import android.view.LayoutInflater
import android.view.ViewGroup

import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.devices.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

import java.util.Calendar

import kotlinx.android.synthetic.main.item_daily_step_count_census.*

class DailyStepCountCensusAdapter : AutoRefreshAdapter<CacheViewHolder, DailyStepCountCensus>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder =
        CacheViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_daily_step_count_census, parent, false))

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val data = get(position)
        // == goes through the overridden equals, so any census whose fields all match ERROR, with
        // 144 zero segments, is blanked too, not only the ERROR instance itself.
        if (data == DailyStepCountCensus.ERROR) {
            holder.txtDate.text = ""
            holder.txtCount.text = ""
        } else {
            // date is read through secondToCalender, and only the day of month is shown, so the
            // cell holds a value from 1 to 31.
            holder.txtDate.text = data.date.secondToCalender().get(Calendar.DAY_OF_MONTH).toString()
            val count = data.stepCount
            holder.txtCount.text = count.toString()
            // highlight days that reach 10000 steps
            holder.txtCount.setTextColor(getColor(if (count >= 10000) R.color.rgb00bc71 else R.color.rgb7a7a7a))
        }
    }

}
