/*
 * Turns an all-day step record into an AllDayStepBean, reading 10-byte blocks of three step
 * counts, calories and distance, one block per 600-second slot from the base time rounded down.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import com.inuker.bluetooth.library.channel.getByteArray
import java.nio.ByteBuffer

class AllDayStepDesrializer : Deserializer<AllDayStepBean> {
    override fun deserializer(buffer: ByteBuffer): AllDayStepBean {
        buffer.position(0)
        if (buffer.remaining() < 10) {
            return AllDayStepBean.EMPTY
        }
        buffer.position(5)
        val baseTime = buffer.getByteArray(5).toTimeInMillis() / 1000
        val segments = mutableListOf<StepSegmentBean>()
        // Rounds down to a 10-minute mark, e.g. 1000 becomes 600.
        var currTime = baseTime / 600 * 600
        var totalSteps = 0
        var totalDistance = 0
        while (buffer.remaining() >= 10) {
            val normal = buffer.getUShort().toInt()
            val run = buffer.getUShort().toInt()
            val walk = buffer.getUShort().toInt()
            val calories = buffer.getUShort().toFloat() / 10
            val distanceMeter = buffer.getUShort().toInt()
            val distanceKilometer = distanceMeter / 10f
            // Totals take in every block, even ones not kept as segments.
            totalDistance += distanceMeter
            val steps = run + walk + normal
            totalSteps += steps

            // 0xFFFF is invalid
            if (normal != 0xFFFF
                && distanceKilometer != 0f
                && steps != 0
            ) {
                segments += StepSegmentBean(
                    currTime,
                    steps,
                    normal, walk, run,
                    calories,
                    distanceKilometer
                )
            }
            // Time advances for dropped blocks too, so later slots stay aligned.
            currTime += 600
        }
        // No distance or no kept segment yields the shared EMPTY bean.
        if (totalDistance == 0 || segments.isEmpty()) {
            return AllDayStepBean.EMPTY
        }
        // totalDistance / 10 drops the last digit by integer division, e.g. 25 gives 2; calories
        // stay 0.
        return AllDayStepBean(
            baseTime,
            totalDistance / 10,
            0f, // skip this
            totalSteps,
            segments
        )
    }
}
