/*
 * Parses a swimming record laid out as a 4-byte header, a 2-byte version and a 4-byte payload
 * length, followed by key-tagged fields. Each key byte picks the target field and how many bytes
 * follow it. Lap arrays under KEY_ARRAYS go to SwimmingLapInfoDeserialiser and are chained through
 * the last lap decoded so far, so delta times continue across arrays. A wrong header, a version
 * above 1 or a length of zero or less yields SwimmingBean.EMPTY. Data that runs short inside the
 * payload makes the ByteBuffer reads throw BufferUnderflowException.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import com.inuker.bluetooth.library.channel.getByteArray
import java.nio.Buffer
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class SwimmingBeanDeserialiser : Deserializer<SwimmingBean> {

    companion object {
        private const val KEY_ID: Byte = 0
        private const val KEY_ARRAYS = Byte.MIN_VALUE
        private const val KEY_SWIMTYPE: Byte = 1
        private const val KEY_STARTTIME: Byte = 2
        private const val KEY_ENDTIME: Byte = 3
        private const val KEY_TOTALTIME: Byte = 4
        private const val KEY_DISTANCE: Byte = 5
        private const val KEY_TOTALCALORIES: Byte = 6
        private const val KEY_POSTURE: Byte = 7
        private const val KEY_LAPS: Byte = 8
        private const val KEY_SWIMPOOLLENGTH: Byte = 9
        private const val KEY_ARMPULLCOUNT: Byte = 10
        private const val KEY_ARMPULLFREQUENCY: Byte = 11
        private const val KEY_AVERAGESPEED: Byte = 12
        private const val KEY_AVERAGSWOLF: Byte = 13
        /**
         * Compared with the first int read from the buffer, using whatever byte order the caller
         * set.
         */
        const val HEADER: Int = 0x43445353
    }

    override fun deserializer(buffer: ByteBuffer): SwimmingBean {
        (buffer as Buffer).position(0)
        // Ten bytes is the fixed prefix: 4 for the header, 2 for the version and 4 for the length.
        if (buffer.remaining() < 10) {
            return SwimmingBean.EMPTY
        }
        if (buffer.int != HEADER) {
            return SwimmingBean.EMPTY
        }
        val version = buffer.short.toInt()
        if (version > 1) {
            return SwimmingBean.EMPTY
        }
        // payload length; reading stops once that many bytes are consumed
        val length = buffer.int
        if (length <= 0) {
            return SwimmingBean.EMPTY
        }
        // end is the number of bytes that will remain once the payload is consumed. For example,
        // 50 remaining with a length of 40 gives an end of 10. If length exceeds remaining, end is
        // negative and the loop runs until a read throws.
        val end = buffer.remaining() - length
        val bean = SwimmingBean()
        val list = arrayListOf<SwimmingLapInfoBean>()
        while (buffer.remaining() > end) {
            val key = buffer.get()
            when (key) {
                KEY_ID -> bean.id = buffer.int
                KEY_SWIMTYPE -> bean.type = buffer.getUByte().toInt()
                // Six packed date bytes are turned into epoch seconds.
                KEY_STARTTIME -> bean.startTime =
                        buffer.getByteArray(6).toTimeInMillis() / 1000
                KEY_ENDTIME -> bean.endTime =
                        buffer.getByteArray(6).toTimeInMillis() / 1000
                KEY_TOTALTIME -> bean.duration = buffer.int
                KEY_DISTANCE -> bean.distance = buffer.int
                // The device sends tenths, so 1234 becomes 123.4f.
                KEY_TOTALCALORIES -> bean.calories = buffer.int / 10.0f
                KEY_POSTURE -> bean.posture = buffer.getUByte().toInt()
                KEY_LAPS -> bean.laps = buffer.getUShort().toInt()
                KEY_SWIMPOOLLENGTH -> bean.poolLength = buffer.getUShort().toInt()
                KEY_ARMPULLCOUNT -> bean.armPullCount = buffer.int
                KEY_ARMPULLFREQUENCY -> bean.armPullFrequency = buffer.getUByte().toInt()
                KEY_AVERAGESPEED -> bean.avgSpace = buffer.getUShort().toInt()
                KEY_AVERAGSWOLF -> bean.avgSwolf = buffer.getUShort().toInt()
                KEY_ARRAYS -> {
                    // Passing the last lap so far lets the first lap of this array decode its time
                    // as a delta from it.
                    list += deserializeLapInfo(buffer, list.lastOrNull())
                }
            }
        }
        bean.lapsInfo = list
        return bean
    }

    /**
     * Reads an int lap count, then one unsigned byte giving the property-list length, then that
     * many property key bytes. These keys set the field order of every record in this array.
     */
    private fun deserializeLapInfo(buffer: ByteBuffer, pre: SwimmingLapInfoBean?): List<SwimmingLapInfoBean> {
        val list = arrayListOf<SwimmingLapInfoBean>()
        val size = buffer.int
        val property = buffer.getByteArray(buffer.getUByte().toInt())
        // every lap record takes at least one byte of the remaining payload
        if (size < 0 || size > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        val deserialiser =
                SwimmingLapInfoDeserialiser(
                        property,
                        pre
                )
        for (i in 0 until size) {
            deserialiser.deserializer(buffer).let {
                list += it
                // Each lap becomes the base for the next, so times accumulate along the array.
                deserialiser.pre = it
            }
        }
        return list
    }
}
