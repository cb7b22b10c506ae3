/*
 * Builds the display data for a run's pace page from summary totals and per-kilometre splits. The
 * constructor does all the work once. It formats the half and full marathon times into styled
 * two-line text. Then, only when distance exceeds 2000, it turns each split into a PaceBean with a
 * padded pace string, a running total, a bar progress relative to the slowest split, a fastest
 * flag and optional notes. Splits are taken in list order, so the 1-based index and the cumulative
 * time assume kmPoints is ordered by kilometre.
 */
package com.elmetra.record.other.detail.model

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.formatAsTime6
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.corelab.utils.logImportant
import com.elmetra.devices.bean.PerKmInfoBean
import com.elmetra.record.R
import com.elmetra.record.other.detail.bean.PaceBean
import kotlin.math.max
import kotlin.math.min

class PaceHandle(val distance: Int = 0, val duration: Int = 0,
                 halfMarathonTime: Int, marathonTime: Int,
                 kmPoints: List<PerKmInfoBean>) {
    val halfMarathonTime: Spannable
    val marathonTime: Spannable
    val paces: ArrayList<PaceBean>
    val isValid: Boolean
    val hasHalfMarathon: Boolean = halfMarathonTime > 0
    val hasMarathon: Boolean = marathonTime > 0
    /**
     * These hold the pace text of the fastest and the slowest split. They stay empty when isValid
     * is false or there are no splits, and on ties the last matching split wins.
     */
    var maxPaceStr: String = ""
    var minPaceStr: String = ""
    /**
     * A zero duration or distance yields 0 instead of a division by zero; avgPace is the inverse
     * of avgSpeed.
     */
    val avgSpeed: Float = if (duration == 0) 0f else distance.toFloat() / duration
    val avgPace: Float = if (distance == 0) 0f else duration.toFloat() / distance

    init {
        // Seconds are multiplied by 1000 for the formatter, and the pattern output is expected to
        // be the time, a newline and a four-character label.
        var charSequence = "HH:mm:ss\n半马用时".getLocalDateFormater().format(halfMarathonTime * 1000)
        this.halfMarathonTime = SpannableString.valueOf(charSequence).apply {
            // The offsets depend on that five-character tail. For example, "01:23:45" plus the
            // tail has length 13, so 0..8 is the time, which gets colour and typeface. The range
            // 0..9 also takes the newline for the 26dp size, and 9..13 is the label in grey at
            // 12dp.
            setSpan(ForegroundColorSpan(getColor(R.color.rgb00bc71)), 0, this.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(26, true), 0, this.length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, this.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(getColor(R.color.rgb575757)), this.length - 4, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(12, true), this.length - 4, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // This uses the same layout for the full marathon time; a zero time is still formatted,
        // and hasMarathon records whether it was positive.
        charSequence = "HH:mm:ss\n全马用时".getLocalDateFormater().format(marathonTime * 1000)
        this.marathonTime = SpannableString.valueOf(charSequence).apply {
            setSpan(ForegroundColorSpan(getColor(R.color.rgb00bc71)), 0, this.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(26, true), 0, this.length - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, this.length - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(getColor(R.color.rgb575757)), this.length - 4, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(12, true), this.length - 4, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        paces = ArrayList(kmPoints.size + 1)
        // At or below 2000 the paces list stays empty and both pace strings stay blank.
        isValid = distance > 2000
        if (isValid) {
            val descFormat = StringBuilder()
            // maxDuration starts at 1 so the progress division cannot divide by zero even if every
            // split time is 0. minDuration starts at Int.MAX_VALUE so the first split replaces it.
            var maxDuration = 1
            var minDuration = Int.MAX_VALUE
            var curTime = 0
            var index = 0
            for (km in kmPoints) {
                index++
                logImportant(km)
                maxDuration = max(maxDuration, km.time)
                minDuration = min(minDuration, km.time)
                curTime += km.time
                // mm'ss" with zero padding
                val pace = buildString {
                    // For example, a time of 305 gives 05'05" and a time of 62 gives 01'02".
                    val minutes = km.time / 60
                    if (minutes < 10) append(0)
                    append(minutes)
                    append('\'')
                    val seconds = km.time % 60
                    if (seconds < 10) append(0)
                    append(seconds).append('"')
                }
                // curTime is the running total through this split, and the zero in the fifth
                // position is filled in as progress by the second pass.
                paces.add(PaceBean(index, pace, km.time, curTime, 0, isLastNotFull = false))
                logImportant(this)
            }

            // Any part of the summary duration beyond the sum of the splits is a trailing partial
            // kilometre. Only the last entry is flagged, and findLast returns null on an empty
            // list, so nothing happens then.
            val lastKmTime = duration - curTime
            paces.findLast { true }?.apply {
                isLastNotFull = lastKmTime > 0
            }

            // This second pass needs the final maxDuration and minDuration, which are known only
            // after every split has been seen.
            for (pace in paces) {
                pace.apply {
                    // This is bar length relative to the slowest split: a split of 300 with a
                    // slowest of 360 gives 83.
                    progress = (this.duration * 100 / maxDuration)
                    // The fastest case is checked first, so when all splits are equal only isFast
                    // and maxPaceStr are set.
                    if (this.duration == minDuration) {
                        isFast = true
                        maxPaceStr = this.pace
                    } else if (this.duration == maxDuration) {
                        minPaceStr = this.pace
                    }
                    descFormat.clear()
                    // Kilometres 5, 10 and so on get a cumulative-time note, and the last entry
                    // adds the trailing note on its own line.
                    if (this.index > 0 && this.index % 5 == 0) {
                        descFormat.append("${this.index}公里 累计用时 ${formatAsTime6(totalDuration)}")
                    }
                    if (isLastNotFull) {
                        if (descFormat.isNotEmpty()) descFormat.append("\n")
                        // Minutes and seconds are unpadded here, so 75 gives 1'15".
                        descFormat.append("最后不足一公里用时 ${lastKmTime / 60}\'${lastKmTime % 60}\"")
                    }
                    val desc = descFormat.toString()
                    // Entries without any note get null rather than an empty string.
                    description = if (desc.isEmpty()) null else desc
                }
            }
            logImportant(paces, "配速表")
        }
    }
}
