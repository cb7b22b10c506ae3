/*
 * Derives a heart-rate chart series and the min, max and average from rate samples, and scales a
 * histogram of zone counts into shares and durations.
 */
package com.elmetra.record.other.detail.model

import com.elmetra.devices.bean.HeartRateBean
import com.github.mikephil.charting.data.Entry
import kotlin.Triple
import kotlin.math.max
import kotlin.math.min

class HeartRateHandle(
    val heartLevel: IntArray,
    private val heartRateInfo: List<HeartRateBean>,
    duration: Int,
    histogramInfo: Map<String, Int>,
) {

    val chartData = ArrayList<Entry>()

    var minRate = 256

    private val count = histogramInfo.values.sum()
    var histogram: Map<String, Triple<String, Float, Int>> = HashMap()

    var maxRate = 0

    var avgRate = 0

    init {

        if (heartRateInfo.isNotEmpty()) {
            val size = heartRateInfo.size

            var sumHeartRate = 0
            heartRateInfo.forEach {
                // Elapsed time is divided by 60 as a float, so x keeps fractions.
                val startTime = (it.time - heartRateInfo.first().time) / 60f
                chartData.add(Entry(startTime, it.rate.toFloat()))

                maxRate = max(it.rate, maxRate)
                minRate = min(it.rate, minRate)
                sumHeartRate += it.rate
            }

            avgRate = (sumHeartRate / size)

            histogram = histogramInfo.mapValues { (key, value) ->
                val percent = value.toFloat() / count.toFloat()
                // The integer division runs first: count 100, duration 1800 and size 600 give 300,
                // and a share of 0.25 then gives 75. A zero count gives NaN shares, which toInt
                // turns into 0.
                Triple(key, percent, (count * duration / size * percent).toInt())
            }

        }
    }

    val isValid: Boolean
        get() = heartRateInfo.size > 20

}
