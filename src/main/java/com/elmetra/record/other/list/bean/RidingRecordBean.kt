/*
 * Turns one RecordBean into the texts and drawables of a cycling entry. It keeps the running
 * bean's title, duration, calorie and flag rules, but shows average speed instead of pace, uses a
 * fixed icon and has no label beside the title.
 */
package com.elmetra.record.other.list.bean

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.getDrawable
import com.elmetra.corelab.utils.getGMTDateFormater
import com.elmetra.record.R

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * A plain class, so unlike the running bean two instances compare by identity.
 */
class RidingRecordBean(override val recordBean: RecordBean): RecordBindToItemBean(recordBean) {
    override val routeId
        get() = recordBean.routeId
    override val iconUrl
        get() = recordBean.imageUrl
    override val formatTopText : CharSequence
        get() = "${recordBean.formatStartTime}  骑行"
    override val itemIcon
        get() = getDrawable(R.drawable.icon_riding_default)
    override val formatTitle : CharSequence
        get() = recordBean.distance.let { DecimalFormat("0.00  公里").format(Math.floor((it/10f).toDouble()).toFloat()/100) }.let {
            when (it) {
                null -> { "" }
                else -> {
                    SpannableString(it).apply {
                        setSpan(AssertTypefaceSpan("fonts/VeneerCleanSoft.otf"), 0, length-4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(AbsoluteSizeSpan(25,true),0,length-2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(AbsoluteSizeSpan(12,true),length-2,length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    }
                }
            }
        }
    override val bottomLeftLabel : CharSequence
        get() =recordBean.duration.let{"HH:mm:ss".getGMTDateFormater().format(it * 1000).toString()}
    override val bottomLeftDrawable
        get() =getDrawable(R.drawable.icon_duration)
    override val bottomCenterLabel : CharSequence
        get() =DecimalFormat("0.00km/h").format(recordBean.avgSpeed)
    override val bottomCenterDrawable
        get() = getDrawable(R.drawable.icon_speed)
    override val bottomRightLabel : CharSequence
        get() =DecimalFormat("0.0千卡").format(BigDecimal(recordBean.calorie.toString()))
    override val bottomRightDrawable
        get() = getDrawable(R.drawable.icon_calorie)
    override val flagIcon
        get()= when {
            // Fraud is checked first, so a fraud record never shows the upload icon.
            recordBean.isFraud -> getDrawable(R.drawable.icon_caveat)
            recordBean.isUpload.not() -> getDrawable(R.drawable.icon_upload)
            else -> null
        }
    override val titleRightLabel: CharSequence?
        get() = null
}
