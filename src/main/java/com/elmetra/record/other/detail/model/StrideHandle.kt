/*
 * Derives per-sample stride lengths and step totals from step-count samples for a stride chart,
 * computing everything once in the constructor.
 */
package com.elmetra.record.other.detail.model

import com.elmetra.devices.bean.StepCountBean
import com.github.mikephil.charting.data.Entry
import kotlin.math.max
import kotlin.math.min

class StrideHandle(sportType: Int, duration: Int, private val distance: Int, stepInfo: List<StepCountBean>) {
    val strideInfo = ArrayList<Entry>()
    var minStride: Int = 200
        private set
    var maxStride: Int = 0
        private set
    var totalStepCount = 0
        private set
    var avgStride: Int = 0
        private set
    val isValid: Boolean

    init {
        // Locals collect the results before the private-set properties are assigned; minStride
        // begins at 200, so it stays 200 when there are no samples.
        var maxStride = 0
        var minStride = 200
        var totalStepCount = 0
        stepInfo.forEach { step ->
            val duration = (step.time - stepInfo.first().time) / 60
            // Stride is 100 times distance over steps, truncated; a zero-step sample gives 0,
            // which also pulls minStride to 0.
            val stride = step.count.takeIf { it != 0 }?.let { ((100 * step.distance).toInt() / it) } ?: 0
            maxStride = max(maxStride, stride)
            minStride = min(minStride, stride)
            strideInfo.add(Entry(duration.toFloat(), stride.toFloat()))
            totalStepCount += step.count
        }
        this.maxStride = maxStride
        this.minStride = minStride
        this.totalStepCount = totalStepCount

        // For example, a distance of 5000 over 6000 steps gives 83.
        this.avgStride = if (totalStepCount == 0) 0 else ((100 * distance) / totalStepCount)
        // The record is valid only for sport types 0 to 3, a distance over 100, a duration over
        // 120 and an average stride below 200.
        this.isValid = sportType in (0 until 4) && distance > 100 && duration > 2 * 60 && avgStride in (0 until 200)
    }
}
