/*
 * Builds the byte packets the app sends to a BLE watch: each function passes two leading codes, a
 * third value (zero except for readSportDataFrame's frame index) and a payload length to
 * createSingle, then fills the payload inside the lambda. The object holds no state, and every
 * call returns a new Packet, so the order of sends is left to the caller. In most builders the
 * length is computed from the inputs to match the bytes the lambda writes, for example 13 plus the
 * name bytes in writeLocation. In the device-config group, each read code is its write code plus
 * 0x40, for example 0x7 and 0x47.
 */
package com.elmetra.devices.ble.cmd

import com.elmetra.corelab.map.LocationClient
import com.elmetra.devices.bean.AlarmClockBean
import com.elmetra.devices.ble.BleUserInfo
import com.elmetra.devices.ble.SedentaryInfo
import com.elmetra.devices.ble.WeatherBean
import com.inuker.bluetooth.library.channel.Packet
import com.inuker.bluetooth.library.channel.Packet.Companion.createSingle
import com.inuker.bluetooth.library.channel.bitTo
import com.inuker.bluetooth.library.channel.toByte
import com.inuker.bluetooth.library.channel.toInt
import java.nio.charset.Charset
import java.util.Calendar
import java.util.TimeZone
import kotlin.experimental.xor
import kotlin.math.min

object Cmds {

    //------------------------------------------------------------------------------
    // Global
    //------------------------------------------------------------------------------

    fun connectTest(read: Int, write: Int): Packet {
        // Both values are narrowed to shorts, giving a 4-byte payload of read then write.
        return createSingle(1, 1, 0, 4) {
            it.putShort(read.toShort())
            it.putShort(write.toShort())
        }
    }

    fun readVersion() = createSingle(1, 2, 0, 0) {}

    fun readFeatureSupport() = createSingle(4, 18, 0, 0) {}

    /**
     * 获取电量
     * */
    fun readPower() = createSingle(1, 3, 0, 0) {}

    /**
     * 绑定开始
     * */
    fun bind() = createSingle(1, 4, 0, 1) {
        it.put(1)
    }

    /**
     * 取消绑定
     * */
    fun unbind() = createSingle(1, 5, 0, 0) {}

    /**
     * 写MTU
     */
    fun writeMtu(len: Int) = createSingle(1, 6, 0, len - 8) {
        // The payload is len - 8 zero bytes, so a length of 247 sends 239 zeros; a length below 8
        // makes ByteArray throw NegativeArraySizeException.
        it.put(ByteArray(len - 8))
    }

    fun readMtu(len: Int) = createSingle(1, 70, 0, 1) {
        it.put(len.toByte())
    }

    /**
     * 读MAC地址
     */
    fun readMac() = createSingle(1, 7, 0, 0) {}

    /**
     * 读AGPS状态
     */
    fun readAGPSStatus() = createSingle(1, 8, 0, 0) {}

    /**
     * 读IMEI IMSI
     */
    fun readIMEIAndIMSI() = createSingle(1, 9, 0, 0) {}

    /**
     * 写MAC地址
     *
     * 不得使用
     */
    @Deprecated(message = "不得使用")
    fun writeMac(productType: Int, mac: String) = createSingle(1, 17, 0, 8) {
        it.put(0)
        it.put(productType.toByte())
        it.put(mac.toByteArray())
    }

    /**
     * 读绑定状态
     */
    fun readBoundInfo() = createSingle(1, 19, 0, 0) {
    }

    /**
     * 设置绑定状态
     */
    fun bindStatus(status: Int) = createSingle(1, 0x16, 0, 1) {
        it.put(status.toByte())
    }

    //------------------------------------------------------------------------------
    // Device Config
    //------------------------------------------------------------------------------

