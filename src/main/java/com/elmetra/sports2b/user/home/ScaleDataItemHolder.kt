/*
 * View holder for the scale data row. It inflates item_scale_data and sets up the chart once, at
 * construction. Later calls either fill the chart with weight records or write a status line into
 * txtScaleDataValue. showUnClaimCount and showUnreadScale both write to that same TextView, so
 * whichever runs last decides the text and whether the red dot shows.
 */
package com.elmetra.sports2b.user.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.elmetra.corelab.utils.formatAsTime3
import com.elmetra.corelab.widget.CustomRendererLineChart
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.record.setupScaleChart
import com.elmetra.devices.scale.record.showWeightAndBMILine
import com.elmetra.sports2b.user.R
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

class ScaleDataItemHolder(parent: ViewGroup) : CacheViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_scale_data, parent, false)
) {

    /**
     * Runs after the superclass constructor, so containerView already holds the inflated layout.
     */
    init {
        initView()
    }

    private fun initView() {
        containerView.findViewById<CustomRendererLineChart>(R.id.scaleChart).apply {
            setupScaleChart(true, true, false)
        }
    }

    /**
     * 显示体重折线图
     *
     */
    fun showScaleLine(recordList: List<MemberWeightRecord>) {
        containerView.findViewById<CustomRendererLineChart>(R.id.scaleChart).apply {
            showWeightAndBMILine(recordList)
        }
    }

    /**
     * 显示未认领条目
     * */
    fun showUnClaimCount(unClaimCount:Int) {
        // A zero count clears the text instead of showing a zero message.
        if (unClaimCount == 0) {
            containerView.findViewById<TextView>(R.id.txtScaleDataValue).text = ""
        } else {
            containerView.findViewById<TextView>(R.id.txtScaleDataValue).text =
                "${unClaimCount}条数据待认领"
        }

        showRedDot(false)
    }


    /**
     * 显示最新未读的体脂数据
     * */
    fun showUnreadScale(scaleTime: Long) {
        // The value is multiplied by 1000 before formatAsTime3 gets it; for example, 1,600,000,000
        // becomes 1,600,000,000,000.
        containerView.findViewById<android.widget.TextView>(R.id.txtScaleDataValue).text =
            scaleTime.times(1000).formatAsTime3() + "产生新数据"

        showRedDot(true)
    }


    private fun showRedDot(show: Boolean) {
        // A resource id of 0 tells setCompoundDrawablesWithIntrinsicBounds to remove the drawable.
        val redDotDrawable =
            if (show) R.drawable.red_dot else 0;
        // The dot goes in the end slot, to the right of the text.
        containerView.findViewById<TextView>(R.id.txtScaleDataValue)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, redDotDrawable, 0);
    }

}
