/*
 * Splits a buffer's remaining bytes into packets carrying at most mtu - 8 payload bytes each,
 * numbered from 0, with hasNext set on all but the last.
 */
package com.inuker.bluetooth.library.channel

import java.nio.ByteBuffer

object PacketFactory {
    fun create(func: Int, subFunc: Int, bytes: ByteBuffer, mtu: Int): List<Packet> {
        val list = mutableListOf<Packet>()
        val packetCount = getPacketCount(mtu, bytes.remaining())
        val maxDataSize = mtu - Packet.FRAME_INFO_SIZE

        for (index in 0 until packetCount) {
            list.add(
                Packet.create(
                    func,
                    subFunc,
                    index != packetCount - 1,
                    index,
                    bytes.getByteArray(Math.min(maxDataSize, bytes.remaining()))
                )
            )
        }

        return list
    }

    private fun getPacketCount(mtu: Int, length: Int): Int {
        // Ceiling division: mtu 20 and 25 bytes give 24 / 12 + 1 = 3, and zero bytes still give
        // one empty packet.
        return (length - 1) / (mtu - Packet.FRAME_INFO_SIZE) + 1
    }
}