    /**
     * 写时间
     * @param timeInSecond 单位秒
     */
    fun writeTime(timeInSecond: Long): Packet {
        // The calendar uses the default time zone, so every field below is local wall-clock time
        // for the given instant.
        val calender = Calendar.getInstance()
        calender.timeInMillis = timeInSecond * 1000
        return createSingle(2, 0x2, 0, 9) {
            // The year is sent as an offset from 2000 so that it fits in one byte.
            it.put((calender.get(Calendar.YEAR) - 2000).toByte())
            // Calendar.MONTH is zero-based, so January is sent as 1.
            it.put((calender.get(Calendar.MONTH) + 1).toByte())
            it.put(calender.get(Calendar.DAY_OF_MONTH).toByte())
            it.put(calender.get(Calendar.HOUR_OF_DAY).toByte())
            it.put(calender.get(Calendar.MINUTE).toByte())
            it.put(calender.get(Calendar.SECOND).toByte())
            val dayOfWeek = calender.get(Calendar.DAY_OF_WEEK)
            // Calendar numbers SUNDAY as 1 through SATURDAY as 7, so this maps Monday to 0,
            // Saturday to 5 and Sunday to 6.
            it.put((if (dayOfWeek == Calendar.SUNDAY) 6 else dayOfWeek - 2).toByte())
            it.put(0)
            val zone = TimeZone.getDefault()
            // The offset at that instant, which includes daylight saving, is turned into whole
            // hours and shifted by 12 so it stays non-negative. UTC+8 gives 20 and UTC-5 gives 7.
            // Integer division truncates toward zero, so UTC+5:30 sends 17.
            it.put(((zone.getOffset(calender.timeInMillis) / 3600_000) + 12).toByte())
        }
    }

    /**
     * 读手表时间
     */
    fun readTime() = createSingle(2, 0x42, 0, 0) {}

    /**
     * 写闹钟
     */
    fun writeClocks(vararg clock: AlarmClockBean) = createSingle(2, 0x3, 0, clock.size * 5) {
        // Each alarm takes five bytes in argument order, so three alarms declare 15 bytes and no
        // alarms send an empty payload.
        for (c in clock) {
            it.put(c.hour.get().toByte())
            it.put(c.minute.get().toByte())
            it.put(c.repeat.get().toByte())
            it.put(c.type.toByte())
            it.put((if (c.enable.get()) 1 else 0).toByte())
        }
    }

    /**
     * 读闹钟
     */
    fun readClocks() = createSingle(2, 0x43, 0, 0) {}

    /**
     * 写用户信息
     */
    fun writeUserInfo(userInfo: BleUserInfo) = createSingle(2, 0x5, 0, 5) {
        it.put(userInfo.gender)
        it.put(userInfo.age)
        it.put(userInfo.height)
        it.put(userInfo.weight)
    }

    /**
     * 读用户信息
     */
    fun readUserInfo() = createSingle(2, 0x45, 0, 0) {}

    /**
     * 写久坐提醒
     */
    fun writeSedentary(sedentaryInfo: SedentaryInfo): Packet {
        // Splitting happens only when breakOnSleep is set and the window spans 12 to 14. Start 9
        // and end 18 become two 6-byte windows, 9 to 12 and 14 to 18, which leaves out the midday
        // gap.
        val shouldSplit = sedentaryInfo.breakOnSleep && sedentaryInfo.startTime < 12 && sedentaryInfo.endTime > 14
        val i = if (shouldSplit) 12 else 6
        return createSingle(2, 0x7, 0, i) {
            // Both windows repeat the same interval, 0xC8 byte, repeat and enable values, and only
            // their hour bounds differ.
            if (shouldSplit) {
                it.put(sedentaryInfo.startTime.toByte())
                it.put(12)
                it.put(sedentaryInfo.interval.toByte())
                it.put(0xC8.toByte())
                it.put(sedentaryInfo.repeat)
                it.put(sedentaryInfo.enable.toByte())
                it.put(14)
                it.put(sedentaryInfo.endTime.toByte())
                it.put(sedentaryInfo.interval.toByte())
                it.put(0xC8.toByte())
                it.put(sedentaryInfo.repeat)
                it.put(sedentaryInfo.enable.toByte())
            } else {
                it.put(sedentaryInfo.startTime.toByte())
                it.put(sedentaryInfo.endTime.toByte())
                it.put(sedentaryInfo.interval.toByte())
                it.put(0xC8.toByte())
                it.put(sedentaryInfo.repeat)
                it.put(sedentaryInfo.enable.toByte())
            }
        }
    }

    /**
     * 读久坐提醒
     */
    fun readSedentary() = createSingle(2, 0x47, 0, 0) {}

    /**
     * 写睡眠时间
     */
    fun writeSleepTime(startTime: Int, endTime: Int, enable: Boolean) = createSingle(2, 0x8, 0, 3) {
        it.put(enable.toByte())
        it.put(startTime.toByte())
        it.put(endTime.toByte())
    }

    /**
     * 读用户睡眠时间
     */
    fun readSleepTime() = createSingle(2, 0x48, 0, 0) {}

