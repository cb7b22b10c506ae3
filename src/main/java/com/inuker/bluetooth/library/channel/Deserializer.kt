/*
 * Declares reading a value of type T from a ByteBuffer.
 */
package com.inuker.bluetooth.library.channel

import java.nio.ByteBuffer

interface Deserializer<T> {
    fun deserializer(buffer: ByteBuffer): T
}
