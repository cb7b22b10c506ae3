/*
 * Reads and clears a BLE device's stored sport data: all-day steps, sleep, heart rate, and GPS or
 * swim records. A read asks the device for the frame count of one type, fetches each frame in
 * order, and has SpiteFramesFun cut the packets into record buffers at header markers. A per-type
 * function then deserialises those buffers and merges them by date. Step reads also zip in a
 * real-time totals notification that is written onto each day's bean. Each clear method sends one
 * clear command carrying the same type code the matching read uses.
 */
package com.elmetra.devices.ble.sport

import com.elmetra.corelab.exception.BleException
import com.elmetra.corelab.utils.logImportant
import com.elmetra.devices.bean.AllDayHeartBean
import com.elmetra.devices.bean.AllDayHeartDeserialiser
import com.elmetra.devices.bean.AllDaySleepDeserialiser
import com.elmetra.devices.bean.AllDayStepBean
import com.elmetra.devices.bean.AllDayStepDesrializer
import com.elmetra.devices.bean.DeviceDataBean
import com.elmetra.devices.bean.GpsSportBean
import com.elmetra.devices.bean.GpsSportBeanDeserialiser
import com.elmetra.devices.bean.HeartRateSegment
import com.elmetra.devices.bean.SleepBean
import com.elmetra.devices.bean.StepSegmentBean
import com.elmetra.devices.bean.SwimmingBean
import com.elmetra.devices.bean.SwimmingBeanDeserialiser
import com.elmetra.devices.ble.cmd.Cmds
import com.elmetra.devices.ble.rxjava2.notifyForData
import com.elmetra.devices.ble.rxjava2.writeFlatMapCompletable
import com.elmetra.devices.ble.rxjava2.writeForSuccessPacket
import com.elmetra.devices.ble.rxjava2.writeMapData
import com.inuker.bluetooth.library.channel.Packet
import com.inuker.bluetooth.library.channel.getByteArray
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min

class SportDataBleServiceImpl : SportDataBleService {

    override fun readAllDayStep(mac: String): Single<Collection<AllDayStepBean>> {
        // zipWith emits only once both the frame read and the totals read have produced a value.
        // Each bean then gets the same current totals, which replace the per-date sums built by
        // ProcessAllDayStepFun.
        return readSingleTypeFrames(mac, 1)
            .map { list -> list.map { it as AllDayStepBean } }
            .zipWith(readRealTimeStepCount(mac)) { t1, t2 ->
                t1.forEach { bean ->
                    bean.totalSteps = t2.first
                    bean.totalDistance = t2.second
                    bean.totalCalories = t2.third
                }
                t1
            }
    }

    /**
     * 读取实时步数
     * @return totalSteps, totalDistance, totalCalories
     */
    private fun readRealTimeStepCount(mac: String): Single<Triple<Int, Int, Float>> {
        // Passes the on and off forms of the sensor 0x02 observe command with times = 1.
        // singleOrError turns zero or several emissions into an error. Any error, including a
        // short payload, gives (0, 0, 0f), so step reads never fail here.
        return notifyForData(mac,
            Cmds.observeSensor(0x02, true),
            Cmds.observeSensor(0x02, false),
            times = 0x01
        ).map { bytes ->
            val buffer = ByteBuffer.wrap(bytes)
            // ByteBuffer defaults to big-endian, so the three values are big-endian ints starting
            // at byte 1. The payload needs at least 13 bytes, or the map throws and the zero
            // fallback is used.
            buffer.position(1)// 跳过cmd
            val totalSteps = buffer.int
            val totalDistance = buffer.int
            // Calories arrive in tenths: a raw value of 1234 becomes 123.4f.
            val totalCalories = buffer.int / 10f
            return@map Triple(totalSteps, totalDistance, totalCalories)
        }.singleOrError().onErrorReturnItem(Triple(0, 0, 0f))
    }

    override fun readAllDayHeartRate(mac: String): Single<Collection<AllDayHeartBean>> {
        return readSingleTypeFrames(mac, 3).map { list -> list.map { it as AllDayHeartBean } }
    }

    override fun readAllDaySleep(mac: String): Single<Collection<SleepBean>> {
        return readSingleTypeFrames(mac, 2).map { list -> list.map { it as SleepBean } }
    }

    override fun readGpsSportData(mac: String): Single<Collection<DeviceDataBean>> {
        return readSingleTypeFrames(mac, 5)
    }

    override fun clearAllDayStepData(mac: String): Completable {
        return writeFlatMapCompletable(mac, Cmds.clearSportData(0x01))
    }

