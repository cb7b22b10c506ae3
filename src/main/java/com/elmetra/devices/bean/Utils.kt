/*
 * Byte helpers for the swimming deserialisers: a 6-byte local-time decoder, a varint reader with
 * its decoder and zigzag reversal, and unsigned reads.
 */
package com.elmetra.devices.bean

import com.elmetra.corelab.utils.logImportant
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Calendar
import java.util.TimeZone

/**
 * Bytes are read unsigned as year minus 2000, month 1-12, day, hour, minute and second, in the
 * default time zone. Any missing trailing fields are set to 0. Milliseconds keep the value from
 * Calendar.getInstance(), which the callers' division by 1000 drops.
 */
fun ByteArray.toTimeInMillis(): Long {
    Arrays.toString(this).logImportant("时间")
    val calendar: Calendar = Calendar.getInstance()
    calendar.timeZone = TimeZone.getDefault()
    val calendarKeys = arrayOf(
        Calendar.YEAR,
        Calendar.MONTH,
        Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY,
        Calendar.MINUTE,
        Calendar.SECOND
    )
    calendarKeys
        .forEachIndexed { index, key ->
            if (index < this.size) {
                when (index) {
                    0 -> {
                        calendar.set(key, this[index].toUByte().toInt() + 2000)
                    }
                    1 -> {
                        calendar.set(key, this[index].toUByte().toInt() - 1)
                    }
                    else -> {
                        calendar.set(key, this[index].toUByte().toInt())
                    }
                }
            } else {
                calendar.set(key, 0)
            }
        }
    return calendar.timeInMillis
}

val ByteBuffer.varintZigZagInt: Int
    get() {
        return this.varint.varintToInt().deZigzag()
    }

/**
 * Reads at most 5 bytes. It stops after the first byte whose high bit is clear, or when the buffer
 * is empty.
 */
val ByteBuffer.varint: List<Byte>
    get() {
        val list = arrayListOf<Byte>()
        for (i in 0..4) {
            if (this.remaining() > 0) {
                list.add(get())
                if (list[list.lastIndex].toUByte() and 128u == 0u.toUByte()) {
                    break
                }
            }
        }
        return list
    }

// the first byte holds the most significant 7 bits
fun List<Byte>.varintToInt(): Int {

    var res = 0
    for (i in this.lastIndex downTo 0) {
        val lit = this[this.lastIndex - i].toUByte() and 127u
        // Each byte adds its low 7 bits. For example, [0x81, 0x05] gives 1 * 128 + 5 = 133.
        res = (res shl 7) + lit.toByte()
    }
    return res
}

/**
 * Odd values map to negatives and even values to positives: 0 → 0, 1 → -1, 2 → 1, 3 → -2.
 */
fun Int.deZigzag() = if (this % 2 != 0) -(this / 2 + 1) else this / 2

fun ByteBuffer.getUByte() = get().toUByte()

/**
 * Reads 2 bytes as an unsigned value from 0 to 65535.
 */
fun ByteBuffer.getUShort() = short.toUShort()
