/*
 * Binds the footer row of a plan report list and inflates its layout from the app context. Both
 * pie charts get their fixed styling once, at construction. setupFlow turns up to four positive
 * totals into two-line styled labels. It shows the Flow layout that matches how many labels
 * survive and fills the columns in order. setTimeSegmentData and setFeedbackData each show or hide
 * one chart and replace its slices through the shared update path. Views are looked up by id on
 * every call rather than kept in fields.
 */
package com.elmetra.training.report

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.setTextStrokeWidth
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.getGMTDateFormater
import com.elmetra.corelab.utils.visible
import com.elmetra.training.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder

import java.io.IOException
import java.text.DecimalFormat

class ReportFooter(parent:RecyclerView): CacheViewHolder(
    LayoutInflater.from(getAppContext()).inflate(R.layout.footer_plan_report,parent,false)){

    /**
     * Chart styling is set once per holder, so later updates only swap the PieData.
     */
    init {
        containerView.findViewById<PieChart>(R.id.pieTimes).initChart()
        containerView.findViewById<PieChart>(R.id.pieFeedback).initChart()

        containerView.findViewById<TextView>(R.id.txtSportTime).setTextStrokeWidth(1f)
        containerView.findViewById<TextView>(R.id.txtSportFeedback).setTextStrokeWidth(1f)
    }

    @Throws(IOException::class)
    fun setupFlow(reportBean: PlanReportBean){
        // Order matters: indexes 0 to 3 are the text columns that receive values. The dividers
        // come after them, so no value index ever reaches a divider. Every entry is still shown or
        // hidden by the chosen Flow.
        val views = arrayOf(
            containerView.findViewById<TextView>(R.id.txtColumn1),
            containerView.findViewById<TextView>(R.id.txtColumn2),
            containerView.findViewById<TextView>(R.id.txtColumn3),
            containerView.findViewById<TextView>(R.id.txtColumn4),
            containerView.findViewById<View>(R.id.divider1),
            containerView.findViewById<View>(R.id.divider2),
            containerView.findViewById<View>(R.id.divider3))

        // Totals that are zero or negative come back null and are dropped, so the remaining ones
        // shift left. For example, with no duration, calories lands in txtColumn1 and steps in
        // txtColumn3.
        val values = arrayOf(
            getDuration(reportBean.duration),
            getCalories(reportBean.calories),
            getDistance(reportBean.distance),
            getStepCount(reportBean.stepCount)).filterNotNull()

        // The number of surviving totals picks the Flow layout. With none, flow is null and the
        // loop below hides every column and divider.
        val flow = when(values.size){
            1 -> containerView.findViewById<Flow>(R.id.flowOne)
            2 -> containerView.findViewById<Flow>(R.id.flowTwo)
            3 -> containerView.findViewById<Flow>(R.id.flowThree)
            4 -> containerView.findViewById<Flow>(R.id.flowFour)
            else -> null
        }
        flow?.visible(true)

        views.forEach {
            // A view stays visible only if the chosen Flow lists its id, so which dividers appear
            // is decided by each Flow's referenced ids.
            it.visible(flow?.referencedIds?.contains(it.id) == true)
        }

        // getOrNull and the safe cast keep an index from landing on a missing slot or a
        // non-TextView slot.
        values.forEachIndexed { index, charSequence ->
            (views.getOrNull(index) as? TextView)?.text = charSequence
        }
    }

    /**
     * 时长
     */
    @Throws(IOException::class)
    private fun getDuration(duration:Int):CharSequence?{
        // duration is in seconds and is scaled to milliseconds before formatting as a clock time.
        // For example, 3725 becomes 3725000 ms, which a formatter with no zone offset shows as
        // 01:02:05.
        if(duration <= 0) return null
        val value = getGMTDateFormater("HH:mm:ss").format(duration*1000L)
        return createSpanned(value,"训练时长")
    }

    /**
     * 卡路里
     */
    @Throws(IOException::class)
    private fun getCalories(calories:Float):CharSequence?{
        if(calories <= 0) return null
        // One decimal place, so 12.34 becomes "12.3".
        val value = DecimalFormat("0.0").format(calories)
        return createSpanned(value,"消耗卡路里(大卡)")
    }

    /**
     * 公里数
     */
    @Throws(IOException::class)
    private fun getDistance(distance:Int):CharSequence?{
        if(distance <= 0) return null
        // The value is divided by 1000 as a Float and printed with toString, so 5230 becomes
        // "5.23" and 5000 becomes "5.0".
        return createSpanned((distance/1000.0f).toString(),"训练公里数(km)")
    }

    /**
     * 步数
     */
    @Throws(IOException::class)
    private fun getStepCount(stepCount:Int): CharSequence? {
        if(stepCount <= 0) return null
        // Above 9990 the count is shown in ten-thousands with up to two decimals and the literal
        // suffix w. For example, 12345 becomes "1.23w", and 9991 rounds to "1.0w".
        val value = if(stepCount > 9990) DecimalFormat("0.0#w").format(stepCount/10000.0f)
        else stepCount.toString()
        return createSpanned(value,"训练步数(步)")
    }

    /**
     * 创建Span
     */
    @Throws(IOException::class)
    private fun createSpanned(value:String, description:String):CharSequence{
        val builder = SpannableStringBuilder()
        val vSpan = arrayOf(
            ForegroundColorSpan(Color.WHITE),
            AssertTypefaceSpan.veneerCleanSoftSpan,
            AbsoluteSizeSpan(21,true))

        builder.run {
            // start is captured before appending, so the white, custom-typeface, 21dp spans cover
            // exactly the value and its line break.
            val start = length
            append(value).appendln()
            vSpan.forEach {
                setSpan(it, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        val dSpan = arrayOf(
            ForegroundColorSpan(0x80ffffffL.toInt()),
            AbsoluteSizeSpan(12,true))
        builder.run {
            val start = length
            append(description)
            dSpan.forEach {
                setSpan(it, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // Copies the builder into an immutable SpannedString for the TextView.
        return SpannedString(builder)
    }

    /**
     * 更新时间分布
     */
    fun setTimeSegmentData(feedback:List<Entry>){
        // An empty list, or one whose counts all sum to 0, hides the title and the chart. The
        // chart data is still replaced in either case.
        val haveData = feedback.sumBy { it.value } > 0
        containerView.findViewById<TextView>(R.id.txtSportTime).visible(haveData)
        containerView.findViewById<PieChart>(R.id.pieTimes).visible(haveData)
        update(R.id.pieTimes, feedback)
    }

    /**
     * 运动感觉
     */
    fun setFeedbackData(feedback:List<Entry>){
        // Uses the same visibility rule as the time chart, applied to the feedback views.
        val haveData = feedback.sumBy { it.value } > 0
        containerView.findViewById<TextView>(R.id.txtSportFeedback).visible(haveData)
        containerView.findViewById<PieChart>(R.id.pieFeedback).visible(haveData)
        update(R.id.pieFeedback, feedback)
    }

    /**
     * 更新饼图数据
     */
    private fun update(id:Int, feedback:List<Entry>){
        // Shared by both charts; id selects which PieChart receives the new data.
        val pieTimes = containerView.findViewById<PieChart>(id)
        val pieEntries = feedback.map {
            // The slice size is the count. Entry labels are switched off, so this label appears
            // only in the legend. For example, value 3 gives "3次" followed by four spaces and the
            // key padded by getFormatString.
            PieEntry(it.value.toFloat(),"${it.value}次    " + getFormatString(it.key, 4))}

        val pieDataSet = PieDataSet(pieEntries, "").apply {
            // getColors maps the same list in the same order, so each color lines up with its
            // slice.
            colors = getColors(feedback)
            setDrawValues(false)
        }
        val pieData = PieData(pieDataSet)
        pieTimes.data = pieData
    }

    private fun getColors(feedback:List<Entry>):List<Int>{
        return feedback.map {
            // Keys from both the feeling set and the time-of-day set map to fixed colors, and some
            // colors are shared between the sets. Any other key gets 0, which is a fully
            // transparent color int.
            when(it.key){
                "轻松" -> Color.parseColor("#FFBA8C")
                "刚刚好" -> Color.parseColor("#FDF78C")
                "太难了" -> Color.parseColor("#8CEBFF")
                "勉强坚持" -> Color.parseColor("#C5FF8C")
                "上午" -> Color.parseColor("#8C93FF")
                "下午" -> Color.parseColor("#FFBA8C")
                "中午" -> Color.parseColor("#C5FF8C")
                "凌晨" -> Color.parseColor("#8CEBFF")
                "晚上" -> Color.parseColor("#FDF78C")
                else -> 0
            }
        }
    }

    /**
     * 填充字符串的长度到len长度，防止换行对齐
     */
    private fun getFormatString(input:String, len:Int):String{
        return StringBuilder().apply {
            append(input)
            // Adds four spaces for each character short of len. A 2-character key with len 4 gets
            // 8 spaces. A key of len characters or more gets none, because repeat does nothing for
            // a count of zero or less.
            repeat(len-input.length){
                append("    ")
            }
        }.toString()
    }

    private fun PieChart.initChart() {
        // Hides the center text, slice labels and description, so only the slices and the legend
        // are drawn.
        setDrawCenterText(false)
        setDrawEntryLabels(false)

        description = Description().apply { isEnabled = false }
        setHoleColor(Color.TRANSPARENT)
        // A transparent hole at 55 percent of the radius draws each pie as a ring.
        holeRadius = 55f

        isRotationEnabled = true
        rotationAngle = dp2pxF(20)

        setDrawRoundedSlices(false)
        animateY(1500, Easing.EaseInOutQuad)

        isLogEnabled = true

        // The legend carries the count-and-key labels. It is drawn outside the pie, stacked
        // vertically, centered on the left side and shifted 40 along x, in white text at size 13.
        legend.apply {
            setDrawInside(false)
            isEnabled = true
            textSize = 13f
            textColor = Color.WHITE

            xOffset = 40f
            verticalAlignment = Legend.LegendVerticalAlignment.CENTER
            horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            orientation = Legend.LegendOrientation.VERTICAL
        }
    }

}
