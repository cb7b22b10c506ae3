/*
 * Holds totals whose fields map to JSON keys through Gson's SerializedName and turns them into
 * styled CharSequences for the statistic headers. Every format property builds a fresh string on
 * each read. The value-and-label ones share applySpans, which enlarges the value and tints the
 * trailing label.
 */
package com.elmetra.record.other.list.bean

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getGMTDateFormater
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.math.floor

class StatisticsBean(
    @SerializedName("avg_pace")
    val avgPace: Int? = null,
    @SerializedName("avg_speed")
    val avgSpeed: Float? = null,
    @SerializedName("total_calories")
    var totalCalories: Float = 0.0f,
    @SerializedName("total_count")
    var totalCount: Int = 0,
    @SerializedName("total_score")
    var totalDistance: Int = 0,
    @SerializedName("total_time")
    var totalTime: Long = 0
) {

    /**
     * Builds a label line, then the distance in a large custom typeface, then the unit in small
     * bold. The distance comes from totalDistance, which is bound to the total_score key.
     */
    internal val formatScore: CharSequence
        get() =
            SpannableStringBuilder().run {
                val labelStart = length
                appendln("累计")
                setSpan(
                    AbsoluteSizeSpan(14, true),
                    labelStart,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // distance is stored in meters and shown in kilometers, truncated to two decimals
                val distanceStart = length
                // For example 12345 m gives 1234.5, floored to 1234, then 12.34.
                append(DecimalFormat("0.00").format(floor(totalDistance / 10f) / 100).toString())
                arrayOf(
                    AbsoluteSizeSpan(46, true),
                    AssertTypefaceSpan.veneerCleanSoftSpan
                ).forEach {
                    setSpan(it, distanceStart, length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                val unitStart = length
                append("公里")
                arrayOf(
                    AbsoluteSizeSpan(13, true),
                    StyleSpan(Typeface.BOLD)
                ).forEach {

                    setSpan(it, unitStart, length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // Copies the builder into an immutable SpannedString before returning it.
                SpannedString(this)
            }

    /**
     * avgPace is multiplied by 1000, so it is read as seconds and formatted as minutes and seconds
     * with literal quote marks. A null pace gives null.
     */
    internal val formatPace: CharSequence?
        get() =
            avgPace?.toInt()?.let { t ->
                getGMTDateFormater("mm''ss\"").format(t * 1000)?.let {
                    SpannableString("$it\n平均配速").applySpans(
                        4
                    )
                }
            }

    /**
     * Multiplies avgSpeed by 3.6 to match the km/h label, so 5.0 gives 18.00. The 10 passed to
     * applySpans is the length of 平均速度(km/h).
     */
    internal val formatSpeed: CharSequence?
        get() =
            avgSpeed?.toFloat()?.let { t ->
                DecimalFormat("0.00").format(t * 3.6f)?.let {
                    SpannableString("$it\n平均速度(km/h)").applySpans(
                        10
                    )
                }
            }

    /**
     * Splits totalTime seconds into hours, minutes and seconds, so 3725 gives 01:02:05. The 4 is
     * the length of 累计时长.
     */
    internal val formatDuration: CharSequence? get() = totalTime?.let { "%02d:%02d:%02d".format(it / 3600, it % 3600 / 60, it % 60).let { SpannableString("$it\n累计时长").applySpans(4) } }

    /**
     * Builds the BigDecimal from the Float's decimal string, so DecimalFormat rounds the printed
     * digits to one place. 9 is the length of 消耗卡路里(千卡).
     */
    internal val formatCalories: CharSequence
        get() =
            DecimalFormat("0.0").format(BigDecimal("$totalCalories")).toString().let { str ->
                SpannableString("$str\n消耗卡路里(千卡)").applySpans(9)
            }

    // index is the length of the trailing label that follows the value
    private fun SpannableString.applySpans(index: Int): SpannableString {
        // The value part runs to length - index, so it also takes in the newline before the label.
        // Sizes are in dp.
        setSpan(
            AbsoluteSizeSpan(
                21,
                true
            ), 0, length - index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            AssertTypefaceSpan.veneerCleanSoftSpan,
            0,
            length - index,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            ForegroundColorSpan(0xff95CDFB.toInt()),
            length - index,
            length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            AbsoluteSizeSpan(
                12,
                true
            ), length - index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }
}
