/*
 * Adapts one walking RecordBean to the list-item fields of RecordBindToItemBean. Each getter reads
 * the wrapped recordBean and formats the value again on every access, with no caching. The top
 * line joins the start time with an indoor or outdoor label. The title shows distance as
 * kilometres with styled spans. The bottom row pairs duration, average speed and calories with
 * their icons, and the flag icon reflects the fraud and upload state.
 */
package com.elmetra.record.other.list.bean

import android.graphics.drawable.Drawable
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getGMTDateFormater
import com.elmetra.record.R
import java.math.BigDecimal

class WalkingRecordBean(override val recordBean: RecordBean) : RecordBindToItemBean(recordBean) {

    override val routeId: String?
        get() {
            return recordBean.routeId
        }

    override val iconUrl: String?
        get() {
            return recordBean.imageUrl
        }

    override val formatTopText: CharSequence
        get() {
            return recordBean.formatStartTime + "  " + typeName
        }

    /**
     * Chooses the label from isInRoom; only formatTopText reads it.
     */
    private val typeName: String
        get() {
            return if (recordBean.isInRoom) "室内健走" else "户外健走"
        }

    override val itemIcon: Drawable?
        get() {
            return getDrawable(R.drawable.icon_walking_default)
        }

    override val formatTitle: CharSequence
        get() {
            val distance: Int = recordBean.distance
            // distance divided by 1000, truncated to two decimals
            val format = (java.text.DecimalFormat("0.00  公里")
                .format(Math.floor((distance / 10.0f).toDouble()).toFloat() / 100))
            if (format != null) {
                // For distance 12345 the text is "12.34  公里", with length 9. The font span covers
                // 0–5, which is the number. The size-25 span covers 0–7, the number plus the two
                // spaces. The size-12 span covers the last two unit characters. These offsets
                // depend on the pattern's four-character suffix.
                val spannableString = android.text.SpannableString(format)
                spannableString.setSpan(
                    com.elmetra.corelab.text.AssertTypefaceSpan("fonts/VeneerCleanSoft.otf"),
                    0,
                    spannableString.length - 4,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    android.text.style.AbsoluteSizeSpan(25, true),
                    0,
                    spannableString.length - 2,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    android.text.style.AbsoluteSizeSpan(12, true),
                    spannableString.length - 2,
                    spannableString.length,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannableString
            }
            return ""
        }

    /**
     * Walking records show no label beside the title.
     */
    override val titleRightLabel: CharSequence?
        get() {
            return null
        }
    override val bottomLeftLabel: CharSequence
        get() {
            val duration: Int = recordBean.duration
            // duration is in seconds, and multiplying by 1000 gives milliseconds, so 3725 shows as
            // 01:02:05.
            return getGMTDateFormater("HH:mm:ss").format(duration * 1000)
        }
    override val bottomLeftDrawable: Drawable?
        get() {
            return getDrawable(R.drawable.icon_duration)
        }
    override val bottomCenterLabel: CharSequence
        get() {
            val speedKm: Float = recordBean.avgSpeed
            return java.text.DecimalFormat("0.00km/h").format(speedKm)
        }
    override val bottomCenterDrawable: Drawable?
        get() {
            return getDrawable(R.drawable.icon_speed)
        }
    override val bottomRightLabel: CharSequence
        get() {
            val calorie = recordBean.calorie
            // Formatting from the decimal string rounds the printed value rather than its binary
            // float form. DecimalFormat rounds half-even by default, so 12.25 gives 12.2.
            return java.text.DecimalFormat("0.0千卡").format(BigDecimal(calorie.toString()))
        }
    override val bottomRightDrawable: Drawable?
        get() {
            return getDrawable(R.drawable.icon_calorie)
        }
    override val flagIcon: Drawable?
        get() {
            // Fraud takes precedence over a pending upload; an uploaded record that is not fraud
            // shows no flag.
            return when {
                recordBean.isFraud -> {
                    getDrawable(R.drawable.icon_caveat)
                }
                !recordBean.isUpload -> {
                    getDrawable(R.drawable.icon_upload)
                }
                else -> null
            }
        }
}
