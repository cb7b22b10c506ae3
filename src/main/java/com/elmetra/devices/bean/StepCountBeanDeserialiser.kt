/*
 * Builds one StepCountBean from a buffer, reading fields in the order the properties bytes list
 * them; bytes that match no key read nothing. With no pre record the values are absolute, and time
 * comes from a 5-byte timestamp turned into seconds. With a pre record, each zigzag varint is a
 * delta added to pre, so a time delta of 3 means 180 seconds after pre.time.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import com.inuker.bluetooth.library.channel.getByteArray
import java.nio.ByteBuffer

class StepCountBeanDeserialiser(private val properties: ByteArray, var pre: StepCountBean?) :
    Deserializer<StepCountBean> {

    companion object {
        private const val KEY_TIME = 0.toByte()
        private const val KEY_STEP_COUNT = 1.toByte()
        private const val KEY_STEP_DISTANCE = 2.toByte()
    }

    override fun deserializer(buffer: ByteBuffer): StepCountBean {
        var stepCount = StepCountBean()
        val preData = pre
        for (key in properties) {
            when (key) {
                KEY_TIME -> {
                    stepCount.time = if (preData == null) {
                        val bytes = buffer.getByteArray(5)
                        bytes.toTimeInMillis() / 1000
                    } else {
                        buffer.varint.varintToInt().deZigzag() * 60 + preData.time
                    }
                }
                KEY_STEP_COUNT -> {

                    stepCount.count = if (preData == null) {
                        buffer.varint.varintToInt().deZigzag()
                    } else {
                        buffer.varint.varintToInt().deZigzag() + preData.count
                    }

                }
                KEY_STEP_DISTANCE -> {
                    // Distance arrives in tenths: a decoded 25 becomes 2.5 before any pre distance
                    // is added.
                    var distance = buffer.varint.varintToInt().deZigzag() / 10f
                    if (preData != null) {
                        distance += preData.distance
                    }
                    stepCount.distance = distance
                }
            }
        }
        return stepCount
    }
}
