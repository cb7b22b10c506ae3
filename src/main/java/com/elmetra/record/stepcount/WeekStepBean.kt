/*
 * Holds one week's step summary, filled by Gson from the snake_case JSON keys, and turns it into
 * three display strings: a date range, a styled step total and a distance in kilometres. Each
 * formatter reads the fields directly and keeps no state, so they can be called in any order once
 * the fields are set.
 */
package com.elmetra.record.stepcount

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.record.R
import com.google.gson.annotations.SerializedName

/**
 * All fields default to zero or an empty array, so a bean missing JSON keys still formats without
 * failing.
 */
class WeekStepBean(
    @SerializedName("end_date")
    var endDate: Long = 0L,
    @SerializedName("start_date")
    var startDate: Long = 0L,
    @SerializedName("steps_list")
    var stepArr: IntArray = intArrayOf(),
    @SerializedName("total_distance")
    var totalDistance: Int = 0,
    @SerializedName("total_steps")
    var totalSteps: Int = 0
) : StepBean {

    fun getFormatTime(): CharSequence {
        val dateFormat = getLocalDateFormater("yyyy年MM月dd日")
        // start and end dates are given in seconds
        val startStr = dateFormat.format(startDate * 1000)
        val endStr = dateFormat.format(endDate * 1000)
        // When both dates fall in the same year, the end date drops its year, giving
        // "Y年01月02日-01月08日"; otherwise both full dates are joined with "-".
        return if (startStr.startsWith(endStr.substringBefore("年"))) {
            startStr + "-" + endStr.substringAfter("年")
        } else {
            startStr + "-" + endStr
        }
    }

    fun getFormatStepCount(): CharSequence {
        val builder = SpannableStringBuilder()
        val textLabel = SpannableString.valueOf("本周共 ")
        // The true flag makes the size 13dp rather than pixels; only the number gets the larger
        // 40dp size, font and dark color.
        textLabel.setSpan(AbsoluteSizeSpan(13, true), 0, textLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(textLabel)
        val textStepCount = SpannableString.valueOf("$totalSteps")
        textStepCount.setSpan(AbsoluteSizeSpan(40, true), 0, textStepCount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textStepCount.setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, textStepCount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textStepCount.setSpan(ForegroundColorSpan(R.color.rgb222222.getColor()), 0, textStepCount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(textStepCount)
        val textUnit = SpannableString.valueOf("步")
        textUnit.setSpan(AbsoluteSizeSpan(13, true), 0, textUnit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(textUnit)
        return builder
    }

    fun getFormatDistance(): CharSequence {
        val formatter = java.text.DecimalFormat("0.00公里")
        // The "公里" suffix in the pattern is a literal; for example, 1234 becomes 1.234f and is
        // shown as "1.23公里", and 0 shows as "0.00公里".
        return formatter.format(totalDistance / 1000f)
    }

}
