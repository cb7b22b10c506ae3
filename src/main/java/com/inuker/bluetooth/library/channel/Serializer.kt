/*
 * Declares conversion of a value of any type into raw bytes.
 */
package com.inuker.bluetooth.library.channel

interface Serializer {
    fun <T> serialize(t: T): ByteArray
}
