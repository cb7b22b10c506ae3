/*
 * Holds one day of step data read from JSON through the SerializedName keys and turns it into
 * display text: the date, a source label, a styled step count, the distance in kilometres, and a
 * duration and calorie line. getStepList folds the raw array into 48 chart values, and both
 * showChart and formatDescription treat dataSource 2 as a special case. equals and hashCode are
 * written by hand so that the step array compares by content.
 */
package com.elmetra.record.stepcount

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getGMTDateFormater
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.record.R
import com.google.gson.annotations.SerializedName

import java.text.DecimalFormat
import java.util.Calendar

/**
 * time and duration are in seconds, because both are multiplied by 1000 before formatting;
 * distance is divided by 1000 for display.
 */
data class DailyStepBean(
    @SerializedName("cur_date")
    var time:Long,
    @SerializedName("steps")
    var stepCount:Int=0,
    var distance:Int=0,
    @SerializedName("total_time")
    var duration:Long=0,
    @SerializedName("calories")
    var calorie:Float=0f,
    @SerializedName("steps_list")
    var stepCountArr:IntArray= intArrayOf(),
    @SerializedName("data_source")
    val dataSource:Int=0,
    @SerializedName("week_data_statistics")
    var weekStepBean: WeekStepBean?=null
): StepBean {
    /*
   格式化时间，输出 MM月dd日格式，非当年的日期保留年份
    */
    fun getFormatTime(): CharSequence {
        val year=Calendar.getInstance().get(Calendar.YEAR)
        // The year comes from the device calendar, so whether it is stripped depends on the device
        // clock and time zone.
        return getLocalDateFormater("yyyy年MM月dd日").format(time*1000).replace("${year}年", "")
    }

    /*
    格式化数据来源名称
     */

    fun getFormatDataSource():CharSequence{
        // Any other value, including the default 0, gives an empty string.
        return when(dataSource) {
            1->"来源于智能装备"
            2-> "来源于微信运动"
            3->"来源于苹果健康"
            else->""
        }
    }

    /*
    格式化步数
     */
    fun getFormatStepCount(): CharSequence {
        val builder= SpannableStringBuilder()
        SpannableString.valueOf(stepCount.toString()).run {
            setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(getColor(R.color.rgb222222)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // With dip set to true, 40 and the 13 below are dp sizes; the unit label keeps the
            // colour but gets no custom typeface.
            setSpan(AbsoluteSizeSpan(40, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(this)
        }
        SpannableString.valueOf("  步").run {
            setSpan(ForegroundColorSpan(getColor(R.color.rgb222222)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(13, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(this)
        }
        return builder

    }

    fun getFormatDistance():CharSequence{
        // For example, a distance of 1500 gives 1.5, which shows as 1.50公里.
        return DecimalFormat("0.00公里").format(distance/1000f)
    }

    fun formatDescription():CharSequence{
        val builder=SpannableStringBuilder()
        // The duration part is left out for dataSource 2, the same case in which showChart returns
        // false.
        if(dataSource!=2){
            builder.append("运动时长：")
            // The GMT formatter reads the seconds as an offset from the epoch with no time-zone
            // shift, so 5400 gives 01小时30分钟.
            val formatDuration=getGMTDateFormater("HH小时mm分钟").format(duration*1000)
            SpannableString.valueOf(formatDuration).run {
                // These offsets assume two-digit hours and minutes: the digits at 0–2 and 4–6 are
                // bold, and 小时 at 2–4 and 分钟 in the last two characters are normal.
                this.appBoldSpan(0,2)
                this.appNormalSpan(2,4)
                this.appBoldSpan(4,6)
                this.appNormalSpan(this.length-2,this.length)
                builder.append(this)
            }
        }
        builder.append("    消耗卡路里：")
        // Calories keep one decimal place, so 80f shows as 80.0.
        DecimalFormat("0.0").format(calorie).run {
            SpannableString.valueOf(this).run {
                appBoldSpan(0,this.length)
                builder.append(this)
            }
        }
        SpannableString.valueOf("千卡").run {
            appNormalSpan(0,this.length)
            builder.append(this)
        }
        return SpannedString(builder)
    }

    private fun Spannable.appNormalSpan(start:Int, end:Int){
        setSpan(ForegroundColorSpan(getColor(R.color.rgb222222)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(AbsoluteSizeSpan(12, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun Spannable.appBoldSpan(start: Int,end: Int){
        setSpan(AbsoluteSizeSpan(15, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(ForegroundColorSpan(getColor(R.color.rgb222222)),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(TypefaceSpan("sans-serif-medium"),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun getStepList(): IntArray {
       // A non-empty array needs at least 144 entries. Output entry i sums inputs 3i, 3i+1 and
       // 3i+2, so inputs 1, 2 and 3 give 6 at index 0, and entries past index 143 are ignored.
       return  if(stepCountArr.isNotEmpty())IntArray(48){
            stepCountArr[it*3]+stepCountArr[it*3+1]+stepCountArr[it*3+2]
        }else{
            intArrayOf()
        }
    }

    fun showChart():Boolean{
        return dataSource!=2
    }

    /*
    数组按内容比较，dataSource 不参与比较
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DailyStepBean

        if (time != other.time) return false
        if (stepCount != other.stepCount) return false
        if (distance != other.distance) return false
        if (duration != other.duration) return false
        if (calorie != other.calorie) return false
        // contentEquals compares the arrays element by element, where the generated data-class
        // equals would compare references.
        if (!stepCountArr.contentEquals(other.stepCountArr)) return false
        if (weekStepBean != other.weekStepBean) return false

        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + stepCount
        result = 31 * result + distance
        result = 31 * result + duration.hashCode()
        result = 31 * result + calorie.hashCode()
        // contentHashCode matches contentEquals, and dataSource stays out of the hash as it stays
        // out of equals, so equal objects hash alike.
        result = 31 * result + stepCountArr.contentHashCode()
        result = 31 * result + (weekStepBean?.hashCode() ?: 0)
        return result
    }
}
