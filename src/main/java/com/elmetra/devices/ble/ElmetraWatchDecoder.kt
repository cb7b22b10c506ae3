/*
 * Recognises the watch in a scan by walking the advertisement's length-type-data structures for a
 * local name equal to COD_WATCH, then builds a DeviceBean from the scanned MAC address. It returns
 * null when the record is missing or empty, the name differs, or the address is invalid.
 */
package com.elmetra.devices.ble

import android.bluetooth.BluetoothAdapter
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.bean.DeviceBean
import com.inuker.bluetooth.library.channel.getByteArray
import com.inuker.bluetooth.library.search.SearchResult
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset

internal object ElmetraWatchDecoder : SearchResultDecoder() {

    override fun parse(searchResult: SearchResult): DeviceBean? {
        if (searchResult.name == "COD_WATCH") searchResult.logv()
        val rawBytes = searchResult.scanRecord ?: return null
        if (rawBytes.isEmpty()) return null

        //广播ID
        val buffer = ByteBuffer.wrap(rawBytes).order(ByteOrder.LITTLE_ENDIAN)
        buffer.position(0)
        var isElmetraWatch: Boolean = false
        while (buffer.remaining() > 2) {
            // The length byte counts the type byte, so 0x0A 0x09 plus nine bytes yields nine bytes
            // of complete local name (0x09; 0x08 is shortened).
            val length = buffer.get() - 1
            if (length <= 0) break
            val type = buffer.get().toInt()
            val bytes = buffer.getByteArray(length)
            when (type) {
                0x08, 0x09 -> {
                    isElmetraWatch = String(bytes, Charset.defaultCharset()) == "COD_WATCH"
                    break
                }
            }
        }

        val macAddress = searchResult.address
        if (!isElmetraWatch || !BluetoothAdapter.checkBluetoothAddress(macAddress)) return null
        val productId = DeviceBean.macToProductId(182, macAddress)
        return DeviceBean.get(182, productId, macAddress)
    }

}
