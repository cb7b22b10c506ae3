/*
 * Parses the watch's binary GPS workout buffer into a GpsSportBean. A 10-byte header comes first:
 * a marker int, a version short and a body size int. The body is a run of one-byte keys: low keys
 * each carry one summary field, and high keys start a group of samples. Each group is read as a
 * count, a property list and then records, decoded by a per-type deserialiser seeded with the last
 * record from earlier groups of that type, so groups chain across the body. A bad header gives
 * GpsSportBean.EMPTY, and a group whose count exceeds the remaining bytes throws
 * BufferUnderflowException.
 */
package com.elmetra.devices.bean

import com.inuker.bluetooth.library.channel.Deserializer
import com.inuker.bluetooth.library.channel.getByteArray
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class GpsSportBeanDeserialiser : Deserializer<GpsSportBean> {
    companion object {
        const val HEADER = 1128551239

        private const val KEY_ID: Byte = 0x00
        private const val KEY_SPORT_TYPE: Byte = 0x01
        private const val KEY_START_SPORT_TIME: Byte = 0x02
        private const val KEY_END_SPORT_TIME: Byte = 0x03
        private const val KEY_SPORT_TOTAL_TIME: Byte = 0x04
        private const val KEY_SPORTS_TOTAL_DISTANCE: Byte = 0x05
        private const val KEY_SPORTS_TOTAL_CALORIES: Byte = 0x06
        private const val KEY_SPORTS_MAX_SPEED: Byte = 0x07
        private const val KEY_SPORTS_AVERAGE_SPEED: Byte = 0x08
        private const val KEY_HALF_MARATHON_TIME: Byte = 0x09
        private const val KEY_MARATHON_TIME: Byte = 0x0A
        private const val KEY_MAX_OXYGEN_UPTAKE: Byte = 0x0B
        private const val KEY_HARD_VERSION: Byte = 0x0C
        private const val KEY_AGPS_UPDATE_TIME: Byte = 0x0D
        private const val KEY_GPS_GROUP: Byte = 0x80.toByte()
        private const val KEY_PER_KILOMITER_GROUP: Byte = 0x81.toByte()
        private const val KEY_HEARTRATE_GROUP: Byte = 0x82.toByte()
        private const val KEY_STEP_COUNT_GROUP: Byte = 0x83.toByte()
    }

    override fun deserializer(buffer: ByteBuffer): GpsSportBean {
        // Rewinds to position 0 so the header is read from the start whatever position the caller
        // left.
        buffer.position(0)
        // 4 bytes for the marker, 2 for the version and 4 for the size make the 10.
        if (buffer.remaining() < 10) return GpsSportBean.EMPTY      //头部10byte
        if (buffer.getInt() != HEADER) return GpsSportBean.EMPTY //查验标志头
        if (buffer.getShort() > 1) return GpsSportBean.EMPTY     //查验版本号
        val size = buffer.getInt()
        if (size <= 0) return GpsSportBean.EMPTY
        // mark is how many bytes should remain once the body is consumed. For example, 110 bytes
        // left after the header with size 100 gives mark 10, and the loop stops when 10 remain. If
        // size exceeds what remains, mark is negative and the loop runs until a read throws.
        val mark = buffer.remaining() - size
        val info = SummaryInfo()
        val gpsSegmentList = arrayListOf<GpsSegmentBean>()
        val perKmInfoList = arrayListOf<PerKmInfoBean>()
        val heartRateList = arrayListOf<HeartRateBean>()
        val stepCountList = arrayListOf<StepCountBean>()
        while (buffer.remaining() > mark) {
            // A key that matches no branch consumes only its own byte.
            when (buffer.get()) {
                KEY_ID -> info.id = buffer.int
                KEY_SPORT_TYPE -> {
                    // Raw types 0 and 1 map to 0, 2 and 3 map to 1, and 4 maps to 2. Other values
                    // are kept as read. isInRoom is true only for raw 0 and 2, so raw 3 gives
                    // sportType 1 with isInRoom false.
                    val n = buffer.getUByte().toInt()
                    with(info) {
                        sportType = when (n) {
                            0, 1 -> 0
                            2, 3 -> 1
                            4 -> 2
                            else -> n
                        }
                        isInRoom = n == 0 || n == 2
                    }
                }
                // The six bytes go through toTimeInMillis and are divided by 1000, the same
                // handling used for the end and AGPS times.
                KEY_START_SPORT_TIME -> info.startTime = buffer.getByteArray(6).toTimeInMillis() / 1000
                KEY_END_SPORT_TIME -> info.endTime = buffer.getByteArray(6).toTimeInMillis() / 1000
                KEY_SPORT_TOTAL_TIME -> info.duration = buffer.int
                KEY_SPORTS_TOTAL_DISTANCE -> info.distance = buffer.int
                // Calories arrive in tenths: a raw value of 1234 becomes 123.4f.
                KEY_SPORTS_TOTAL_CALORIES -> info.calories = buffer.int / 10f
                // Speeds are unsigned shorts in tenths: a raw value of 65 becomes 6.5f.
                KEY_SPORTS_MAX_SPEED -> info.maxSpeed = (buffer.getUShort().toInt() / 10f)
                KEY_SPORTS_AVERAGE_SPEED -> info.avgSpeed = (buffer.getUShort().toInt() / 10f)
                KEY_HALF_MARATHON_TIME -> info.halfMarathonTime = buffer.int
                KEY_MARATHON_TIME -> info.marathonTime = buffer.int
                KEY_MAX_OXYGEN_UPTAKE -> info.maxO2 = buffer.getUShort().toInt()
                KEY_HARD_VERSION -> info.hardware = buffer.getUShort().toInt()
                KEY_AGPS_UPDATE_TIME -> info.updateAGPSTime = buffer.getByteArray(6).toTimeInMillis() / 1000
                // info.sportType is passed as parsed so far, so a sport-type key must precede the
                // GPS groups for it to reach them. lastOrNull links this group to the previous GPS
                // group's final point.
                KEY_GPS_GROUP -> gpsSegmentList.addAll(deserializeGps(buffer, info.sportType, gpsSegmentList.lastOrNull()))
                KEY_PER_KILOMITER_GROUP -> perKmInfoList.addAll(deserializePerKmMark(buffer, perKmInfoList.lastOrNull()))
                KEY_HEARTRATE_GROUP -> heartRateList.addAll(deserializeHeartRate(buffer, heartRateList.lastOrNull()))
                KEY_STEP_COUNT_GROUP -> stepCountList.addAll(deserializeStepCount(buffer, stepCountList.lastOrNull()))
            }
        }
        // With at least two points, a first point with zero latitude or longitude takes position
        // and elevation from the second. A zero elevation alone is also filled from the second
        // point.
        if (gpsSegmentList.size > 1) {
            var first = gpsSegmentList.first()
            var fill = gpsSegmentList[1]
            if (first.lat == 0.0 || first.lng == 0.0) {
                first.lat = fill.lat
                first.lng = fill.lng
                first.elevation = fill.elevation
            }
            if (first.elevation == 0f) {
                first.elevation = fill.elevation
            }
        }
        return GpsSportBean(info, gpsSegmentList, perKmInfoList, heartRateList, stepCountList)
    }


    /**
     * Group layout: an int record count, one unsigned byte giving the property-list length, that
     * many property key bytes, then the records, each holding those properties in list order.
     */
    private fun deserializeGps(buf: ByteBuffer, sportType: Int, pre: GpsSegmentBean?): List<GpsSegmentBean> {
        val list = arrayListOf<GpsSegmentBean>()
        val size = buf.int
        val prop = buf.getByteArray(buf.getUByte().toInt())
        // This check runs before any record is read and compares the record count with the
        // remaining bytes, one byte per record.
        checkCount(buf, size)
        val deserialiser = GpsBeanDeserialiser(prop, sportType, pre)
        for (i in 0 until size) {
            val gpsSegmentBean: GpsSegmentBean = deserialiser.deserializer(buf)
            list.add(gpsSegmentBean)
            // Each record becomes the base for the next, so values decode relative to the record
            // just read.
            deserialiser.preGps = gpsSegmentBean
        }
        return list
    }

    /**
     * Uses the same group layout as the GPS reader but passes no sport type.
     */
    private fun deserializePerKmMark(buf: ByteBuffer, pre: PerKmInfoBean?): List<PerKmInfoBean> {
        val list = arrayListOf<PerKmInfoBean>()
        val size = buf.int
        val prop = buf.getByteArray(buf.getUByte().toInt())
        checkCount(buf, size)
        val deserialiser = PerKmInfoBeanDeserialiser(prop, pre)
        for (i in 0 until size) {
            val perKmInfoBean: PerKmInfoBean = deserialiser.deserializer(buf)
            list.add(perKmInfoBean)
            deserialiser.pre = perKmInfoBean
        }
        return list
    }

    /**
     * Uses the same group layout. The previous group's last sample seeds
     * HeartRateBeanDeserialiser.
     */
    private fun deserializeHeartRate(buf: ByteBuffer, pre: HeartRateBean?): List<HeartRateBean> {
        val list = arrayListOf<HeartRateBean>()
        val size = buf.int
        val prop = buf.getByteArray(buf.getUByte().toInt())
        checkCount(buf, size)
        val deserialiser = HeartRateBeanDeserialiser(prop, pre)
        for (i in 0 until size) {
            val heartRateBean: HeartRateBean = deserialiser.deserializer(buf)
            list.add(heartRateBean)
            deserialiser.pre = heartRateBean
        }
        return list
    }

    /**
     * Uses the same group layout. The previous group's last step sample seeds
     * StepCountBeanDeserialiser.
     */
    private fun deserializeStepCount(buf: ByteBuffer, pre: StepCountBean?): List<StepCountBean> {
        val list = arrayListOf<StepCountBean>()
        val size = buf.int
        val prop = buf.getByteArray(buf.getUByte().toInt())
        checkCount(buf, size)
        val deserialiser = StepCountBeanDeserialiser(prop, pre)
        for (i in 0 until size) {
            val stepCountBean: StepCountBean = deserialiser.deserializer(buf)
            list.add(stepCountBean)
            deserialiser.pre = stepCountBean
        }
        return list
    }

    private fun checkCount(buf: ByteBuffer, size: Int) {
        // For example, a count of 50 with 20 bytes left throws before any record is decoded.
        if (size > buf.remaining()) throw BufferUnderflowException()
    }
}
