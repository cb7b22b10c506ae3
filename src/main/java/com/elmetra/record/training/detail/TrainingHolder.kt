/*
 * Builds display text for a training detail screen from a FitnessBean, recomputing each property
 * on every read. The three stat properties go through spanned, which puts a large value line above
 * a small, half-transparent caption.
 */
package com.elmetra.record.training.detail

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getGMTDateFormater
import com.elmetra.corelab.utils.getLocalDateFormater
import com.elmetra.devices.bean.FitnessBean
import java.text.DecimalFormat

class TrainingHolder(private val fitnessBean: FitnessBean) {
    val title: CharSequence
        get() = "完成第${fitnessBean.completeCount}次\n${fitnessBean.courseName}"

    val time: CharSequence
        get() = getLocalDateFormater("MM月dd日 HH:mm 参加").format(fitnessBean.startTime * 1000)

    val actionCount: CharSequence
        get() {
            return spanned(fitnessBean.actions.size.toString(), "动作组数")
        }

    val duration: CharSequence
        get() {
            // Seconds become milliseconds shown as HH:mm:ss; with a GMT formatter, 3725 reads
            // 01:02:05.
            val format = getGMTDateFormater("HH:mm:ss").format(fitnessBean.duration * 1000)
            return spanned(format, "训练时长")
        }

    val calories: CharSequence
        get() {
            // Keeps one decimal place, so 12.34 shows as 12.3 and 0 as 0.0.
            return spanned(DecimalFormat("0.0").format(fitnessBean.calories), "千卡")
        }

    private fun spanned(firstLine: String, secondLine: String): CharSequence {
        val ssb = SpannableStringBuilder()
        SpannableString.valueOf(firstLine).apply {
            // The value line is 22 dip in the custom typeface, and the span covers the whole
            // string.
            this.setSpan(AbsoluteSizeSpan(22, true), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.let {
            ssb.append(it)
        }
        ssb.append("\n")
        SpannableString.valueOf(secondLine).apply {
            this.setSpan(AbsoluteSizeSpan(12, true), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The caption is 12 dip white at alpha 128 of 255, about half opacity.
            this.setSpan(ForegroundColorSpan(Color.argb(128, 255, 255, 255)), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.let {
            ssb.append(it)
        }
        return ssb
    }
}
