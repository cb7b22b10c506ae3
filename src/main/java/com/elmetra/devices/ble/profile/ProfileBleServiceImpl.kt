/*
 * Implements the device profile service by turning each call into one command from Cmds, sent to
 * the device at the given MAC address, and decoding the reply bytes into plain values. Writes use
 * writeFlatMapCompletable and only signal success or failure. Reads use writeMapData, which yields
 * the reply payload that each method parses by fixed byte position or with a ByteBuffer. The MTU
 * calls are the exception: they first ask the Bluetooth stack for a larger MTU and then ask the
 * device for its read and write limits. The class holds no state, so the calls can run in any
 * order.
 */
package com.elmetra.devices.ble.profile

import android.util.SparseIntArray
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.elmetra.corelab.rxjava2.onCompleteSafely
import com.elmetra.corelab.rxjava2.onErrorSafely
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.bean.AlarmClockBean
import com.elmetra.devices.bean.getUByte
import com.elmetra.devices.bean.getUShort
import com.elmetra.devices.ble.BleUserInfo
import com.elmetra.devices.ble.BluetoothManager
import com.elmetra.devices.ble.SedentaryInfo
import com.elmetra.devices.ble.WeatherBean
import com.elmetra.devices.ble.cmd.Cmds
import com.elmetra.devices.ble.rxjava2.writeFlatMapCompletable
import com.elmetra.devices.ble.rxjava2.writeForPacket
import com.elmetra.devices.ble.rxjava2.writeMapData
import com.inuker.bluetooth.library.channel.getBit
import com.inuker.bluetooth.library.channel.getByteArray
import com.inuker.bluetooth.library.channel.toBoolean
import com.inuker.bluetooth.library.connect.response.BleMtuResponse
import com.inuker.bluetooth.library.Code
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.min

class ProfileBleServiceImpl : ProfileBleService {

    //[Start] Mtu
    override fun requestMtu(mac: String): Single<Int> {
        // Asks the stack for an MTU of 180. onErrorComplete turns a failed request into
        // completion, so the device queries below always run. Zipping both queries and taking the
        // smaller value gives a size that suits both directions, for example rx 155 and tx 47 give
        // 47.
        return Completable.create { emitter ->
            BluetoothManager.bleClient.requestMtu(mac, 180, BleMtuResponse { code, _ ->
                if (code == Code.REQUEST_SUCCESS) {
                    emitter.onCompleteSafely()
                } else {
                    emitter.onErrorSafely(IllegalStateException("请求MTU失败"))
                }
            })
        }
            .onErrorComplete()
            .andThen(
                Single.zip<Int, Int, Int>(
                    requestReadMtu(mac),
                    requestWriteMtu(mac),
                    BiFunction { rx, tx -> min(rx, tx) }))
    }

    /**
     * 先以155请求，失败再以47请求
     */
    private fun requestWriteMtu(mac: String): Single<Int> {
        // Tries 155 first and retries with 47 only if that write fails. If both fail, the error is
        // logged and 20 is returned.
        val writeMtu = Cmds.writeMtu(155)
        // The first reply byte is read as unsigned, so a returned 155 (signed -101) maps back to
        // 155 and not to a negative value.
        return writeMapData(mac, writeMtu, 2000L).onErrorResumeNext(
            writeMapData(mac, Cmds.writeMtu(47), 2000L)
        )
            .map { it.first().toUByte().toInt() }
            .doOnError { it.printStackTrace() }
            .onErrorReturnItem(20)
    }

    /**
     * @return 读取到的数据长度加8
     */
    private fun requestReadMtu(mac: String): Single<Int> {
        val cmd = Cmds.readMtu(155)
        // Same fallback pattern as the write side, with 155, then 47, then 20. Here the size comes
        // from the packet's dataLen plus the 8-byte header, so a dataLen of 147 yields 155.
        return writeForPacket(mac, cmd, 2000L)
            .onErrorResumeNext(
                writeForPacket(mac, Cmds.readMtu(47), 2000L)
            )
            // 数据长度，加上8字节头
            .map { it.dataLen + 8 }
            .doOnError { it.printStackTrace() }
            .onErrorReturnItem(20)
    }
    //[End] Mtu

