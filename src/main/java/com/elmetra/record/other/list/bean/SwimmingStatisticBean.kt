/*
 * Adapts swimming StatisticsBean totals to the StatisticsToHeaderBean header with a full
 * background. The large block shows accumulated hours and minutes. Calories and total time go
 * through singleLineText and singleLineText2, and the three label slots stay null. Each property
 * rebuilds its text from statisticsBean on every read. A null bean gives an empty block, null
 * single-line texts and a count of 0.
 */
package com.elmetra.record.other.list.bean

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getString
import com.elmetra.record.R

import java.math.BigDecimal
import java.text.DecimalFormat

class SwimmingStatisticBean(private val statisticsBean: StatisticsBean?) :
    StatisticsToHeaderBean {
    override val title: CharSequence
        get() = getString(R.string.swimming)

    /**
     * Seconds are dropped: toInt truncates the Long, and totalTime is split only into whole hours
     * and minutes.
     */
    override val totalScore: CharSequence?
        get() = statisticsBean?.let { beans ->
            val d = beans.totalTime.toInt()
            SpannableStringBuilder().run {
                val hour = d / 3600
                val min = (d % 3600) / 60

                val labelStart = length
                appendln("累计")
                setSpan(
                    AbsoluteSizeSpan(14, true),
                    labelStart,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                // Hours appear only once at least one full hour has passed. For example, 3725 s
                // gives hour 1 and min 2.
                if (hour > 0) {

                    val hourStart = length
                    append(hour.toString())
                    arrayOf(
                        AbsoluteSizeSpan(46, true),
                        AssertTypefaceSpan.veneerCleanSoftSpan
                    ).forEach {
                        setSpan(it, hourStart, length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    val hourUnitStart = length
                    append("小时")
                    arrayOf(
                        AbsoluteSizeSpan(12, true),
                        StyleSpan(Typeface.BOLD)
                    ).forEach {

                        setSpan(it, hourUnitStart, length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                // minutes are shown when non-zero, or as "0" when the total is under a minute
                if (min > 0 || (hour == 0 && min == 0)) {
                    val minStart = length
                    // When hours are shown, single-digit minutes are zero-padded, so 3725 s reads
                    // 1小时02分. 3600 s skips the minutes block and reads just 1小时.
                    append((if (hour > 0 && min in 1..9) "0" else "") + min.toString())
                    arrayOf(
                        AbsoluteSizeSpan(46, true),
                        AssertTypefaceSpan.veneerCleanSoftSpan
                    ).forEach {
                        setSpan(it, minStart, length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    val minUnitStart = length
                    // Without hours the unit becomes 分钟, so 1800 s reads 30分钟 and 45 s reads 0分钟.
                    append('分' + if (hour == 0) "钟" else "")
                    arrayOf(
                        AbsoluteSizeSpan(12, true),
                        StyleSpan(Typeface.BOLD)
                    ).forEach {

                        setSpan(it, minUnitStart, length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                SpannedString(this)
            }
        } ?: ""

    override val leftLabel: CharSequence?
        get() = null

    override val centerLabel: CharSequence?
        get() = null

    override val rightLabel: CharSequence?
        get() = null

    override val singleLineText: CharSequence?
        get() = statisticsBean?.run {
            // Rounds to one decimal through the Float's decimal string, the same way
            // formatCalories does.
            DecimalFormat("0.0").format(BigDecimal("$totalCalories"))
        }?.let {
            // The label 消耗卡路里(千卡) fills indices 0 to 9 and two spaces follow. The value starts at
            // index 11, and the spaces get no style.
            SpannableString("消耗卡路里(千卡)  $it").apply {
                setSpan(AbsoluteSizeSpan(21, true), 11, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 11, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ForegroundColorSpan(getColor(R.color.rgb95cdfb)),
                    0,
                    9,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(AbsoluteSizeSpan(12, true), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

    override val singleLineText2: CharSequence?
        get() = statisticsBean?.totalTime?.let { totalTime ->
            StringBuilder().run {
                // Builds HH:MM:SS with each part zero-padded below 10, so 3725 gives 01:02:05.
                // Hours of 100 or more print in full.
                val hh = totalTime / 3600
                val mm = totalTime % 3600 / 60
                val ss = totalTime % 3600 % 60
                if (hh < 10)
                    // append(0) adds the Int 0 as the digit character.
                    append(0)
                append(hh)
                append(':')
                if (mm < 10)
                    append(0)
                append(mm)
                append(':')
                if (ss < 10)
                    append(0)
                append(ss)

                toString()
            }
        }?.let {
            // The 4-character label and two spaces fill indices 0 to 6. Here the tint and the 12
            // dp size also cover the spaces, and the value starts at index 6.
            SpannableString("累计时长  $it").apply {
                setSpan(AbsoluteSizeSpan(21, true), 6, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 6, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ForegroundColorSpan(getColor(R.color.rgb95cdfb)),
                    0,
                    6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(AbsoluteSizeSpan(12, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

    override val image: Drawable?
        get() = getDrawable(R.drawable.img_swimming_bg)

    override val totalCount: CharSequence
        get() = getString(R.string.format_swimming_count, statisticsBean?.totalCount ?: 0)

    override val isFullBackground: Boolean
        get() = true
}
