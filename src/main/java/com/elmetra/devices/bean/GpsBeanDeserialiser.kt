/*
 * Decodes one GPS point from a ByteBuffer, reading only the fields listed in properties and in
 * that order. When preGps is null the point holds absolute values. Otherwise each value read is a
 * zigzag varint delta added to preGps, and distance and duration build up from it. preGps is never
 * updated here, so a caller must set it to each returned segment before the next call for the
 * deltas to chain.
 */
package com.elmetra.devices.bean

import com.elmetra.corelab.provider.UserProvider
import com.inuker.bluetooth.library.channel.Deserializer
import com.inuker.bluetooth.library.channel.getByteArray
import java.nio.ByteBuffer
import kotlin.math.max
import kotlin.math.min

class GpsBeanDeserialiser(
    private val properties: ByteArray,
    private val sportType: Int,
    var preGps: GpsSegmentBean?
) : Deserializer<GpsSegmentBean> {

    override fun deserializer(buffer: ByteBuffer): GpsSegmentBean {
        val segment = preGps
        val data = GpsSegmentBean()
        var i = 0
        val length = properties.size
        // After the first point every field is stored as a delta to the previous point
        while (i < length) {
            when (properties[i]) {
                KEY_TIME -> {
                    if (segment == null) {
                        // For the first point, six bytes are converted to milliseconds and divided
                        // by 1000, so time is held in seconds.
                        data.time = buffer.getByteArray(6).toTimeInMillis() / 1000
                        data.deltaTime = 0
                    } else {
                        // A negative delta is clamped to 0, so time never goes backwards: a
                        // previous time of 1000 and a delta of -3 give 1000.
                        data.deltaTime = max(buffer.varint.varintToInt().deZigzag(), 0)
                        data.time = segment.time + data.deltaTime
                    }
                }
                KEY_LAT -> {
                    // The value has five fixed decimals, so a decoded 1234567 becomes 12.34567.
                    var lat = buffer.varint.varintToInt().deZigzag() / 100_000.0
                    if (segment != null) lat += segment.lat
                    data.lat = lat
                }
                KEY_LNG -> {
                    var lng = buffer.varint.varintToInt().deZigzag() / 100_000.0
                    if (segment != null) lng += segment.lng
                    data.lng = lng
                }
                KEY_ELEVATION -> {
                    // The value has one fixed decimal, so a decoded 25 becomes 2.5.
                    var elevation = buffer.varint.varintToInt().deZigzag() / 10f
                    if (segment != null) elevation += segment.elevation
                    data.elevation = elevation
                }
                KEY_OFFSET -> {
                    var offset = buffer.varint.varintToInt().deZigzag() / 10f
                    if (segment != null) offset += segment.offset
                    data.offset = offset
                }
                KEY_TYPE -> data.type = buffer.getUByte().toInt()
                KEY_TWO_D -> {
                    var accuracy = buffer.varint.varintToInt().deZigzag()
                    if (segment != null) accuracy += segment.twoDAccuracy
                    data.twoDAccuracy = accuracy
                }
            }
            i++
        }
        // distance is the running sum of offsets along the chain of points.
        data.distance = (segment?.distance ?: 0f) + data.offset
        data.duration = (segment?.duration ?: 0) + data.deltaTime
        if (data.type == 2) {
            data.deltaCalories = 0f
        } else {
            // Calories from speed, segment duration in hours and the clamped body weight
            val weight = min(if (UserProvider.userGender == 1) MAX_WEIGHT_MALE else MAX_WEIGHT_FAMALE, max(UserProvider.userWeight.toFloat(), MIN_WEIGHT))
            val timeH = data.deltaTime.toFloat() / 3_600
            // Speed is offset per second times 3.6, so an offset of 50 over a deltaTime of 10
            // gives 18, with timeH equal to 10/3600.
            val speedKmh: Float = if (data.deltaTime == 0) 0f else data.offset * 3.6f / data.deltaTime
            data.deltaCalories = when (sportType) {
                // For example, at speed 18 and weight 70 this gives (22.37 − 2) × 0.00278 × 70 ≈
                // 3.96.
                0, 1 -> (speedKmh * 1.242742f - 2) * timeH * weight
                2, 3 -> (speedKmh * 1.053172f - .474576f) * timeH * weight
                // Sport type 4 uses a flat factor of 4 at any speed below 16.
                4 -> (if (speedKmh < 16) 4f else speedKmh * 0.745645f - 8) * timeH * weight
                else -> 0f
            }
        }
        return data
    }

    companion object {
        private const val KEY_TIME: Byte = 0
        private const val KEY_LAT: Byte = 1
        private const val KEY_LNG: Byte = 2
        private const val KEY_ELEVATION: Byte = 3
        private const val KEY_OFFSET: Byte = 4
        private const val KEY_TYPE: Byte = 5
        private const val KEY_TWO_D: Byte = 6
        private const val MAX_WEIGHT_MALE = 80f
        private const val MAX_WEIGHT_FAMALE = 60f
        private const val MIN_WEIGHT = 20f
    }
}
