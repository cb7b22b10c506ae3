/*
 * Turns an all-day sleep record into a SleepBean: a base time read after a fixed header, then one
 * SleepSegment per remaining byte, spaced 60 seconds apart.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import com.inuker.bluetooth.library.channel.getByteArray
import java.nio.ByteBuffer

class AllDaySleepDeserialiser : Deserializer<SleepBean> {

    override fun deserializer(buffer: ByteBuffer): SleepBean {
        buffer.position(0)
        if (buffer.remaining() < 10) {
            return SleepBean.EMPTY
        }
        // skip the 5-byte header, then read the 5-byte base timestamp
        buffer.position(5)
        val baseTime = buffer.getByteArray(5).toTimeInMillis() / 1000
        val segments = mutableListOf<SleepSegment>()
        var currTime = baseTime
        // one sleep state byte per minute
        while (buffer.remaining() > 0) {
            segments += SleepSegment(currTime, buffer.getUByte().toInt())
            currTime += 60
        }
        // End time is the last segment's start, or 0 when only header and timestamp were sent.
        return SleepBean(baseTime, segments.lastOrNull()?.time ?: 0, segments)
    }
}