    override fun clearAllDaySleep(mac: String): Completable {
        return writeFlatMapCompletable(mac, Cmds.clearSportData(0x02))
    }

    override fun clearAllDayHeartRate(mac: String): Completable {
        return writeFlatMapCompletable(mac, Cmds.clearSportData(0x03))
    }

    override fun clearGpsSportData(mac: String): Completable {
        return writeFlatMapCompletable(mac, Cmds.clearSportData(0x05))
    }

    /**
     * 运动数据类型：
    0x01：全天步数
    0x02：全天睡眠
    0x03：全天心率
    0x05：GPS数据
     */
    private fun readSingleTypeFrames(mac: String, type: Int): Single<Collection<DeviceDataBean>> {
        // The when runs while the Single is being built. An unknown type throws BleException from
        // this call itself, not through the Single.
        return readFrameCount(mac, type).flatMap { readFrames(mac, type, it) }.map(SpiteFramesFun())
            .map(
                when (type) {
                    0x01 -> ProcessAllDayStepFun()
                    0x02 -> ProcessAllDaySleepFun()
                    0x03 -> ProcessAllDayHeartRateFun()
                    0x05 -> ProcessGpsSportFun()
                    else -> throw BleException("")
                }
            )
    }

    private fun readFrameCount(mac: String, type: Int): Single<Short> {
        // The count is the first two response bytes as a signed big-endian short. A count of 0 or
        // below gives an empty frame range later.
        return writeMapData(mac, Cmds.readSportDataCount(type)).map { bytes ->
            "运动数据帧数$type, ${bytes.contentToString()}".logImportant()
            val buffer = ByteBuffer.wrap(bytes)
            buffer.short
        }
    }

    private fun readFrames(mac: String, type: Int, frameCount: Short): Single<List<Packet>> {
        // Single.concat subscribes to each request only after the previous one succeeds, so frames
        // arrive in index order. Each request is retried up to twice before the whole read fails.
        return Single.concat((0 until frameCount).map {
            writeForSuccessPacket(mac, Cmds.readSportDataFrame(type, it.toShort())).retry(2)
        }).toList()
    }


    /**
     * 从后往前按帧头把数据包拆分成多个缓冲区
     */
    private class SpiteFramesFun : Function<List<Packet>, List<ByteBuffer>> {

        /**
         * Scans backwards, so the buffers come out newest record first. An empty packet list still
         * yields one zero-length buffer.
         */
        override fun apply(t: List<Packet>): List<ByteBuffer> {
            // Five 0xFE bytes mark the start of a step, sleep or heart-rate record.
            val head = ByteArray(5) { 0xfe.toByte() }

            // A record starts with the frame head (steps, sleep, heart rate) or with a GPS or swim
            // record's header.
            val idle = arrayOf(head, ByteBuffer.allocate(4).putInt(GpsSportBeanDeserialiser.HEADER).array(),
                ByteBuffer.allocate(4).putInt(SwimmingBeanDeserialiser.HEADER).array())

            val buffers = arrayListOf<ByteBuffer>()
            var items = t
            var lastHeadIndex = items.size
            while (true) {
                val headIndex = items.let {
                    val lastIndex = it.listIterator(it.size)
                    var headIndex = -1
                    while (lastIndex.hasPrevious()) {
                        val packet = lastIndex.previous()
                        if (idle.any {
                                // Strictly longer means a packet that holds only a header is not
                                // counted as a record start.
                                packet.data.size > it.size &&// 如果其中的某一项是空闲状态的开头，那么就算找到了
                                        packet.data.sliceArray(it.indices).contentEquals(it)
                            }) {
                            // After previous(), nextIndex() is the index of the packet just
                            // examined.
                            headIndex = lastIndex.nextIndex()
                            break
                        }
                    }
                    return@let headIndex
                }
                // Takes packets from the head found (or 0 if none) up to the previous head.
                // Example: with heads at 0 and 3 of 5 packets, the buffers are packets 3..4, then
                // 0..2.
                items.subList(
                    max(headIndex, 0),
                    lastHeadIndex
                ).let {
                    val totalSize = it.sumOf { it.dataLen }
                    // The buffer is not flipped, so its position stays at the end.
                    // ProcessGpsSportFun rewinds it before reading.
                    ByteBuffer.allocate(totalSize).order(ByteOrder.BIG_ENDIAN).apply {
                        it.forEach { put(it.data) }
                    }
                }.let { buffers.add(it) }

                // A head at index 0, or no head at all, means the earliest packets have been
                // consumed.
                if (headIndex > 0) {
                    items = items.subList(0, headIndex)
                    lastHeadIndex = headIndex
                } else {
                    break
                }
            }
            return buffers
        }
    }

