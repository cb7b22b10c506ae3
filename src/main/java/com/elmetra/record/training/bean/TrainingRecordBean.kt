/*
 * Turns one training RecordBean into the fields of a record list item. Every getter recomputes its
 * value from the record or from drawable resources each time it is read. The item gets a status
 * flag, start time with course name, a styled duration title and a calorie label. The title's
 * right label and the centre and right bottom slots stay null, and the bottom-left slot shows only
 * a calorie icon.
 */
package com.elmetra.record.training.bean

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getGMTDateFormater
import com.elmetra.record.R
import com.elmetra.record.other.list.bean.RecordBean
import com.elmetra.record.other.list.bean.RecordBindToItemBean

import java.math.BigDecimal
import java.text.DecimalFormat

class TrainingRecordBean(override val recordBean: RecordBean) : RecordBindToItemBean(recordBean) {

    override val flagIcon: Drawable? get() {
        // Fraud takes priority, so a fraudulent record shows the caveat icon even when it is not
        // uploaded. A clean, uploaded record shows no flag.
        return if (recordBean.isFraud) {
            getDrawable(R.drawable.icon_caveat)
        } else if (!recordBean.isUpload) {
            getDrawable(R.drawable.icon_upload)
        } else {
            null
        }
    }

    override val routeId: String? get() = recordBean.routeId

    override val iconUrl: String? get() = recordBean.imageUrl

    override val formatTopText: CharSequence get() {
        return "${recordBean.formatStartTime}  ${recordBean.courseName}"
    }

    override val itemIcon: Drawable get() = getDrawable(R.drawable.icon_fitness_default)

    override val formatTitle: CharSequence get() {
        // duration is treated as seconds and scaled to milliseconds for a GMT formatter, so no
        // time-zone offset is added; for example, 3725 becomes 01:02:05.
        val formatTitle = getGMTDateFormater("HH:mm:ss").format(recordBean.duration * 1000).toString()

        val spannable = SpannableString(formatTitle)
        spannable.setSpan(AssertTypefaceSpan("fonts/VeneerCleanSoft.otf"), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The custom typeface and the 25 dp size, which is dp because the second argument is true,
        // both cover the whole time string.
        spannable.setSpan(AbsoluteSizeSpan(25, true), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    override val titleRightLabel: CharSequence? get() = null

    override val bottomLeftDrawable: Drawable? get() = getDrawable(R.drawable.icon_calorie)

    override val bottomLeftLabel: CharSequence get() {
        val calorie = recordBean.calorie
        // Formatting goes through the value's decimal string with DecimalFormat's default
        // half-even rounding, so 12.25 becomes 12.2千卡 and 120 becomes 120.0千卡.
        return DecimalFormat("0.0千卡").format(BigDecimal(calorie.toString()))
    }

    override val bottomCenterDrawable: Drawable? get() = null

    override val bottomCenterLabel: CharSequence? get() = null

    override val bottomRightDrawable: Drawable? get() = null

    override val bottomRightLabel: CharSequence? get() = null
}
