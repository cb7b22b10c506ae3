/*
 * Decodes a 6-axis sensor packet like Sensor6AxisDeserialiser but without a type byte: the first
 * two bytes become the sport value passed into the bean. The same tag blocks follow, with axis
 * values offset by 32000 and heart rate kept as up to five bytes. A non-EMPTY result needs both
 * acceleration and rotation blocks.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import java.nio.ByteBuffer

class Sensor6AxisDeserialiser2 : Deserializer<Sensor6AxisBean> {
    override fun deserializer(buffer: ByteBuffer): Sensor6AxisBean {
        buffer.position(0)
        if (buffer.remaining() < 2) return Sensor6AxisBean.EMPTY
        val sport = buffer.getUShort().toInt() 
        var accelerate: Array<FloatArray>? = null
        var rotate: Array<FloatArray>? = null
        var heartRate: IntArray = IntArray(1)
        // The last two bytes are never read as a tag, and unknown tags consume one byte.
        while (buffer.remaining() > 2) {
            when (buffer.get()) {
                0x01.toByte() -> accelerate = parseAccelerateAndRotation(buffer)
                0x02.toByte() -> rotate = parseAccelerateAndRotation(buffer)
                0x03.toByte() -> heartRate = parseHeartRate(buffer)
            }
        }
        return if (accelerate != null && rotate != null) {
            Sensor6AxisBean(sport, accelerate, rotate, heartRate, buffer)
        } else {
            Sensor6AxisBean.EMPTY
        }
    }

    private fun parseAccelerateAndRotation(buffer: ByteBuffer): Array<FloatArray> {
        val length = buffer.getUByte().toInt()
        val endPosition = buffer.remaining() - length
        val accelerate: Array<FloatArray> = Array(length / 6) {
            floatArrayOf(0f, 0f, 0f)
        }
        var index = 0
        // each axis is an unsigned short offset by 32000, in thousandths
        while (index < accelerate.size && buffer.remaining() >= if(endPosition>0) endPosition + 6 else 6) {
            // A raw 33500 gives (33500 - 32000) / 1000 = 1.5.
            accelerate[index][0] = (buffer.getUShort().toInt() - 32000).toFloat() / 1000
            accelerate[index][1] = (buffer.getUShort().toInt() - 32000).toFloat() / 1000
            accelerate[index][2] = (buffer.getUShort().toInt() - 32000).toFloat() / 1000
            index++
        }
        return accelerate
    }

    private fun parseHeartRate(buffer: ByteBuffer): IntArray {
        val length = buffer.getUByte().toInt()
        val endPosition = buffer.remaining() - length
        // The array is sized by the block length, but at most five bytes are read, so with length
        // 8 the last three entries stay 0.
        val heartRate = IntArray(length)
        var index = 0
        while (index < 5 && index < heartRate.size && buffer.remaining() > if (endPosition>0) endPosition else 0 ) {
            heartRate[index] = buffer.getUByte().toInt()
            index++
        }
        return heartRate
    }
}
