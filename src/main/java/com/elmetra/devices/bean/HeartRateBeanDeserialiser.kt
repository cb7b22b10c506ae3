/*
 * Decodes one HeartRateBean per call, reading fields in the order given by properties. With pre
 * null, time is an absolute six-byte value and rate is a zigzag varint. Otherwise both are zigzag
 * varint differences added to pre. The caller must set pre to each result before the next call.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import com.inuker.bluetooth.library.channel.getByteArray
import java.nio.ByteBuffer

class HeartRateBeanDeserialiser(private val properties: ByteArray, var pre: HeartRateBean?) : Deserializer<HeartRateBean> {

    companion object {
        private const val KEY_TIME = 0x00.toByte()
        private const val KEY_HEART_RATE = 0x01.toByte()
    }

    override fun deserializer(buffer: ByteBuffer): HeartRateBean {
        val previous = pre
        val obj = HeartRateBean()
        properties.forEach {
            // Property keys other than the two below read no bytes.
            when (it) {
                KEY_TIME -> obj.time = if (previous == null) {
                    buffer.getByteArray(6).toTimeInMillis() / 1000
                } else {
                    // For example, a previous time of 1000 and a decoded difference of 5 give
                    // 1005.
                    previous.time + buffer.varint.varintToInt().deZigzag()
                }
                KEY_HEART_RATE -> obj.rate = if (previous == null) {
                    buffer.varint.varintToInt().deZigzag()
                } else {
                    // A previous rate of 72 and a decoded difference of -3 give 69.
                    previous.rate + buffer.varint.varintToInt().deZigzag()
                }
            }
        }
        return obj
    }
}
