/*
 * Binds TaskBean items to rows of a plan overview list and forwards row taps. onCreateViewHolder
 * inflates a row and attaches a click listener that maps the tapped holder's position back into
 * this adapter before calling the optional handler. onBindViewHolder fills in the date, weekday,
 * course, target and status for each position. Closed tasks draw their text in the rgbababab
 * color, and the duration and status views show only for training tasks. Private TaskBean
 * extensions build the date, weekday and target texts.
 */
package com.elmetra.training.overview

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.corelab.utils.visible
import com.elmetra.corelab.view.CommonShapeButton
import com.elmetra.training.R
import com.elmetra.training.home.TaskBean
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.getWrappedPosition
import com.iyao.recyclerviewhelper.adapter.requireAdapter

import java.util.Calendar

import kotlinx.android.extensions.LayoutContainer

class OverviewAdapter(
    internal val onTaskEventHandler: OnTaskEventHandler? = null
) : AutoRefreshAdapter<CacheViewHolder, TaskBean>() {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to index 0 and Saturday
     * (7) to index 6.
     */
    private val weekdays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val bean = get(position)
        // Requires the holder to implement LayoutContainer with a non-null container view;
        // otherwise the cast or the !! throws.
        val itemView = (holder as LayoutContainer).containerView!!
        itemView.findViewById<TextView>(R.id.txtDate).apply {
            text = bean.getFormatDate()
            // Closed tasks use rgbababab here and for the course and duration text below.
            setTextColor(
                if (bean.isClosed) getColor(R.color.rgbababab)
                else getColor(R.color.rgb222222)
            )
        }
        itemView.findViewById<TextView>(R.id.txtWeekDay).apply {
            text = bean.getWeekDay()
        }
        itemView.findViewById<TextView>(R.id.txtCourse).apply {
            // Rest days show a fixed label; otherwise the course name, which leaves the text null
            // when course is null.
            text = if (bean.isRest) "休息日" else bean.course?.name
            setTextColor(
                if (bean.isClosed) getColor(R.color.rgbababab)
                else getColor(R.color.rgb222222)
            )
        }
        // isTraining decides both the duration text and whether the status button is shown.
        val training = bean.isTraining
        itemView.findViewById<TextView>(R.id.txtDuration).apply {
            // Non-training rows get null text as well as being hidden, so a recycled view keeps no
            // earlier duration.
            text = if (training) bean.getAttr() else null
            setTextColor(
                if (bean.isClosed) getColor(R.color.rgbababab)
                else getColor(R.color.rgb7a7a7a)
            )
            visible(training)
        }
        itemView.findViewById<TextView>(R.id.txtFlag).apply {
            // The flag is shown only for tasks on leave.
            visible(bean.isLeave)
        }
        val txtPlanStatus = itemView.findViewById<CommonShapeButton>(R.id.txtPlanStatus)
        txtPlanStatus.visible(training)
        if (training) {
            // Each state sets fill, text color and label together; a state outside 1 to 4 changes
            // nothing on the button.
            when (bean.state) {
                1 -> {
                    txtPlanStatus.apply {
                        setFillColor(Color.TRANSPARENT)
                        setText("未完成")
                        setTextColor(getColor(R.color.rgb7a7a7a))
                    }
                }
                2 -> {
                    txtPlanStatus.apply {
                        setFillColor(getColor(R.color.colorAccent))
                        setTextColor(Color.WHITE)
                        setText("去完成")
                    }
                }
                3 -> {
                    txtPlanStatus.apply {
                        setFillColor(Color.TRANSPARENT)
                        setTextColor(getColor(R.color.rgb00bc71))
                        setText("已完成")
                    }
                }
                4 -> {
                    txtPlanStatus.apply {
                        setFillColor(Color.parseColor("#EEF7FF"))
                        setTextColor(getColor(R.color.colorAccent))
                        setText("待完成")
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_plan_overview, parent, false)
        val holder = CacheViewHolder(view)
        // The listener is set once per created view and reads holder.adapterPosition at tap time,
        // so it follows rebinding to other items.
        view.setOnClickListener {
            // map the position in the (possibly wrapping) RecyclerView adapter back to this adapter
            val position = (parent as RecyclerView).requireAdapter()
                .getWrappedPosition(this, holder.adapterPosition)
            // getOrNull skips the callback when the mapped position is outside this adapter's
            // list.
            getOrNull(position)?.let {
                onTaskEventHandler?.onTaskClicked(it)
            }
        }
        return holder
    }

    private fun TaskBean.getFormatDate(): CharSequence {
        // day is in seconds, so multiplying by 1000 gives milliseconds; for example, 86400 becomes
        // 86400000. The typeface span covers the whole formatted string.
        return SpannableString.valueOf("MM·dd".getLocalDateFormater().format(day * 1000)).apply {
            setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun TaskBean.getWeekDay(): CharSequence {
        // day is passed in seconds, just as getFormatDate treats it.
        val calender = secondToCalender(day)
        // getOrNull and orEmpty give an empty label for any index outside 0 to 6.
        return weekdays.getOrNull(calender.get(Calendar.DAY_OF_WEEK) - 1).orEmpty()
    }

    private fun TaskBean.getAttr(): CharSequence {
        return when (type) {
            // Types 0 and 2 show the course duration divided by 60, so 1800 gives 30 followed by
            // the minutes label; a missing course gives 0.
            2, 0 -> {
                "${(course?.duration ?: 0L) / 60}分钟"
            }
            // Type 1 divides targetValue by 1000 as a float, so 5000 shows as 5.0 followed by the
            // kilometre label.
            1 -> {
                "${targetValue / 1000f}公里"
            }
            // Type 3 shows targetValue unchanged with the step label; any other type gives empty
            // text.
            3 -> {
                "${targetValue}步"
            }
            else -> ""
        }
    }
}
