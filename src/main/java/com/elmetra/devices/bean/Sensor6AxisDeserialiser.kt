/*
 * Decodes a 6-axis sensor packet from a ByteBuffer into a Sensor6AxisBean. After a leading 0x01
 * type byte come tag-length blocks: tag 0x01 holds acceleration triples, 0x02 holds rotation
 * triples and 0x03 holds heart rate. Each block is read by a private parser that moves the shared
 * buffer position forward. A bean is built only when both acceleration and rotation were seen;
 * otherwise the result is EMPTY.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import java.nio.ByteBuffer

class Sensor6AxisDeserialiser : Deserializer<Sensor6AxisBean> {

    override fun deserializer(buffer: ByteBuffer): Sensor6AxisBean {
        // Rewinds to the start, so earlier reads of this buffer have no effect on parsing.
        buffer.position(0)
        val type = buffer.getUByte()
        if (type != 0x01.toUByte()) return Sensor6AxisBean.EMPTY
        if (buffer.remaining() < 2) return Sensor6AxisBean.EMPTY
        var accelerate: Array<FloatArray>? = null
        var rotate: Array<FloatArray>? = null
        var heartRate: IntArray = intArrayOf(0)
        // The last two bytes are never read as a tag, and an unknown tag consumes only its own
        // byte.
        while (buffer.remaining() > 2) {
            when (buffer.get()) {
                0x01.toByte() -> accelerate = parseAccelerateAndRotation(buffer)
                0x02.toByte() -> rotate = parseAccelerateAndRotation(buffer)
                0x03.toByte() -> heartRate = parseHeartRate(buffer)
            }
        }
        if (accelerate != null && rotate != null) {
            return Sensor6AxisBean(0, accelerate, rotate, heartRate, buffer)
        } else {
            return Sensor6AxisBean.EMPTY
        }
    }

    private fun parseAccelerateAndRotation(buffer: ByteBuffer): Array<FloatArray> {
        val length = buffer.getUByte().toInt()
        val endPosition = buffer.remaining() - length
        // Each triple takes six bytes, so length 12 gives two triples and a length under 6 gives
        // none.
        val accelerate: Array<FloatArray> = Array(length / 6) {
            floatArrayOf(0f, 0f, 0f)
        }
        var index = 0
        // each axis is an unsigned short offset by 30000, in thousandths
        while (index < accelerate.size && buffer.remaining() >= if(endPosition>0) endPosition + 6 else 6) {
            // A raw 31500 gives 1.5. The loop stops when fewer than six bytes of this block
            // remain.
            accelerate[index][0] = (buffer.getUShort().toInt() - 30000).toFloat() / 1000
            accelerate[index][1] = (buffer.getUShort().toInt() - 30000).toFloat() / 1000
            accelerate[index][2] = (buffer.getUShort().toInt() - 30000).toFloat() / 1000
            index++
        }
        return accelerate
    }

    private fun parseHeartRate(buffer: ByteBuffer): IntArray {
        val length = buffer.getUByte().toInt()
        val endPosition = buffer.remaining() - length
        // Only one value is kept, so a single byte is read whatever the block length.
        val heartRate = IntArray(1)
        var index = 0
        while (index < heartRate.size && buffer.remaining() > if (endPosition>0) endPosition else 0) {
            heartRate[index] = buffer.getUByte().toInt()
            index++
        }
        return heartRate
    }
}
