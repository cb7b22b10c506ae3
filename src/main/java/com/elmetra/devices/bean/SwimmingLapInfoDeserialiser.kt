/*
 * Decodes one lap record, reading fields in the order given by the properties key bytes; fields
 * that are not listed stay 0. With no previous lap, time is a full 6-byte timestamp. Otherwise it
 * is a zigzag varint delta in seconds added to the previous lap's time. The caller must set pre to
 * each result before decoding the next record.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import com.inuker.bluetooth.library.channel.getByteArray
import java.nio.ByteBuffer

class SwimmingLapInfoDeserialiser(private val properties: ByteArray, var pre: SwimmingLapInfoBean?) : Deserializer<SwimmingLapInfoBean> {
    companion object {
        private const val KEY_TIME: Byte = 0
        private const val KEY_POSTURE: Byte = 1
        private const val KEY_INDEX: Byte = 2
    }

    override fun deserializer(buffer: ByteBuffer): SwimmingLapInfoBean {
        val bean = SwimmingLapInfoBean()
        val pre = this.pre
        properties.forEach {
            when (it) {
                KEY_TIME -> {
                    bean.time =
                        if (pre == null) {
                            buffer.getByteArray(6).toTimeInMillis() / 1000
                        } else {
                            pre.time + buffer.varintZigZagInt
                        }
                }
                KEY_POSTURE -> bean.posture = buffer.getUByte().toInt()
                KEY_INDEX -> {
                    var index = buffer.getUByte().toInt()
                    if (pre != null) {
                        // Once the previous index is 255 or more, the byte is added to it. For
                        // example, a previous index of 255 and a byte of 3 give 258.
                        if (pre.index >= 0xFF) {
                            index += pre.index
                        }
                    }
                    bean.index = index
                }
            }
        }
        return bean
    }
}
