/*
 * Adapts one swimming RecordBean to the list item fields of RecordBindToItemBean. The distance
 * becomes the styled title, and duration and calories fill the bottom labels. A flag icon marks
 * fraud or a pending upload, and the right-side slots stay null.
 */
package com.elmetra.record.other.list.bean

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getGMTDateFormater
import com.elmetra.record.R

import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.math.floor

class SwimmingRecordBean(override val recordBean: RecordBean) :
    RecordBindToItemBean(recordBean) {
    override val routeId: String?
        get() = recordBean.routeId
    override val iconUrl: String?
        get() = recordBean.imageUrl
    override val formatTopText: CharSequence
        get() = recordBean.formatStartTime + "      " + recordBean.swimmingType_2
    override val itemIcon: Drawable?
        get() = getDrawable(R.drawable.icon_swimming_default)
    override val formatTitle: CharSequence
        get() =
            recordBean.distance.run {
                // Truncates meters to kilometers with two decimals, so 1550 gives "1.55 公里".
                // length - 2 covers the number and the space, so only the two unit characters get
                // the 12 dp size.
                SpannableString(DecimalFormat("0.00 公里").format(floor(this / 10f) / 100)).apply {
                    setSpan(
                        AssertTypefaceSpan("fonts/VeneerCleanSoft.otf"), 0,
                        length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(25, true), 0,
                        length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(12, true), length - 2,
                        length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

    override val bottomLeftLabel: CharSequence?
        get() = recordBean.run {
            // duration is read as seconds and multiplied to milliseconds for the HH:mm:ss
            // formatter.
            getGMTDateFormater("HH:mm:ss").format(duration * 1000).toString()
        }
    override val bottomLeftDrawable: Drawable?
        get() = getDrawable(R.drawable.icon_duration)
    override val bottomCenterLabel: CharSequence?
        get() = recordBean.calorie.run {
            // Builds the BigDecimal from the value's string form, so the 0.0 pattern rounds the
            // printed digits. The 千卡 suffix is a literal in the pattern.
            DecimalFormat("0.0千卡").format(BigDecimal("$this"))
        }
    override val bottomCenterDrawable: Drawable?
        get() = getDrawable(R.drawable.icon_calorie)
    override val bottomRightLabel: CharSequence?
        get() = null
    override val bottomRightDrawable: Drawable?
        get() = null
    override val flagIcon: Drawable?
        get() = if (recordBean.isFraud) getDrawable(R.drawable.icon_caveat) else if (!recordBean.isUpload) getDrawable(R.drawable.icon_upload) else null
    override val titleRightLabel: CharSequence?
        get() = null
}
