/*
 * Turns one RecordBean into the texts and drawables of a running entry in the record list,
 * recomputing every value on each read. isInRoom picks both the icon and the type name in the top
 * text. The bottom row shows duration, pace and calories.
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
 * As a data class, its equality comes from recordBean, and RecordBean's equals compares only
 * startTime.
 */
data class RaceRecordBean(override val recordBean : RecordBean):RecordBindToItemBean(recordBean) {
    override val routeId
        get() = recordBean.routeId
    override val iconUrl
        get() = recordBean.imageUrl
    override val formatTopText : CharSequence
        get() = "${recordBean.formatStartTime}  $typeName"
    override val itemIcon
        get() =getDrawable(if(recordBean.isInRoom) R.drawable.icon_race_in_room else R.drawable.icon_race_default)
    override val formatTitle : CharSequence
        get() = recordBean.distance.let { DecimalFormat("0.00  公里").format(Math.floor((it/10f).toDouble()).toFloat()/100) }.let {
            when (it) {
                null -> { "" }
                else -> {
                    SpannableString(it).apply {
                        // The pattern's suffix is two spaces plus two characters. So length-4 ends
                        // the font at the number, the 25sp size also covers the spaces, and the
                        // last two characters get 12sp.
                        setSpan(AssertTypefaceSpan("fonts/VeneerCleanSoft.otf"), 0, length-4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(AbsoluteSizeSpan(25,true),0,length-2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(AbsoluteSizeSpan(12,true),length-2,length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    }
                }
            }
        }
    override val bottomLeftLabel : CharSequence
        get() =recordBean.duration.let{"HH:mm:ss".getGMTDateFormater().format(it * 1000).toString()}?:""
    override val bottomLeftDrawable
        get() =getDrawable(R.drawable.icon_duration)
    override val bottomCenterLabel : CharSequence
        get() ="${recordBean.avgPace/60}'${recordBean.avgPace%60}\""
    override val bottomCenterDrawable
        get() =  getDrawable(R.drawable.icon_pace)
    override val bottomRightLabel : CharSequence
        get() =DecimalFormat("0.0千卡").format(BigDecimal(recordBean.calorie.toString()))
    override val bottomRightDrawable
        get() = getDrawable(R.drawable.icon_calorie)

    override val flagIcon
        get()= when {
            recordBean.isFraud -> getDrawable(R.drawable.icon_caveat)
            recordBean.isUpload.not() -> getDrawable(R.drawable.icon_upload)
            else -> null
        }

    override val titleRightLabel: CharSequence?
        get()= when {
            // The larger threshold is tested first, so a distance above both gets the first label.
            // A distance that exceeds neither gets none.
            recordBean.distance.compareTo(42195.0f) == 1 -> "全马"
            recordBean.distance.compareTo(21097.5f) == 1 -> "半马"
            else -> null
        }

    private val typeName
        get() = if(recordBean.isInRoom) "室内跑" else "户外跑"
}
