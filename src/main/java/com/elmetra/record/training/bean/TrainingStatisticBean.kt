/*
 * Builds the training statistics header from a StatisticsBean that may be null. The header has a
 * fixed background and title, a styled total-time block, a calorie line and a count string. Each
 * getter rebuilds its text on every read. With no bean, totalScore and singleLineText fall back to
 * an empty string and totalCount uses 0. The left, right and centre labels are always null.
 */
package com.elmetra.record.training.bean

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getString
import com.elmetra.record.R
import com.elmetra.record.other.list.bean.StatisticsBean
import com.elmetra.record.other.list.bean.StatisticsToHeaderBean

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlin.text.appendln

class TrainingStatisticBean(private val statisticsBean: StatisticsBean?) : StatisticsToHeaderBean {

    override val headerHeight: Int get() {
        return dp2px(195)
    }

    override val image: Drawable? get() = getDrawable(R.drawable.img_fitness_bg)

    override val title: CharSequence? get() = getString(R.string.fitness)

    override val isFullBackground: Boolean get() {
        return true
    }

    /**
     * 累计运动时长，隐藏 0 小时的显示
     */
    override val totalScore: CharSequence? get() {
        return statisticsBean?.run {
            // totalTime is truncated to whole seconds and split into hours and the remaining
            // minutes, dropping leftover seconds; for example, 3725 gives hour 1 and minute 2.
            val time = totalTime.toInt()
            val build = SpannableStringBuilder()
            val hour = time / 3600
            val minute = time % 3600 / 60

            var start: Int
            var end: Int

            // Every span covers the half-open range from start to end, which is read from the
            // builder's length around each append.
            val spanFlag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            val hourTextSize = 46
            val minuteTextSize = 46
            val unitTextSize = 12
            val titleTextSize = 14

            var spans: Array<out Any>

            // The 累计 heading and a line break always come first, in 14 dp text.
            run {
                start = build.length
                build.append("累计")
                build.appendln()
                end = build.length
                spans = arrayOf(AbsoluteSizeSpan(titleTextSize, true))
                for (span in spans) {
                    build.setSpan(span, start, end, spanFlag)
                }
            }

            // The hour block is left out entirely when there is less than one hour.
            if (hour > 0) {
                start = build.length
                build.append("$hour")
                end = build.length
                spans = arrayOf(AbsoluteSizeSpan(hourTextSize, true), AssertTypefaceSpan.veneerCleanSoftSpan)
                for (span in spans) {
                    build.setSpan(span, start, end, spanFlag)
                }

                start = build.length
                end = build.append("小时").length
                spans = arrayOf(AbsoluteSizeSpan(unitTextSize, true), StyleSpan(Typeface.BOLD))
                for (span in spans) {
                    build.setSpan(span, start, end, spanFlag)
                }
            }

            // Minutes are shown when nonzero, or when both parts are zero, so a total under a
            // minute reads 0分钟. With whole hours only, such as 7200 seconds, just 2小时 appears.
            if (minute > 0 || hour == 0 && minute == 0 ) {
                start = build.length
                // 有小时时，个位数分钟补零
                if (hour > 0 && minute in 1..9) {
                    build.append("0")
                }
                build.append("$minute")
                end = build.length
                spans = arrayOf(AbsoluteSizeSpan(minuteTextSize, true), AssertTypefaceSpan.veneerCleanSoftSpan)
                for (span in spans) {
                    build.setSpan(span, start, end, spanFlag)
                }

                start = build.length
                build.append("分")
                // The unit is 分 after an hour block and 分钟 on its own, so 3725 seconds reads
                // 1小时02分 while 125 reads 2分钟.
                if (hour == 0) {
                    build.append("钟")
                }
                end = build.length
                spans = arrayOf(AbsoluteSizeSpan(unitTextSize, true), StyleSpan(Typeface.BOLD))
                for (span in spans) {
                    build.setSpan(span, start, end, spanFlag)
                }
            }

            // This return exits the getter itself. The elvis fallback therefore applies only when
            // the bean is null, and SpannedString yields an immutable copy of the builder.
            return SpannedString(build)
        } ?: ""
    }

    override val singleLineText: CharSequence? get() {
        return statisticsBean?.run {
            // The decimal string form is rounded half-even to one place, so 0 formats as 0.0.
            var str = DecimalFormat("0.0").format(BigDecimal(totalCalories.toString()))

            str?.let {

                val formatStr = "消耗卡路里(千卡)  $it"

                val spannable = SpannableString(formatStr)
                // The offsets depend on the label text: 消耗卡路里(千卡) takes indices 0–8 and two spaces
                // take 9–10, so the number starts at 11. The label keeps the colour and 12 dp
                // size, while the number gets 21 dp and the typeface. Changing the label text
                // means moving these offsets too.
                spannable.setSpan(AbsoluteSizeSpan(21, true), 11, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 11, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(getColor(R.color.rgb95cdfb)), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(AbsoluteSizeSpan(12, true), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable
            } ?: ""
        } ?: ""
    }

    override val totalCount: CharSequence get() {
        // The count defaults to 0 when there are no statistics, so the format string always gets
        // an argument.
        return getString(R.string.format_fitness_count, statisticsBean?.totalCount ?: 0)
    }

    override val leftLabel: CharSequence? get() {
        return null
    }

    override val rightLabel: CharSequence? get() {
        return null
    }

    override val centerLabel: CharSequence? get() = null
}
