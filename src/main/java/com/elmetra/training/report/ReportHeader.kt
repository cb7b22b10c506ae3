/*
 * Binds the header row of a plan report. At construction it fills the avatar and nickname from
 * UserProvider. Callers then set the date range, plan name and task completion through separate
 * methods, and each method writes only its own views. Dates arrive as seconds and are scaled to
 * milliseconds for formatting. The completion text and the encouragement line both derive from
 * finishCount over total.
 */
package com.elmetra.training.report

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.utils.displayCircle
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.visible
import com.elmetra.training.R
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

import java.text.DecimalFormat

class ReportHeader(parent:RecyclerView):CacheViewHolder(
    LayoutInflater.from(getAppContext()).inflate(R.layout.header_plan_report_1,parent,false)){

    init {
        containerView.findViewById<ImageView>(R.id.imgAvatar).apply {
            displayCircle(UserProvider.userAvatarUrl,2, getColor(R.color.rgb00bc71),
                getDrawable(R.drawable.icon_avatar_default))
        }

        containerView.findViewById<TextView>(R.id.txtNickname).run {
            text = UserProvider.username
        }

        containerView.findViewById<TextView>(R.id.txtNickname).apply {
            setTextStrokeWidth(1f)
        }
    }

    fun setDuration(startDate:Long,endDate:Long){
        // If either start or end is zero, txtTime keeps whatever text it already had.
        if(startDate != 0L && endDate != 0L){
            containerView.findViewById<TextView>(R.id.txtTime).run {
                text = getFormatTime(startDate,endDate)
            }
        }
    }

    fun setPlanName(name:String){
        containerView.findViewById<TextView>(R.id.txtPlanName).run {
            text = name
        }
    }

    fun setTaskFinish(finishCount:Int,total:Int){
        // A total of 0 returns before any division and leaves every view unchanged.
        if(total == 0) return

        // The percentage has one decimal place, so 3 of 8 gives "37.5".
        val finishStr = DecimalFormat("0.0").format((finishCount*100f/total))
        // layoutWeek is hidden only when nothing is finished, and no branch here makes it visible.
        if(finishCount == 0) containerView.findViewById<LinearLayout>(R.id.layoutWeek).visible(false)
        containerView.findViewById<TextView>(R.id.txtPlanResult).run {
            text = "完成${finishStr}%  ${finishCount}个任务"
        }
        containerView.findViewById<TextView>(R.id.txtTaskCount).run {
            text = "共${total}个任务"
        }
        containerView.findViewById<TextView>(R.id.txtLabel).run {
            // The message band uses the integer percentage, which truncates. For example, 5 of 8
            // is 62 and picks the middle message, and 7 of 8 is 87 and picks the last.
            text = when(finishCount*100/total){
                in 0..59 -> "偷懒了吧？还需多多努力哦~"
                in 60..79 -> "你坚持得还不错哦~继续加油~"
                else -> "你太棒了~你的付出会有回报的！"
            }
        }
    }

    private fun getFormatTime(startDate:Long,endDate:Long):CharSequence{
        val format = getLocalDateFormater("yyyy年MM月dd日")
        val start = format.format(startDate * 1000L)
        val end = format.format(endDate * 1000L)
        // If the start string begins with the end's year text, the year is dropped from the end
        // half, so a same-year range shows the year once. Otherwise both full dates are joined by
        // a dash.
        return if(start.startsWith(end.substringBefore("年")))
            "$start-${end.substringAfter("年")}"
        else "$start-$end"
    }
}