    override fun readVersion(mac: String): Single<Pair<String, String>> {
        // Byte 0 of the reply is skipped. Bytes 1-2 form the hardware version and bytes 3-4 the
        // software version, each shown as "major.minor" using signed byte values.
        return writeMapData(mac, Cmds.readVersion()).map { receive ->
            val index = 1
            val hardwareVersion = "${receive[index]}.${receive[index + 1]}"
            val softwareVersion = "${receive[index + 2]}.${receive[index + 3]}"
            logv("hardware: $hardwareVersion, software: $softwareVersion")
            hardwareVersion to softwareVersion
        }
    }

    override fun readFeaturesSupport(mac: String): Single<SparseIntArray> {
        return writeMapData(mac, Cmds.readFeatureSupport()).map { receive ->
            val array = SparseIntArray()
            var index = 1
            // Reads (key, value) pairs starting at byte 1. The loop bound leaves out an unpaired
            // last byte: for a 6-byte reply it reads pairs (1,2) and (3,4) and ignores byte 5. A
            // repeated key overwrites the earlier value.
            while (index < receive.size - 1) {
                array.put(receive[index].toInt(), receive[index + 1].toInt())
                index += 2
            }
            array
        }
    }

    override fun readPower(mac: String): Single<Int> {
        // An empty reply yields 0 rather than an exception. Otherwise byte 0 is returned as a
        // signed value.
        return writeMapData(mac, Cmds.readPower()).map { receive ->
            if (receive.lastIndex >= 0) receive[0].toInt() else 0
        }
    }

    override fun readAGPSStatus(mac: String): Single<Pair<Boolean, Int>> {
        return writeMapData(mac, Cmds.readAGPSStatus()).map {
            // ByteBuffer defaults to big-endian, so the time is bytes 1-2 with byte 1 as the high
            // byte. The status is true only when byte 0 equals 1.
            val buffer = ByteBuffer.wrap(it)
            val status = buffer.get() == 1.toByte()
            val time = buffer.short.toInt()
            status to time
        }
    }

    override fun readIMEIAndIMSI(mac: String): Single<Pair<String, String>> {
        TODO("not implemented")
    }

    override fun bind(mac: String): Completable {
        return writeFlatMapCompletable(mac, Cmds.bind())
    }

    override fun indicteBindStatus(
        mac: String,
        status: Int
    ): Completable {
        return writeFlatMapCompletable(mac, Cmds.bindStatus(status))
    }

    override fun unbind(mac: String): Completable {
        return writeFlatMapCompletable(mac, Cmds.unbind())
    }

    override fun readBoundInfo(mac: String): Single<Triple<Int, String?, String?>> {
        return writeMapData(mac, Cmds.readBoundInfo()).map { receive ->
            val buffer = ByteBuffer.wrap(receive)
            // The layout is: one ignored byte, a status byte, then two length-prefixed strings.
            // Each length is one unsigned byte, so each string can be up to 255 bytes.
            buffer.get() // 第一个字节无用
            val bindStatus = buffer.get().toInt()
            // The nickname bytes are decoded as UTF-16LE, so a length of 4 means two characters.
            val nickName = buffer.getByteArray(buffer.getUByte().toInt()).toString(Charsets.UTF_16LE)
            val bindId = buffer.getByteArray(buffer.getUByte().toInt()).toString(Charsets.US_ASCII)
            Triple(bindStatus, nickName, bindId)
        }
    }