    class ProcessAllDayStepFun : Function<List<ByteBuffer>, Collection<AllDayStepBean>> {

        private val desrializer = AllDayStepDesrializer()

        override fun apply(t: List<ByteBuffer>): Collection<AllDayStepBean> {
            // Groups beans by date and folds each group from a seed whose time is Long.MAX_VALUE,
            // so min keeps the earliest time. Example: times 100 and 50 with 10 and 20 steps give
            // time 50 and 30 steps.
            var result = t.map { desrializer.deserializer(it) }.filter { it != AllDayStepBean.EMPTY }
                .groupingBy { it.date }
                .fold(AllDayStepBean(Long.MAX_VALUE, 0, 0f, 0, mutableListOf<StepSegmentBean>())) { accumulator: AllDayStepBean, element: AllDayStepBean ->
                    accumulator.copy(
                        time = min(accumulator.time, element.time),
                        totalDistance = accumulator.totalDistance + element.totalDistance,
                        totalSteps = accumulator.totalSteps + element.totalSteps,
                        stepSegments = mutableListOf<StepSegmentBean>().apply {
                            // A fresh list is built each time because the same seed object starts
                            // every group. Adding to the seed's own list would leak segments
                            // between dates.
                            addAll(accumulator.stepSegments)
                            addAll(element.stepSegments)
                        }
                    )
                }

            return result.values
        }
    }

    private class ProcessAllDaySleepFun : Function<List<ByteBuffer>, Collection<SleepBean>> {

        private val desrializer = AllDaySleepDeserialiser()

        override fun apply(t: List<ByteBuffer>): Collection<SleepBean> {
            // Sleep records are not merged: each non-empty buffer becomes one bean.
            return t.map { desrializer.deserializer(it) }.filter { it != SleepBean.EMPTY }
        }
    }

    class ProcessAllDayHeartRateFun : Function<List<ByteBuffer>, Collection<AllDayHeartBean>> {

        private val desrializer = AllDayHeartDeserialiser()

        override fun apply(t: List<ByteBuffer>): Collection<AllDayHeartBean> {
            // Same date merge as steps: earliest time kept, segments joined in buffer order, which
            // is newest first.
            var result = t.map { desrializer.deserializer(it) }.filter { it != AllDayHeartBean.EMPTY }
                .groupingBy { it.date }.fold(AllDayHeartBean(Long.MAX_VALUE, mutableListOf<HeartRateSegment>())) { accumulator: AllDayHeartBean, element: AllDayHeartBean ->
                    accumulator.copy(
                        time = min(accumulator.time, element.time),
                        segments = mutableListOf<HeartRateSegment>().apply {
                            addAll(accumulator.segments)
                            addAll(element.segments)
                        }
                    )
                }
            return result.values
        }
    }

    private class ProcessGpsSportFun : Function<List<ByteBuffer>, Collection<DeviceDataBean>> {

        private val gps = GpsSportBeanDeserialiser()
        private val swim = SwimmingBeanDeserialiser()
        override fun apply(t: List<ByteBuffer>): Collection<DeviceDataBean> {
            return t.mapNotNull {
                // Rewinds because the splitter leaves each buffer's position at its end.
                it.position(0)
                // More than four bytes are needed, since the first four are only the record
                // header.
                if (it.remaining() > 4) {
                    val data = it.getByteArray(4)
                    when {
                        data.contentEquals(
                            ByteBuffer.allocate(4).putInt(GpsSportBeanDeserialiser.HEADER).array()// gps
                        ) -> {
                            gps.deserializer(it).apply {
                                if (this != GpsSportBean.EMPTY) {
                                    // toBinFile receives the same buffer, and only for records
                                    // that deserialised to something other than EMPTY.
                                    toBinFile(it)
                                }
                            }
                        }
                        data.contentEquals(
                            ByteBuffer.allocate(4).putInt(SwimmingBeanDeserialiser.HEADER).array()// 游泳数据
                        ) -> {
                            swim.deserializer(it).apply {
                                if (this != SwimmingBean.EMPTY) {
                                    // Swim records follow the same rule: only a non-empty bean is
                                    // passed its buffer.
                                    toBinFile(it)
                                }
                            }
                        }
                        else -> null
                    }

                } else {
                    // Buffers too short to hold a header are dropped. The trailing filter also
                    // removes EMPTY beans, so only matched, non-empty records are returned.
                    null
                }
            }.filter { it != GpsSportBean.EMPTY && it != SwimmingBean.EMPTY }
        }
    }
}
