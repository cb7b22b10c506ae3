/*
 * Builds the header content of a sports record detail screen from a RecordHandle: a distance title
 * with a large number and a small unit, the user's avatar and name, the sport type, a start time,
 * and the panel entries shown by SportsDataPanelAdapter. Most values come from the record's
 * summary info, while pace, cadence, stride and elevation come from the handle's helper objects.
 * isInRoom switches the title sizes and the start-time pattern. Each panel entry pairs a validity
 * flag with text laid out as value, label and optional unit separated by line breaks.
 */
package com.elmetra.record.other.detail.viewmodel

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.text.AssertTypefaceSpan
import com.elmetra.corelab.utils.GMTDateFormater
import com.elmetra.corelab.utils.StrokeRoundRect
import com.elmetra.corelab.utils.dp2px
import com.elmetra.corelab.utils.dp2pxF
import com.elmetra.corelab.utils.localDateFormater
import com.elmetra.devices.bean.SummaryInfo
import com.elmetra.record.other.detail.model.RecordHandle

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlin.math.floor

class SportsDetailToHeader(private val recordHandle: RecordHandle) : RecordDetailToHeader {

    private val summaryInfo: SummaryInfo = recordHandle.recordDetailBean.summaryInfo

    override val title: CharSequence
        get(){
            // Divides by 1000 and truncates to hundredths instead of rounding: 12345 gives
            // floor(1234.5) = 1234, which becomes 12.34.
            val distance = floor(summaryInfo.distance / 10f) / 100
            val formatDistance = BigDecimal(distance.toString()).let {
                DecimalFormat("0.00公里").format(it)
            }
            return SpannableString.valueOf(formatDistance).also {
                // The last two characters are the unit suffix from the pattern, so the number gets
                // the large size and typeface and the unit a smaller size, both larger when
                // isInRoom is true.
                it.setSpan(AbsoluteSizeSpan(if (isInRoom) 70 else 56, true), 0, it.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(AssertTypefaceSpan.veneerCleanSoftSpan, 0, it.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(AbsoluteSizeSpan(if (isInRoom) 18 else 15, true), it.length - 2, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    override val userAvatarUrl: String?
        get() = UserProvider.userAvatarUrl
    override fun getImageTransformers(): Array<BitmapTransformation> = arrayOf(StrokeRoundRect(3.dp2px(), 27.5.dp2pxF()))
    override fun getUserName(): String = UserProvider.username
    override fun getSportsType(): String = recordHandle.recordDetailBean.summaryInfo.sportTypeName
    override fun getStartTime(): String {
        val value = summaryInfo.startTime
        val valueToDate = (if (isInRoom) "MM月dd日 HH:mm" else "yyyy年 MM月dd日 HH:mm").localDateFormater
        // startTime is scaled from seconds to the milliseconds the formatter takes.
        return valueToDate.format(value * 1000)
    }

    override val isInRoom: Boolean
        get() = summaryInfo.isInRoom

    override fun getPanelData(): List<Pair<Boolean, CharSequence>> =
        when (summaryInfo.sportType) {
            0, 1 -> getRunningAndWalkingPanelData()
            2 -> getRidingPanelData()
            else -> mutableListOf()
        }

    private fun getRunningAndWalkingPanelData(): List<Pair<Boolean, CharSequence>> {
        return mutableListOf<Pair<Boolean, CharSequence>>().also { panel ->
            val avgSpeed = recordHandle.paceHandle.avgSpeed
            val avgPace = recordHandle.paceHandle.avgPace


            if (avgPace > 0) {
                val value = (avgPace * 1000f * 1000f).toLong()
                // The quote characters in the pattern print as minute and second marks, and the
                // entry is left out entirely when avgPace is not positive.
                panel.add(true to "${"mm''ss\"".GMTDateFormater.format(value)}\n平均配速")
            }

            val value = summaryInfo.duration * 1000
            // The label sits inside the date pattern as literal characters, so one format call
            // yields both the value and its label line.
            val formatValue = "HH:mm:ss\n时长".GMTDateFormater.format(value)
            panel.add(true to formatValue)

            val value1 = summaryInfo.calories.let { BigDecimal(it.toString()) }
            // The line break and unit are a literal suffix of the number pattern, so 12.34
            // calories prints as "12.3\n千卡".
            val formatCalorie = DecimalFormat("0.0\n千卡").format(value1)
            panel.add((true to formatCalorie))

            val canStatStep = recordHandle.strideHandle.isValid
            // A zero step count shows "--", and this entry's flag comes from the stride handle,
            // not from the cadence handle.
            panel.add(canStatStep to "${if (recordHandle.cadenceHandle.totalStepCount > 0) recordHandle.cadenceHandle.totalStepCount.toString() else "--"}\n步数\n(步)")
            panel.add(recordHandle.cadenceHandle.isValid to "${recordHandle.cadenceHandle.avgCadence}\n平均步频\n(步/分钟)")
            panel.add(recordHandle.strideHandle.isValid to "${(DecimalFormat("0.00").format(recordHandle.strideHandle.avgStride.toBigDecimal()))}\n平均步幅\n(厘米)")
        }
    }


    private fun getRidingPanelData(): List<Pair<Boolean, CharSequence>> {
        return mutableListOf<Pair<Boolean, CharSequence>>().also {out ->
            val avgSpeed = summaryInfo.avgSpeed

            val format1 = DecimalFormat("0.0")
            val format2 = DecimalFormat("0.00")
            if (avgSpeed > 0) {
                out.add(true to "${format2.format(avgSpeed)}\n平均速度")
            }

            val format = "HH:mm:ss\n时长".GMTDateFormater
            out.add(true to format.format(summaryInfo.duration * 1000))


            summaryInfo.carbonFootPrint().let {
                // A null footprint shows "--" in place of a number.
                out.add(true to "${it?.let { format2.format(it) }?: "--"}\n节约碳排量(克)")
            }



            val altimeterHandle = recordHandle.elevationHandle
            altimeterHandle.maxElevation.let {
                out.add(true to "${format1.format(it)}\n最高海拔\n(米)")
            }


            val value = summaryInfo.calories.let { BigDecimal(it.toString()) }
            out.add(true to DecimalFormat("0.0\n千卡").format(value))

            out.add(true to "${format1.format(summaryInfo.maxSpeed)}\n最大速度\n(公里/小时)")

            // Climb, elevation span and uphill distance each fall back to "--" when the value is
            // missing or not positive.
            val climb = altimeterHandle.totalClimbHeight?.takeIf { it > 0 }
            out.add(true to "${climb?.let{ format1.format(it) } ?: "--"}\n累计爬升\n(米)")

            // The span is maximum minus minimum elevation, not a summed climb.
            val pan = altimeterHandle.maxElevation - altimeterHandle.minElevation
            val panValue = pan.takeIf { it > 0 }
            out.add(true to "${panValue?.let{ format1.format(it) } ?: "--"}\n海拔上升\n(米)")


            val mileage = altimeterHandle.totalClimbDistance?.takeIf { it > 0 }
            // Uphill distance is divided by 1000 to match its kilometre label.
            out.add(true to "${mileage?.let{ format1.format(it / 1000f) } ?: "--"}\n上坡里程\n(公里)")
        }


    }

}
