/*
 * Sends a firmware or AGPS file to a BLE device and reports progress as a percentage. An upgrade
 * first sends a capability request with the MTU, file size and a request type. The reply gives the
 * frame size, frames per group, timeout and a type byte, from which the frame and group counts are
 * computed before the file is opened. writeFile then sends the groups in order: each frame is
 * written without response, then a CRC command for the group, and after the last group a CRC for
 * the whole file.
 */
package com.elmetra.devices.ble.aot

import com.elmetra.corelab.exception.BleException
import com.elmetra.devices.ble.cmd.Cmds
import com.elmetra.devices.ble.rxjava2.writeFlatMapCompletable
import com.elmetra.devices.ble.rxjava2.writeForPacket
import com.elmetra.devices.ble.rxjava2.writeNoResponse
import com.elmetra.devices.bean.getUByte
import com.elmetra.devices.bean.getUShort
import com.elmetra.devices.exception.BleFileException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32

class OTABleServiceImpl : OTABleService {

    override fun otaFirmware(mac: String, file: File, mtu: Int): Flowable<Int> {
        return readOtaSupport(mac, mtu, file, 0)
            .onErrorResumeNext {
                return@onErrorResumeNext Single.error(
                    when (it.message?.toIntOrNull()) {
                        2 -> BleFileException("电量过低，无法更新固件")
                        3 -> BleFileException("正在运动，请结束运动后升级")
                        else -> BleFileException("固件升级异常，请稍后再试")
                    }
                )
            }
            .flatMapPublisher {
                return@flatMapPublisher writeFile(mac, it)
            }
    }

    override fun otaAGPS(mac: String, file: File, mtu: Int): Flowable<Int> {
        // Uses the same flow as otaFirmware, but with request type 2 and AGPS wording in the error
        // messages.
        return readOtaSupport(mac, mtu, file, 2)
            .onErrorResumeNext {
                return@onErrorResumeNext Single.error(
                    when (it.message?.toIntOrNull()) {
                        2 -> BleFileException("电量过低，无法更新AGPS")
                        3 -> BleFileException("正在运动，请结束运动后升级")
                        else -> BleFileException("AGPS升级异常，请稍后再试")
                    }
                )
            }
            .flatMapPublisher {
                return@flatMapPublisher writeFile(mac, it)
            }
    }

    private fun readOtaSupport(mac: String, mtu: Int, file: File, requestType: Int): Single<OTATransferInfo> {

        val fileSize = file.length()
        return writeForPacket(mac, Cmds.readOtaSupport(mtu, fileSize, requestType)).map {
            if (it.isSuccess) {
                val buffer = ByteBuffer.wrap(it.data)
                // frame size reported by the device, including the 2-byte frame header
                val packetSize = buffer.getUShort().toInt()
                val frameCountPerGroup = buffer.getUByte().toInt()
                val timeout = buffer.getUByte().toInt()
                val type = buffer.get()
                // Ceiling division over the payload bytes per frame. For a 1000-byte file and
                // packetSize 244: 999 / 242 = 4, plus 1 gives 5 frames. With 2 frames per group: 4
                // / 2 = 2, plus 1 gives 3 groups.
                val frameCount = ((fileSize - 1) / (packetSize - 2)).toInt() + 1
                val groupCount = ((frameCount - 1) / frameCountPerGroup) + 1

                // getGroupBytes reads this stream one group at a time, so the groups must be
                // requested in ascending order.
                val fis: InputStream = FileInputStream(file)
                val reader =
                    if (fis is BufferedInputStream) {
                        fis
                    } else {
                        BufferedInputStream(fis, 1530)
                    }
                OTATransferInfo(type, reader, fileSize, frameCount, groupCount, frameCountPerGroup, packetSize, timeout)
            } else {
                throw BleException(it.errorCode.toString())
            }
        }
    }

    private fun writeFile(mac: String, ota: OTATransferInfo): Flowable<Int> {
        // Accumulates over every group for the final whole-file CRC. concatMap keeps the groups
        // and their stream reads in sequence.
        val crc32 = CRC32()
        return Flowable.fromIterable(0 until ota.groupCount).concatMap { value ->
            val group = ota.getGroupBytes(value)

            val digest = CRC32()
            val completables = group.map {
                // Skips the 2-byte frame header so that both CRCs cover only file bytes.
                digest.update(it, 2, it.size - 2)
                crc32.update(it, 2, it.size - 2)
                return@map writeNoResponse(mac, it, ota.timeout*1000L)
            }.toTypedArray()
            return@concatMap Completable
                .concatArray(*completables)
                .andThen(writeFlatMapCompletable(mac, Cmds.writeCRC(ota.type.toInt(), 2, digest.value.toInt())))
                .andThen(
                    if (value == ota.groupCount - 1) {
                        // The whole-file CRC is given 15 seconds, and a timeout whose message
                        // starts with this prefix is treated as success.
                        writeFlatMapCompletable(mac, Cmds.writeCRC(ota.type.toInt(), 3, crc32.value.toInt()), 15000L)
                            .onErrorComplete {
                                it.message?.startsWith("指令等待结果超时") ?: false
                            }
                    } else {
                        Completable.complete()
                    }
                )
                .andThen(Flowable.just((value + 1) * 100 / ota.groupCount))
        }
    }

    data class OTATransferInfo(
        val type: Byte,
        val buffer: InputStream,
        /**
         * 文件大小
         */
        val fileSize: Long = 0,
        /**
         * 帧数（每帧表示 BLE Data Length 个字节）out mtu
         */
        val frameCount: Int = 0,
        /**
         * 分组数
         */
        val groupCount: Int = 0,
        /**
         * 每组帧数
         */
        val frameCountPerGroup: Int = 0,
        val mtu: Int = 0,
        val timeout: Int = 0
    ) {

        fun getGroupBytes(groupIndex: Int): Array<ByteArray> {
            // Gives the frames left for this group, kept between 0 and frameCountPerGroup. With 5
            // frames and 2 per group, group 2 gets min(1, 2) = 1.
            val maxCount = Math.max(
                Math.min(
                    this.frameCount - groupIndex * this.frameCountPerGroup,
                    this.frameCountPerGroup
                ), 0
            )
            val array = Array(maxCount) { ByteArray(0) }
            for (frameIndex in 0 until maxCount) {
                // Here mtu holds the device packetSize. The frame starts filled with -1, then gets
                // the 0xAB header byte and the frame index within the group.
                var group = ByteArray(mtu) { (-1).toByte() }
                group[0] = 0xAB.toByte()
                group[1] = frameIndex.toByte()
                val read = buffer.read(group, 2, mtu - 2)
                // A short read at the end of the file shrinks the frame to the bytes actually read
                // plus the 2-byte header.
                if (read != mtu - 2) {
                    group = group.copyOf(read + 2)
                }
                array[frameIndex] = group
            }
            return array
        }
    }
}
