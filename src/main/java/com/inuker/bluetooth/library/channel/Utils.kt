/*
 * Byte-level helpers for the packet code: reading fixed-length slices from a ByteBuffer, testing
 * and setting flag bits, and mapping booleans to 0x01 and 0x00.
 */
package com.inuker.bluetooth.library.channel

import java.nio.ByteBuffer

fun ByteBuffer.getByteArray(length: Int): ByteArray {
    val byteArray = ByteArray(length)
    // Advances the position by length and throws BufferUnderflowException if fewer bytes remain.
    this.get(byteArray, 0, length)
    return byteArray
}

fun Short.getBit(index: Int): Int {
    return (if ((this.toInt().and(0xFFFF).and(1 shl index)).compareTo(0) > 0) 1 else 0)
}

fun Short.bitTo(index: Int, value: Int): Short {
    // Any value other than 1 clears the bit.
    return (if (value == 1) this.toInt().or(1 shl index) else this.toInt().and((1 shl index).inv())).toShort()
}

fun Byte.toBoolean(): Boolean {
    return this == 0x01.toByte()
}

fun Int.toBoolean(): Boolean {
    return this == 0x01
}

fun Boolean.toByte(): Byte {
    return if (this) {
        0x01.toByte()
    } else {
        0x00.toByte()
    }
}

fun Boolean.toInt(): Int {
    return if (this) {
        0x01
    } else {
        0x00
    }
}
