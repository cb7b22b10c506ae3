/*
 * Turns an all-day heart-rate record into an AllDayHeartBean: a base time read at fixed offsets, a
 * first rate byte, then running time and rate sums built from deltas, each kept as a
 * HeartRateSegment.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import com.inuker.bluetooth.library.channel.getByteArray
import java.nio.ByteBuffer

class AllDayHeartDeserialiser : Deserializer<AllDayHeartBean> {
    override fun deserializer(buffer: ByteBuffer): AllDayHeartBean {
        buffer.position(0)
        // Header, timestamp and first rate byte need 12 bytes; shorter input returns the shared
        // EMPTY bean.
        if (buffer.remaining() < 12) {
            return AllDayHeartBean.EMPTY
        }
        // skip the 5-byte header, then read the 6-byte base timestamp
        buffer.position(5)
        val timeSec = buffer.getByteArray(6).toTimeInMillis() / 1000
        val hrs = mutableListOf<HeartRateSegment>()
        var currHr = buffer.getUByte().toInt()
        hrs += HeartRateSegment(timeSec, currHr)
        var currTime = timeSec
        // following entries are zigzag-encoded varint deltas of time and heart rate
        while (buffer.remaining() > 2) {
            currTime += buffer.varint.varintToInt().deZigzag()
            currHr += buffer.varint.varintToInt().deZigzag()
            // Zero rates are dropped, yet their deltas stay in both running sums.
            if (currHr != 0) {
                hrs += HeartRateSegment(currTime, currHr)
            }
        }
        return AllDayHeartBean(
            timeSec,
            hrs
        )
    }
}
