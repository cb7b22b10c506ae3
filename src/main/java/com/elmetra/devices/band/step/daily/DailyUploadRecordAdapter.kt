/*
 * Renders each DailyUploadRecordBean as one row of item_upload_step_count, showing a time window,
 * a styled steps, distance and calories line, and the upload time. onCreateViewHolder inflates the
 * row. onBindViewHolder reads the record through get(position), formats the text and fills the
 * three views. It calls buildSegment once for each value and unit pair.
 */
package com.elmetra.devices.band.step.daily

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getColor
import com.elmetra.corelab.utils.localDateFormater
import com.elmetra.corelab.utils.isSameDay
import com.elmetra.corelab.utils.secondToCalender
import com.elmetra.devices.R
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.item_upload_step_count.*

class DailyUploadRecordAdapter : AutoRefreshAdapter<CacheViewHolder, DailyUploadRecordBean>() {

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        val record = get(position)
        val start = record.startTime.secondToCalender()
        val end = record.endTime.secondToCalender()
        // If both ends fall on the same day, only the clock time is shown. A window from 23:30 to
        // 00:15 the next day gets the "MM.dd HH:mm" pattern on both ends.
        val df = if (start.isSameDay(end)) "HH:mm" else "MM.dd HH:mm"
        val formater = df.localDateFormater
        with(holder) {
            txtTime.text = "${formater.format(start.timeInMillis)}-${formater.format(end.timeInMillis)}"
            // The three segments are joined with four spaces. The builder is then copied into a
            // SpannedString.
            txtContent.text = SpannedString(SpannableStringBuilder().apply {
                append(buildSegment("${record.stepCount}", "步"))
                append("    ")
                // The distance is divided by 1000 and shown with two decimals, so 1234 becomes
                // "1.23".
                append(buildSegment("${DecimalFormat("0.00").format(record.distance / 1000f)}", "公里"))
                append("    ")
                // Calories keep one decimal, so 12.34f is shown as "12.3".
                append(buildSegment("${DecimalFormat("0.0").format(record.calories)}", "千卡"))
            })
            // uploadTime is multiplied by 1000 because format expects milliseconds. The literal
            // suffix is part of the pattern.
            txtUploadTime.text = "yyyy.MM.dd HH:mm上传".localDateFormater.format(record.uploadTime * 1000)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder = CacheViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_upload_step_count, parent, false)!!)

    // The value is set at 16sp in the darker color with the typeface span, and the unit at 12sp in
    // the lighter color. The exclusive span flags stop later appended text from taking on these
    // styles.
    private fun buildSegment(value: String, unit: String): SpannedString {
        return SpannedString(SpannableStringBuilder().apply {
            append(value)
            setSpan(ForegroundColorSpan(getColor(R.color.rgb222222)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(16, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(' ')
            // start is read after the space, so the space carries none of the unit's spans.
            var start = length
            append(unit)
            setSpan(ForegroundColorSpan(getColor(R.color.rgb575757)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(12, true), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
    }
}