    /**
     * 写消息推送
     */
    fun writeMessagePush(callEnable: Boolean, smsEnable: Boolean, qqEnable: Boolean, wxEnable: Boolean): Packet {
        // Each flag is passed to bitTo at positions 0 to 3 of one short, which is sent as two
        // bytes.
        val msgType = 0.toShort()
            .bitTo(0, callEnable.toInt())
            .bitTo(1, smsEnable.toInt())
            .bitTo(2, qqEnable.toInt())
            .bitTo(3, wxEnable.toInt())
        return createSingle(2, 0xB, 0, 3) {
            it.putShort(msgType)
            // Xor with zero leaves msgType unchanged, so the trailing byte comes only from whether
            // the combined short is non-zero.
            it.put(((msgType xor 0.toShort()) != 0.toShort()).toByte())
        }
    }

    /**
     * 读消息推送
     */
    fun readMessagePush() = createSingle(2, 0x4b, 0, 0) {}

    /**
     * 写震动强度
     */
    fun writeShakeDuration(duration: Int) = createSingle(2, 0xC, 0, 2) {
        it.putShort(duration.toShort())
    }

    /**
     * 读震动强度
     */
    fun readShakeDuration() = createSingle(2, 0x4C, 0, 0) {}

    /**
     * 写表盘
     */
    fun writeDial(index: Int) = createSingle(2, 0xD, 0, 1) {
        it.put(index.toByte())
    }

    /**
     * 读表盘
     */
    fun readDial() = createSingle(2, 0x4D, 0, 0) {}

    /**
     * 写运动自动暂停
     */
    fun writeAutoPauseOnSport(enable: Boolean) = createSingle(2, 0xE, 0, 1) {
        it.put(enable.toByte())
    }

    /**
     * 读运动自动暂停
     */
    fun readAutoPauseOnSport() = createSingle(2, 0x4E, 0, 0) {}

    /**
     * 写公里数卡路里提醒
     */
    fun writeKmCard(distance: Int, time: Int) = createSingle(2, 0xF, 0, 2) {
        it.put(distance.toByte())
        it.put(time.toByte())
    }

    /**
     * 读公里数卡路里提醒
     */
    fun readKmCard() = createSingle(2, 0x4F, 0, 0) {}

    /**
     * 写运动按键长按功能
     */
    fun writeSportBtnLongClickFunc(func: Int) = createSingle(2, 0x10, 0, 1) {
        it.put(func.toByte())
    }

    /**
     * 读运动按键长按功能
     */
    fun readSportBtnLongClickFunc() = createSingle(2, 0x50, 0, 0) {}

    /**
     * 写抬腕亮屏
     */
    fun writeLightOnLift(enable: Boolean, startTime: Int = 18, remainTime: Int = 13) = createSingle(2, 0x12, 0, 3) {
        it.put(enable.toByte())
        it.put(startTime.toByte())
        it.put(remainTime.toByte())
    }

    /**
     * 读抬腕亮屏
     */
    fun readLightOnLift() = createSingle(2, 0x52, 0, 0) {}

    /**
     * 写全天心率开关
     */
    fun writeAllDayHeartRateEnable(enable: Boolean) = createSingle(2, 0x13, 0, 1) {
        it.put(enable.toByte())
    }

    /**
     * 读全天心率开关
     */
    fun readAllDayHeartRateEnable() = createSingle(2, 0x53, 0, 0) {}

    /**
     * 低功耗模式
     */
    fun writeLowPowerMode(enable: Boolean) = createSingle(2, 0x16, 0, 1) {
        it.put(enable.toByte())
    }

    /**
     * 读取低功耗模式
     */
    fun readLowPowerMode() = createSingle(2, 0x56, 0, 0) {}

    /**
     * 写位置
     * 经纬度按原度数*10^7写入，随后写城市编号
     */
    fun writeLocation(location: LocationClient.ElmetraLocation): Packet {
        // UTF-16LE takes two bytes for each basic character, so a four-character name gives 8
        // bytes and a 21-byte payload.
        val bytes = location.city.toByteArray(Charset.forName("UTF-16LE"))
        return createSingle(2, 0x19, 0, 13 + bytes.size) {
            // Longitude is written before latitude, each scaled by 10^7 and truncated toward zero.
            // 180 degrees becomes 1,800,000,000, which still fits in an Int.
            it.putInt((location.lng * 1e7).toInt())
            it.putInt((location.lat * 1e7).toInt())
            it.putInt(location.cityCode.toInt())
            // The name length goes in a single byte before the name bytes, so the receiver can
            // find where the name ends.
            it.put(bytes.size.toByte())
            it.put(bytes)
        }
    }

    //------------------------------------------------------------------------------
    // Call
    //------------------------------------------------------------------------------

    /**
     * 打进电话
     */
    fun writeCallStatus(enable: Boolean) = createSingle(3, 8, 0, 1) {
        // Enabled sends 1 and disabled sends 2, so no payload value is zero.
        if (enable) it.put(1) else it.put(2)
    }

