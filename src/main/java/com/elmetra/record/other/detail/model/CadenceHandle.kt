/*
 * Turns per-sample step counts into a cadence chart series plus min, max, total and average, then
 * checks the record against fixed sport, distance, duration and cadence limits.
 */
package com.elmetra.record.other.detail.model

import com.elmetra.devices.bean.StepCountBean
import com.github.mikephil.charting.data.Entry
import kotlin.math.max
import kotlin.math.min

class CadenceHandle(
    distance: Int,
    sportType: Int,
    private val duration: Int,
    stepInfo: List<StepCountBean>,
) {

    /**
     * 500 is a start value that the first sample lowers; with no samples it stays 500 while
     * maxCadence stays 0.
     */
    var minCadence = 500
    val cadenceData = ArrayList<Entry>()
    var maxCadence = 0
    var totalStepCount = 0
    var avgCadence = 0

    init {

        var sumSteps = 0
        stepInfo.forEach {
            // 距离起点时间
            val startTime = it.time - stepInfo.first().time
            // X is the elapsed time divided by 60, and Y is the sample's raw count.
            cadenceData.add(Entry((startTime / 60).toFloat(), it.count.toFloat()))

            minCadence = min(it.count, minCadence)
            maxCadence = max(it.count, maxCadence)
            sumSteps += it.count
        }

        totalStepCount = sumSteps
        // Steps per minute, e.g. 3000 steps over 1200 s gives 150. A zero duration gives 0.
        avgCadence = if (duration != 0) (totalStepCount * 60 / duration) else 0
    }

    /**
     * Declared below the init block, so it reads the computed avgCadence rather than 0.
     */
    val isValid: Boolean = (sportType >= 0 && sportType < 4) // 适合运动
            && distance > 100 // 距离要大于100m
            && duration > 120 // 持续时间大于120s
            && avgCadence in 30..260

}
