/*
 * Decodes one PerKmInfoBean from a ByteBuffer, reading one field for each byte of properties, in
 * that order. Each field is a varint that is added as a delta to the matching value in pre when
 * pre is set. The caller must store each decoded item back into pre, because deserializer never
 * updates it.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import java.nio.ByteBuffer

class PerKmInfoBeanDeserialiser(
    private val properties: ByteArray,
    var pre: PerKmInfoBean?
) : Deserializer<PerKmInfoBean> {

    companion object {
        private const val KEY_TIME = 0.toByte()
        private const val KEY_LAT = 1.toByte()
        private const val KEY_LNG = 2.toByte()
    }

    override fun deserializer(buffer: ByteBuffer): PerKmInfoBean {
        // Copied to a local so the null check smart-casts the mutable property.
        val pre = pre
        val item = PerKmInfoBean()
        for (p in properties) {
            when (p) {
                KEY_TIME -> {
                    val v = buffer.varint
                    val value = v.varintToInt().deZigzag()
                    item.time = if (pre == null) value else value + pre.time
                }
                KEY_LAT -> {
                    val v = buffer.varint
                    // Coordinates are scaled by 100000, so a decoded 150 adds 0.0015 to pre.lat.
                    val value = v.varintToInt().deZigzag().toDouble() / 100000
                    item.lat = if (pre == null) value else value + pre.lat
                }
                KEY_LNG -> {
                    val v = buffer.varint
                    val value = v.varintToInt().deZigzag().toDouble() / 100000
                    item.lng = if (pre == null) value else value + pre.lng
                }
            }
        }
        return item
    }
}