    /**
     * 命令手表读电话状态
     */
    fun readCallStatus() = createSingle(3, 0x89, 0, 0) {}

    //------------------------------------------------------------------------------
    // Weather
    //------------------------------------------------------------------------------

    /**
     * 写天气
     */
    fun writeWeatherInfo(weatherBean: List<WeatherBean>) = createSingle(4, 0x9, 0, weatherBean.size * 3) {
        // Three bytes go out for each entry in list order, so the payload length grows with the
        // number of days given.
        for (bean in weatherBean) {
            it.put(bean.condition.toByte())
            it.put(bean.temperature.toByte())
            it.put(bean.aqi.toByte())
        }
    }

    //------------------------------------------------------------------------------
    // Message
    //------------------------------------------------------------------------------

    /**
     * 写消息推送内容
     * @param message 消息的内容UTF-16-LE
     */
    fun writeMessage(type: Int, mtu: Int, message: String): Packet {
        // The text is limited to mtu - 8 bytes, so an MTU of 247 keeps at most 239 bytes. With an
        // MTU of 8 or less the range is empty and no text is sent.
        val bytes = message.toByteArray(Charset.forName("UTF-16LE"))
        val bs = bytes.sliceArray(0 until min(mtu - 8, bytes.size))
        return createSingle(6, 0x3, 0, 2 + bs.size) {
            // The two-byte header is a short built by calling bitTo with the type as the position,
            // and it comes before the text.
            it.putShort(0.toShort().bitTo(type, 1))
            it.put(bs)
        }
    }

    /**
     * 写来电延时
     */
    fun writeCallDelay(timeInMillis: Int) = createSingle(3, 0xA, 0, 1) {
        // The delay is capped at 25,500 ms and sent in units of 100 ms, so 3000 sends 30 and
        // 40,000 sends 255.
        it.put((min(255 * 100, timeInMillis) / 100).toByte())
    }

    /**
     * 读来电延时
     */
    fun readCallDelay() = createSingle(3, 0x4A, 0, 0) {}

    //------------------------------------------------------------------------------
    // VS
    //------------------------------------------------------------------------------

    /**
     * 读取运动数据帧数
     */
    fun readSportDataCount(type: Int) = createSingle(4, 0x1, 0, 1) {
        it.put(type.toByte())
    }

    /**
     * 读取运动数据
     */
    fun readSportDataFrame(type: Int, index: Short) = createSingle(4, type + 1, index.toInt(), 0) {}

    /**
     * 清空运动数据
     */
    fun clearSportData(type: Int) = createSingle(4, 0x41, 0, 1) {
        it.put(type.toByte())
    }

    /**
     * 观察特征
     */
    fun observeSensor(type: Int, enable: Boolean) = createSingle(4, 0x7, 0, 2) {
        // The first byte is the inverse of enable, so starting observation sends the value for
        // false and stopping sends the value for true.
        it.put((!enable).toByte())
        it.put(type.toByte())
    }

    /**
     * 观察特征
     */
    fun startObserveSensor2(vararg feature: Pair<Int, Int>) = createSingle(4, 0x13, 0, 1 + feature.size * 2) {
        // The start and stop builders share code 0x13, and the leading byte picks between them: 0
        // here and 1 in stopObserveSensor2. Two pairs make a 5-byte payload.
        it.put(0)
        for (f in feature) {
            it.put(f.first.toByte())
            it.put(f.second.toByte())
        }
    }

    /**
     * 停止观察特征
     */
    fun stopObserveSensor2(vararg feature: Int) = createSingle(4, 0x13, 0, 1 + feature.size) {
        // Stopping sends only the feature numbers, one byte each, after the leading 1.
        it.put(1)
        for (f in feature) {
            it.put(f.toByte())
        }
    }

    //=================================================================================
    // OTA
    //=================================================================================

    fun readOtaSupport(mtu: Int, length: Long, type: Int) = createSingle(10, 1, 0, 7) {
        it.putShort(mtu.toShort())
        // The Long length is narrowed to a four-byte Int, placed after the two-byte MTU and before
        // the one-byte type.
        it.putInt(length.toInt())
        it.put(type.toByte())
    }

    fun writeCRC(otaType: Int, crcType: Int, crc: Int) = createSingle(10, crcType, 0, 5) {
        // crcType is used as the command code itself, and the payload is the four-byte CRC
        // followed by the OTA type byte.
        it.putInt(crc).put(otaType.toByte())
    }
}
