/*
 * Declares the device settings calls, each taking the device address first. Reads return a Single
 * holding the decoded value, and writes return a Completable. Most settings appear as a read and
 * write pair.
 */
package com.elmetra.devices.ble.profile

import android.util.SparseIntArray

import com.elmetra.devices.bean.AlarmClockBean
import com.elmetra.devices.ble.BleUserInfo
import com.elmetra.devices.ble.SedentaryInfo
import com.elmetra.devices.ble.WeatherBean

import io.reactivex.Completable
import io.reactivex.Single

/**
 * 设备配置
 */
interface ProfileBleService {
    /**
     * @return 协商后的mtu
     */
    fun requestMtu(mac: String): Single<Int>

    /**
     * @return Pair.first：是否为开机. Pair.second：错误信息，ok
     */
    fun readAGPSStatus(mac: String): Single<Pair<Boolean, Int>>

    /**
     * 绑定，请先调用 [requestMtu]
     */
    fun bind(mac: String): Completable

    /**
     * 指示app的配对状态
     * @param status: 1绑定成功，2解绑
     */
    fun indicteBindStatus(mac: String, status: Int): Completable

    /**
     * 设置闹钟
     * @param clocks 最多六个
     */
    fun writeClocks(mac: String, vararg clocks: AlarmClockBean): Completable

    /**
     * 读取设置的所有闹钟
     */
    fun readClocks(mac: String): Single<List<AlarmClockBean>>

    /**
     * 读版本号
     *
     * @return first:版本号 second:描述，langauge = 0 为中文，langauge = 1 为英文,
     */
    fun readVersion(mac: String): Single<Pair<String, String>>

    /**
     * Read side of writeCallDelay, giving the delay as an Int.
     */
    fun readCallDelay(mac: String): Single<Int>

    fun writeCallDelay(mac: String, timeInMills: Int): Completable

    /**
     * The first value is a non-null Int while both strings are nullable, so callers must handle
     * null before using them.
     */
    fun readBoundInfo(mac: String): Single<Triple<Int, String?, String?>>

    fun readUserInfo(mac: String): Single<BleUserInfo>

    fun writeUserInfo(mac: String, bleUserInfo: BleUserInfo): Completable

    /**
     * Both values are Ints in a Pair, matching the two Int arguments of writeKmCard.
     */
    fun readKmCard(mac: String): Single<Pair<Int, Int>>

    fun writeKmCard(mac: String, distance: Int, time: Int): Completable

    /**
     * Returns the device time as a Long; writeTime takes a Long named in seconds.
     */
    fun readTime(mac: String): Single<Long>

    fun writeTime(mac: String, timeInSecond: Long): Completable

    fun readPower(mac: String): Single<Int>

    /**
     * 开关 PUSH状态
     * @param callEnable true: 打开; false: 关闭
     * @param smsEnable true: 打开; false: 关闭
     * @param qqEnable true: 打开; false: 关闭
     * @param weChartEnable true: 打开; false: 关闭
     */
    fun writeMessagePush(mac: String, callEnable: Boolean, smsEnable: Boolean,
                         qqEnable: Boolean, weChartEnable: Boolean): Completable

    /**
     * 查询 PUSH状态，返回 Boolean[], 长度为4.
     */
    fun readMessagePush(mac: String): Single<BooleanArray>


    /**
     * Takes only the address, unlike indicteBindStatus, which also carries a status code.
     */
    fun unbind(mac: String): Completable

    /**
     * The dial is chosen by Int index, the same type readDial returns.
     */
    fun writeDial(mac: String, index: Int): Completable

    fun readDial(mac: String): Single<Int>

    fun readLowPowerMode(mac: String): Single<Boolean>

    fun writeLowPowerMode(mac: String, enable: Boolean): Completable

    /**
     * The whole weather list is passed in one call.
     */
    fun writeWeather(mac: String, weather: List<WeatherBean>): Completable

    /**
     * SparseIntArray maps int keys to int values, and its get returns 0 for a key that is absent.
     */
    fun readFeaturesSupport(mac: String): Single<SparseIntArray>

    fun readIMEIAndIMSI(mac: String): Single<Pair<String, String>>

    /**
     * @param startTime 以每天00:00开始算分钟
     * @param endTime 以每天00:00开始算分钟
     */
    fun writeSleepTime(mac: String, startTime: Int, endTime: Int, enable: Boolean): Completable

    /**
     * Triple.first 以每天00:00开始算分钟
     * Triple.second 以每天00:00开始算分钟
     */
    fun readSleepTime(mac: String): Single<Triple<Int, Int, Boolean>>

    /**
     * @return 如果是单段式,则只返回第一段,否则两段都返回,且顺序根据返回的开始时间
     */
    fun readSedentaryRemind(mac: String): Single<SedentaryInfo>

    /**
     * Takes the same SedentaryInfo type that readSedentaryRemind returns.
     */
    fun writeSedentaryRemind(mac: String, sedentaryInfo: SedentaryInfo): Completable

    /**
     * Read side of writeAutoPauseOnSport, and the only reader here named get rather than read.
     */
    fun getAutoPauseOnSport(mac: String): Single<Boolean>

    fun writeAutoPauseOnSport(mac: String, enable: Boolean): Completable

    /**
     * readLightOnLift returns one Boolean and two Ints, the same types as these three arguments.
     */
    fun writeLightOnLift(mac: String, enable: Boolean, startTime: Int, remainTime: Int): Completable

    /**
     * @return Triple.first bool值
     */
    fun readLightOnLift(mac: String): Single<Triple<Boolean, Int, Int>>

    /**
     * All-day heart rate is one on/off flag, read and written as a Boolean.
     */
    fun readAllDayHeartRateEnable(mac: String): Single<Boolean>

    fun writeAllDayHeartRateEnable(mac: String, enable: Boolean): Completable

    fun readSportBtnLongClickFunc(mac: String): Single<Int>

    /** @param func 是8位掩码
     */
    fun writeSportBtnLongClickFunc(mac: String, func: Int): Completable
    /**
     * Shake duration is an Int both ways.
     */
    fun readShakeDuration(mac: String): Single<Int>
    fun writeShakeDuration(mac: String, time:Int): Completable
}