    override fun writeTime(mac: String, timeInSecond: Long): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeTime(timeInSecond))
    }

    override fun readTime(mac: String): Single<Long> {
        return writeMapData(mac, Cmds.readTime()).map { receive ->
            val buffer = ByteBuffer.wrap(receive)
            // The reply gives year (offset from 2000), month, day, hour, minute and second in that
            // order, each one unsigned byte.
            val year = buffer.getUByte().toInt()
            val month = buffer.getUByte().toInt()
            val day = buffer.getUByte().toInt()
            val hour = buffer.getUByte().toInt()
            val minute = buffer.getUByte().toInt()
            val second = buffer.getUByte().toInt()
            buffer.getUByte() // 星期，未使用
            val hourTimeStamp = buffer.getUByte().toInt() // 0:24小时
            val zone = buffer.getUByte().toInt()

            // The Calendar starts at the current instant, and only the fields set below change.
            // The current milliseconds stay in place until the division by 1000 drops them.
            Calendar.getInstance().run {
                // The zone byte is the UTC offset plus 12, as writeTime sends it; the month byte is 1-based.
                timeZone = TimeZone.getTimeZone("GMT" + (if (zone < 12) "" else "+") + (zone - 12))
                set(Calendar.YEAR, 2000 + year)
                set(Calendar.MONTH, month - 1)
                set(Calendar.DAY_OF_MONTH, day)
                set(if (hourTimeStamp == 0) Calendar.HOUR_OF_DAY else Calendar.HOUR, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, second)
                // Converts to epoch seconds after the zone is set, so the same field values give
                // different results in different zones. Example: zone byte 20 gives GMT+8, and
                // zone byte 5 gives GMT-7.
                timeInMillis / 1000
            }
        }
    }

    override fun writeClocks(
        mac: String,
        vararg clocks: AlarmClockBean
    ): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeClocks(*clocks))
    }

    override fun readClocks(mac: String): Single<List<AlarmClockBean>> {
        return writeMapData(mac, Cmds.readClocks()).map {
            // Each alarm takes 5 bytes: hour, minute, repeat, type, on flag. Leftover bytes that
            // don't fill a record are ignored.
            val count = it.size / 5
            val localClockList = ArrayList<AlarmClockBean>()
            for (index in 0 until count) {
                val start = index * 5
                val hour = it[start]
                val minute = it[start + 1]
                val repeat = it[start + 2]
                val type = it[start + 3]
                val isOpen = it[start + 4] == 1.toByte()
                // A record with 00:00 and the on flag off counts as an empty slot and is skipped.
                // Kept alarms carry their slot index, so indices in the list can have gaps.
                if (!(hour == 0.toByte() && minute == 0.toByte() && !isOpen)) {
                    localClockList.add(AlarmClockBean(ObservableInt(hour.toInt()), ObservableInt(minute.toInt()), ObservableInt(repeat.toInt()), type.toInt(), ObservableBoolean(isOpen), index))
                }
            }
            localClockList
        }
    }

    override fun writeUserInfo(mac: String, bleUserInfo: BleUserInfo): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeUserInfo(bleUserInfo))
    }

    override fun readUserInfo(mac: String): Single<BleUserInfo> {
        // Byte 0 equal to 1 selects man and any other value selects woman. Bytes 1-3 are passed
        // through unchanged, which needs a reply of at least 4 bytes.
        return writeMapData(mac, Cmds.readUserInfo()).map { receive ->
            if (receive[0] == 1.toByte()) BleUserInfo.man(receive[1], receive[2], receive[3])
            else BleUserInfo.woman(receive[1], receive[2], receive[3])
        }
    }

    override fun writeSedentaryRemind(mac: String, sedentaryInfo: SedentaryInfo): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeSedentary(sedentaryInfo))
    }

    override fun readSedentaryRemind(mac: String): Single<SedentaryInfo> {
        return writeMapData(mac, Cmds.readSedentary()).map {
            // Takes bytes 0, 1, 2, 4 and 5 and skips byte 3. The enabled flag comes from byte 5,
            // and the fifth constructor argument is always true.
            SedentaryInfo(it[5] == 1.toByte(), it[0].toInt(), it[1].toInt(), it[2].toInt(), true, it[4])
        }
    }

    /**
     * 设置每天定时勿扰时间
     */
    override fun writeSleepTime(
        mac: String,
        startTime: Int,
        endTime: Int,
        enable: Boolean
    ): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeSleepTime(startTime, endTime, enable))
    }

    /**
     * 获取每天定时勿扰时间
     */
    override fun readSleepTime(mac: String): Single<Triple<Int, Int, Boolean>> {
        // The reply order is flag, start, end, but the Triple is ordered start, end, flag to match
        // the write call's argument order.
        return writeMapData(mac, Cmds.readSleepTime()).map { receive ->
            val isHasRemind = receive[0] == 1.toByte()
            val startTime = receive[1].toInt()
            val endTime = receive[2].toInt()
            Triple(startTime, endTime, isHasRemind)
        }
    }

    override fun writeMessagePush(
        mac: String,
        callEnable: Boolean,
        smsEnable: Boolean,
        qqEnable: Boolean,
        weChartEnable: Boolean
    ): Completable {
        return writeFlatMapCompletable(
            mac,
            Cmds.writeMessagePush(callEnable, smsEnable, qqEnable, weChartEnable)
        )
    }

    /**
     * 获取消息推送设置
     *
     * @return 来电, 短信, qq, 微信
     */
    override fun readMessagePush(mac: String): Single<BooleanArray> {
        return writeMapData(mac, Cmds.readMessagePush()).map { receive ->
            val buffer = ByteBuffer.wrap(receive).order(ByteOrder.LITTLE_ENDIAN) // 需要小端序
            val value = buffer.short
            booleanArrayOf(
                value.getBit(0).toBoolean(),
                value.getBit(1).toBoolean(),
                value.getBit(2).toBoolean(),
                value.getBit(3).toBoolean()
            )
        }
    }

    override fun writeDial(mac: String, index: Int): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeDial(index))
    }

    override fun readDial(mac: String): Single<Int> {
        return writeMapData(mac, Cmds.readDial()).map {
            // Dial index as a signed byte.
            it[0].toInt()
        }
    }

    override fun writeAutoPauseOnSport(mac: String, enable: Boolean): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeAutoPauseOnSport(enable))
    }

    override fun getAutoPauseOnSport(mac: String): Single<Boolean> {
        return writeMapData(mac, Cmds.readAutoPauseOnSport()).map {
            // Only the value 1 means enabled. Any other byte, including 2, reads as false.
            it[0] == 1.toByte()
        }
    }

    override fun writeKmCard(mac: String, distance: Int, time: Int): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeKmCard(distance, time))
    }

    override fun readKmCard(mac: String): Single<Pair<Int, Int>> {
        return writeMapData(mac, Cmds.readKmCard()).map {
            // Distance and time are single signed bytes, so values above 127 come back negative.
            it[0].toInt() to it[1].toInt()
        }
    }

    override fun writeWeather(mac: String, weather: List<WeatherBean>): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeWeatherInfo(weather))
    }

    override fun writeSportBtnLongClickFunc(mac: String, func: Int): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeSportBtnLongClickFunc(func))
    }

    override fun readSportBtnLongClickFunc(mac: String): Single<Int> {
        return writeMapData(mac, Cmds.readSportBtnLongClickFunc())
            .map { it[0].toInt() }
    }

    override fun writeLightOnLift(
        mac: String,
        enable: Boolean,
        startTime: Int,
        remainTime: Int
    ): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeLightOnLift(enable, startTime, remainTime))
    }

    override fun readLightOnLift(mac: String): Single<Triple<Boolean, Int, Int>> {
        return writeMapData(mac, Cmds.readLightOnLift()).map {
            // Byte 0 is the enable flag and bytes 1-2 are the start and remaining times, in the
            // same order as writeLightOnLift takes them.
            Triple(it[0] == 1.toByte(), it[1].toInt(), it[2].toInt())
        }
    }

    override fun writeAllDayHeartRateEnable(mac: String, enable: Boolean): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeAllDayHeartRateEnable(enable))
    }

    override fun readAllDayHeartRateEnable(mac: String): Single<Boolean> {
        return writeMapData(mac, Cmds.readAllDayHeartRateEnable()).map { it[0] == 1.toByte() }
    }

    override fun writeShakeDuration(
        mac: String,
        time: Int
    ): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeShakeDuration(time))
    }

    override fun readShakeDuration(mac: String): Single<Int> {
        return writeMapData(mac, Cmds.readShakeDuration()).map {
            // The buffer stays in its default big-endian order for getUShort, so the duration is
            // taken from the first two reply bytes.
            val buffer = ByteBuffer.wrap(it)
            buffer.getUShort().toInt()
        }
    }

    override fun writeLowPowerMode(mac: String, enable: Boolean): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeLowPowerMode(enable))
    }

    override fun readLowPowerMode(mac: String): Single<Boolean> {
        return writeMapData(mac, Cmds.readLowPowerMode()).map { it[0] == 1.toByte() }
    }

    override fun writeCallDelay(mac: String, timeInMills: Int): Completable {
        return writeFlatMapCompletable(mac, Cmds.writeCallDelay(timeInMills))
    }

    override fun readCallDelay(mac: String): Single<Int> {
        // The device reports the delay as a single byte, and integer division by 10 drops the
        // remainder, so a byte of 25 gives 2.
        return writeMapData(mac, Cmds.readCallDelay()).map { it[0].toInt().div(10) }
    }
}
