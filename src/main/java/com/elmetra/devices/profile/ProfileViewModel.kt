/*
 * Keeps one device's settings profile in LiveData and sends each setting change to the device over
 * BLE. Most setters follow one path: write the value with the BLE manager, apply it to the
 * in-memory profile through updateField when that succeeds, pass the same change to
 * DeviceManager.updateProfile, then move the work onto the threads chosen by the transformer.
 * Subclasses use the protected read-then-rewrite helpers, which copy a device value into the
 * profile and write it straight back. initData fills profileBean first; until then the profile
 * getter falls back to DeviceProfileBean.ERROR. Alarm clocks and firmware updates keep their own
 * state in clocks and firmwareVersion.
 */
package com.elmetra.devices.profile

import android.Manifest
import androidx.core.content.PermissionChecker
import androidx.lifecycle.MutableLiveData

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.SchedulersTransformer
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.map.LocationClient
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.appContext
import com.elmetra.devices.bean.AlarmClockBean
import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.ble.BleUserInfo
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.ble.OTAUpdateBean
import com.elmetra.devices.ble.SedentaryInfo
import com.elmetra.devices.device.DeviceManager

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * Compares firmware versions part by part, numbers as numbers: "2.12" is above "2.9". A missing part
 * counts as "0"; a part that is not a number is compared as text.
 */
internal fun compareVersion(a: String, b: String): Int {
    // Returns only the sign of the first differing part, so callers should test the sign and not
    // compare with 1 or -1. Example: "2.12" against "2.9" splits into [2,12] and [2,9]; the first
    // parts are equal, and 12 against 9 gives a positive result.
    val x = a.split('.')
    val y = b.split('.')
    // The loop runs to the longer list, and the shorter side is padded with "0", so "1.0" against
    // "1" compares "0" with "0" and returns 0.
    for (i in 0 until maxOf(x.size, y.size)) {
        val p = x.getOrNull(i) ?: "0"
        val q = y.getOrNull(i) ?: "0"
        val n = p.toIntOrNull()
        val m = q.toIntOrNull()
        // If either side is not a number, both are compared as strings. For "1.a" against "1.10",
        // "a" sorts after "1", so the result is positive.
        val c = if (n != null && m != null) n.compareTo(m) else p.compareTo(q)
        if (c != 0) return c
    }
    return 0
}

/**
 * Bound to one productId for its whole life. Subclasses supply syncProfile and build it from the
 * protected read, write and rewrite helpers.
 */
abstract class ProfileViewModel(
    val productId: String
) : DisposableViewModel() {
    /**
     * Source of the AGPS file, the weather, the latest firmware info and the OTA download.
     */
    private val model = ProfileModel()
    /**
     * Written through postValue, so observers get updates on the main thread. updateField also
     * changes the held object in place.
     */
    var profileBean = MutableLiveData<DeviceProfileBean>()
    val ble = ElmetraBleManager
    /**
     * The last clock list the device returned. Clock edits start from a copy of this list, or from
     * an empty list if it was never loaded.
     */
    val clocks = MutableLiveData<List<AlarmClockBean>>()

    /**
     * toSingle turns an empty stored profile into DeviceProfileBean.ERROR, so the chain always has
     * a bean to post and save. The productId is stamped on it before it is posted.
     */
    fun initData(): Completable = DeviceManager
            .getProfile(productId)
            .toSingle(DeviceProfileBean.ERROR)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                it.productId = productId
                profileBean.postValue(it)
            }
            .flatMapCompletable {
                DeviceManager.saveProfile(it)
            }

    /**
     * The status stream starts only after initData completes, so the profile exists before any
     * connectStatus is written into it. If initData fails, no status is emitted.
     */
    fun observeConnectStatus(): Flowable<Int> =
        initData()
            .andThen(ble.observeConnectStatus(productId))
            .doOnNext { updateField { connectStatus = it } }
            .compose(SchedulersTransformer())

    fun connect(): Completable =
        ble.connect(productId)
            .compose(CompletableSchedulersTransformer())

    /**
     * Emits transfer progress from the AGPS upload. Only on normal completion is agpsUpdate set
     * and updateTime reset to 0.
     */
    fun syncAGPS(): Flowable<Int> =
        model.getAGPSFile()
            .flatMapPublisher { file -> ble.otaAGPS(productId, file) }
            .doOnComplete { updateField { agpsUpdate = true; updateTime = 0 } }
            .compose(SchedulersTransformer())

    /**
     * The device-side unbind must succeed before DeviceManager unbinds. If it fails, the chain
     * stops there and the pending requests are not cleared.
     */
    fun unbind(): Completable =
        ble.unbind(productId)
            .andThen(DeviceManager.unbindDevice(productId))
            .doOnComplete { ble.clearRequests(productId) }
            .compose(CompletableSchedulersTransformer())

    /**
     * Skips the BLE step entirely, so it works while the device is unreachable.
     */
    fun forceUnbind(): Completable =
        DeviceManager.unbindDevice(productId)
            .doOnComplete { ble.clearRequests(productId) }
            .compose(CompletableSchedulersTransformer())

    /**
     * True only when the manager reports status 6. Every other status reads as not connected.
     */
    fun isDeviceConnected(): Boolean = ble.getConnectStatus(productId) == 6

    private fun rewriteSedentaryRemind(sedentaryInfo: SedentaryInfo): Completable =
            ble.writeSedentaryRemind(productId, sedentaryInfo)

    /**
     * Copies every sedentary field from the device into the profile, then writes the same
     * SedentaryInfo back to the device unchanged.
     */
    protected fun readSedentaryRemind(): Completable =
        ble.readSedentaryRemind(productId)
            .doOnSuccess {
                updateField {
                    sedentaryEnable = it.enable
                    sedentaryStartTime = it.startTime
                    sedentaryEndTime = it.endTime
                    sedentaryDuration = it.interval
                    sedentaryBreakOnSleep = it.breakOnSleep
                    this.repeat = it.repeat
                }
            }
            .flatMapCompletable { rewriteSedentaryRemind(it) }

    // start and end time keep the manager's defaults, only the switch is written
    private fun rewriteSleepEnable(): Completable =
            ble.writeSleepTime(productId, enable = profile.sleepEnable)

    /**
     * The third element of the sleep-time triple is the on/off switch. rewriteSleepEnable runs
     * after updateField and reads profile.sleepEnable at that point.
     */
    protected fun readSleepEnable(): Completable =
        ble.readSleepTime(productId)
            .map { it.third }
            .doOnSuccess { updateField { sleepEnable = it } }
            .flatMapCompletable { rewriteSleepEnable() }

    /**
     * A userGender of 1 selects the man variant; any other value selects the woman variant. Height
     * and weight are cut to whole numbers before they are converted to bytes.
     */
    protected fun writeUserInfo(): Completable {
        val user = if (UserProvider.userGender == 1) {
            BleUserInfo.man(
                UserProvider.userAge.toByte(),
                UserProvider.userHeight.toInt().toByte(),
                UserProvider.userWeight.toInt().toByte()
            )
        } else {
            BleUserInfo.woman(
                UserProvider.userAge.toByte(),
                UserProvider.userHeight.toInt().toByte(),
                UserProvider.userWeight.toInt().toByte()
            )
        }
        return ble.writeUserInfo(productId, user)
    }

    /**
     * The second element is stored as versionName. checkFirmwareVersion also pairs it with the
     * server's firmware info.
     */
    protected fun readVersion(): Single<Pair<String, String>> =
        ble.readVersion(productId)
            .doOnSuccess {
                val version = it.second
                updateField { this.versionName = version }
            }

    protected fun readPower(): Single<Int> =
        ble.readPower(productId)
            .doOnSuccess { updateField { batteryStatus = it } }

    /**
     * Positions 0 to 3 of the device list map to call reminder, SMS, QQ and WeChat. The values are
     * then written back through rewriteSmartMsgEnable.
     */
    protected fun readSmartMsg(): Completable =
        ble.readMessagePush(productId)
            .doOnSuccess {
                updateField {
                    autoCallRemind = it[0]
                    smsMsgEnable = it[1]
                    qqMsgEnable = it[2]
                    wxMsgEnable = it[3]
                }
            }
            .flatMapCompletable { rewriteSmartMsgEnable() }

    /**
     * Takes the timestamp in seconds from OSSModel on the io scheduler. singleOrError fails the
     * chain if the source emits no item or more than one.
     */
    protected fun writeTime(): Completable {
        return OSSModel().getTimeStampInSecondSync()
            .subscribeOn(Schedulers.io())
            .singleOrError()
            .flatMapCompletable { ble.writeTime(productId, it) }
    }

    /**
     * Reads the profile once, so all four switches come from the same object.
     */
    protected fun rewriteSmartMsgEnable(): Completable {
        val profile = profile
        return ble.writeMessagePush(
            productId,
            profile.autoCallRemind,
            profile.smsMsgEnable,
            profile.qqMsgEnable,
            profile.wxMsgEnable
        )
    }

    /**
     * Switches SMS, QQ and WeChat together. The call reminder is resent with its current profile
     * value.
     */
    fun setAutoMsgEnable(enable: Boolean): Completable =
        ble.writeMessagePush(
            productId,
            profile.autoCallRemind,
            enable, enable, enable
        ).doOnComplete {
            updateField {
                smsMsgEnable = enable
                qqMsgEnable = enable
                wxMsgEnable = enable
            }
        }
            .andThen(DeviceManager.updateProfile(productId) { it.run {
                smsMsgEnable = enable
                qqMsgEnable = enable
                wxMsgEnable = enable
            } })
            .compose(CompletableSchedulersTransformer())

    /**
     * The push command always carries all four switches, so the other three are read from the
     * profile when the method is called and resent. Example: with call off, QQ on and WeChat off,
     * setSmsMsgEnable(true) writes (false, true, true, false).
     */
    fun setSmsMsgEnable(enable:Boolean): Completable {
        val profile = profile
        val autoCallRemind = profile.autoCallRemind
        val qqMsgEnable = profile.qqMsgEnable
        val wxMsgEnable = profile.wxMsgEnable
        return ble.writeMessagePush(
                productId,
                autoCallRemind,
                enable, qqMsgEnable, wxMsgEnable
        ).doOnComplete {
            updateField {
                smsMsgEnable = enable
                this.qqMsgEnable = qqMsgEnable
                this.wxMsgEnable = wxMsgEnable
            }
        }
                .andThen(DeviceManager.updateProfile(productId) { it.run {
                    smsMsgEnable = enable
                    this.qqMsgEnable = qqMsgEnable
                    this.wxMsgEnable = wxMsgEnable
                } })
                .compose(CompletableSchedulersTransformer())
    }

    /**
     * Same pattern as setSmsMsgEnable; only the QQ switch takes the new value.
     */
    fun setQQMsgEnable(enable: Boolean): Completable {
        val profile = profile
        val autoCallRemind = profile.autoCallRemind
        val smsMsgEnable = profile.smsMsgEnable
        val wxMsgEnable = profile.wxMsgEnable
        return ble.writeMessagePush(
                productId,
                autoCallRemind,
                smsMsgEnable, enable, wxMsgEnable
        ).doOnComplete {
            updateField {
                qqMsgEnable = enable
                this.smsMsgEnable = smsMsgEnable
                this.wxMsgEnable = wxMsgEnable
            }
        }
                .andThen(DeviceManager.updateProfile(productId) { it.run {
                    qqMsgEnable = enable
                    this.smsMsgEnable = smsMsgEnable
                    this.wxMsgEnable = wxMsgEnable
                } })
                .compose(CompletableSchedulersTransformer())
    }

    /**
     * Same pattern as setSmsMsgEnable; only the WeChat switch takes the new value.
     */
    fun setWXMsgEnable(enable: Boolean): Completable {
        val profile = profile
        val autoCallRemind = profile.autoCallRemind
        val smsMsgEnable = profile.smsMsgEnable
        val qqMsgEnable = profile.qqMsgEnable
        return ble.writeMessagePush(
                productId,
                autoCallRemind,
                smsMsgEnable, qqMsgEnable, enable
        ).doOnComplete {
            updateField {
                wxMsgEnable = enable
                this.smsMsgEnable = smsMsgEnable
                this.qqMsgEnable = qqMsgEnable
            }
        }
                .andThen(DeviceManager.updateProfile(productId) { it.run {
                    wxMsgEnable = enable
                    this.smsMsgEnable = smsMsgEnable
                    this.qqMsgEnable = qqMsgEnable
                } })
                .compose(CompletableSchedulersTransformer())
    }

    /**
     * Changes only the call reminder. The three message switches are resent from the profile.
     */
    fun setCallRemindEnable(enable: Boolean): Completable {
        val profile = profile
        val smsMsgEnable = profile.smsMsgEnable
        val qqMsgEnable = profile.qqMsgEnable
        val wxMsgEnable = profile.wxMsgEnable
        return ble.writeMessagePush(
                productId,
                enable, smsMsgEnable, qqMsgEnable, wxMsgEnable
        ).doOnComplete { updateField { autoCallRemind = enable } }
                .andThen(DeviceManager.updateProfile(productId) { it.run { autoCallRemind = enable } })
                .compose(CompletableSchedulersTransformer())
    }

    /**
     * Enabled means a delay of 3, which setCallRemindDelayTime multiplies into 3000 for the
     * device; disabled means 0.
     */
    fun setCallRemindDelayEnable(enable: Boolean): Completable = setCallRemindDelayTime(if (enable) 3 else 0)

    // the device takes the delay in milliseconds
    fun setCallRemindDelayTime(delayTime: Int): Completable =
        ble
            .writeCallDelay(productId, delayTime * 1000)
            .doOnComplete { updateField { callRemindDelayTime = delayTime } }
            .andThen(DeviceManager.updateProfile(productId) { it.run { callRemindDelayTime = delayTime } })
            .compose(CompletableSchedulersTransformer())

    /**
     * The band's delay comes back in seconds (readCallDelay converts its 100 ms units).
     */
    fun readCallRemindDelay(): Single<Int> =
            ble.readCallDelay(productId)
                .doOnSuccess { updateField { callRemindDelayTime = it } }
                .compose(SingleSchedulersTransformer())

    /**
     * Every null argument keeps the profile's current value. Example: setSedentaryTime(enable =
     * true) writes the stored start time, end time, interval, sleep break and repeat together with
     * the new switch.
     */
    fun setSedentaryTime(
        enable: Boolean? = null,
        startTime: Int? = null,
        endTime: Int? = null,
        interval: Int? = null,
        breakOnSleep: Boolean? = null,
        repeat: Byte? = null
    ): Completable {
        val profile = profile
        val startTime1 = startTime ?: profile.sedentaryStartTime
        val endTime1 = endTime ?: profile.sedentaryEndTime
        val enable1 = enable ?: profile.sedentaryEnable
        val interval1 = interval ?: profile.sedentaryDuration
        val breakOnSleep1 = breakOnSleep ?: profile.sedentaryBreakOnSleep
        val repeat1 = repeat ?: profile.repeat
        return ble
            .writeSedentaryRemind(
                productId, SedentaryInfo(enable1, startTime1, endTime1, interval1, breakOnSleep1, repeat1)
            )
            .doOnComplete {
                updateField {
                    sedentaryEnable = enable1
                    sedentaryStartTime = startTime1
                    sedentaryEndTime = endTime1
                    sedentaryDuration = interval1
                    sedentaryBreakOnSleep = breakOnSleep1
                    this.repeat = repeat1
                }
            }
            .andThen(DeviceManager.updateProfile(productId) { it.run {
                sedentaryEnable = enable1
                sedentaryStartTime = startTime1
                sedentaryEndTime = endTime1
                sedentaryDuration = interval1
                sedentaryBreakOnSleep = breakOnSleep1
                this.repeat = repeat1
            } })
    }

    /**
     * Reads the alarm clocks from the device and replaces clocks with them.
     */
    fun getClocks(): Single<List<AlarmClockBean>> =
        ble
            .readClocks(productId)
            .doOnSuccess { clocks.postValue(it) }
            .compose(SingleSchedulersTransformer())


    /**
     * indexOf uses AlarmClockBean equality. A matching clock is replaced where it stands; anything
     * else is appended to the end.
     */
    fun addOrUpdateClock(alarmClock: AlarmClockBean): Single<List<AlarmClockBean>> {
        val newClocks = (clocks.value ?: emptyList()).toMutableList()
        val index = newClocks.indexOf(alarmClock)
        if (index < 0) {
            newClocks.add(alarmClock)
        } else {
            newClocks[index] = alarmClock
        }
        return operateClocks(newClocks)
    }

    /**
     * position must be a valid index into the current clocks, otherwise the list access throws
     * before anything is sent.
     */
    fun setClockEnable(position: Int, enable: Boolean): Single<List<AlarmClockBean>> {
        val newClocks = (clocks.value ?: emptyList()).toMutableList()
        newClocks[position].enable.set(enable)
        return operateClocks(newClocks)
    }

    /**
     * remove uses equality. If no clock matches, the unchanged list is still written to the
     * device.
     */
    fun deleteClock(alarmClockBean: AlarmClockBean): Single<List<AlarmClockBean>> {
        val newClocks = (clocks.value ?: emptyList()).toMutableList()
        newClocks.remove(alarmClockBean)
        return operateClocks(newClocks)
    }

    /**
     * Writes the whole list and then reads it back. The posted list is what the device returned,
     * not the list passed in.
     */
    private fun operateClocks(clocks: List<AlarmClockBean>): Single<List<AlarmClockBean>> =
        ble
            .writeClocks(productId, *clocks.toTypedArray())
            .andThen(ble.readClocks(productId))
            .doOnSuccess {
                this.clocks.postValue(it)
            }
            .compose(SingleSchedulersTransformer())

    /**
     * Writes only the sleep switch, as in rewriteSleepEnable, and then records it.
     */
    fun writeSleepEnable(enable: Boolean): Completable =
            ble.writeSleepTime(productId, enable = enable)
                    .doOnComplete { updateField { sleepEnable = enable } }
                    .andThen(DeviceManager.updateProfile(productId) { it.run { sleepEnable = enable } })
                    .compose(CompletableSchedulersTransformer())

    /**
     * fromCallable delays reading the profile until subscription, so the value sent is the one
     * current at that moment.
     */
    protected fun rewriteHeartRateEnable(): Completable =
            Single.fromCallable{profile.heartRateEnable}
                    .flatMapCompletable { enable -> ble.writeAllDayHeartRateEnable(productId, enable) }

    fun writeHeartRateEnable(enable: Boolean): Completable =
            ble.writeAllDayHeartRateEnable(productId, enable)
                    .doOnComplete { updateField { heartRateEnable = enable } }
                    .andThen(DeviceManager.updateProfile(productId) { it.run { heartRateEnable = enable } })
                    .compose(CompletableSchedulersTransformer())

    /**
     * Reads the function code set on the device and stores it as longClickSetting.
     */
    fun getSportBtnLongClickFunc(): Single<Int> = ble.readSportBtnLongClickFunc(productId)
            .doOnSuccess { updateField { longClickSetting = it } }
            .compose(SingleSchedulersTransformer())

    fun setSportBtnLongClickFunc(funcCode: Int): Completable =
            ble.writeSportBtnLongClickFunc(productId, funcCode)
                    .doOnComplete { updateField { longClickSetting = funcCode } }
                    .andThen(DeviceManager.updateProfile(productId) { it.run { longClickSetting = funcCode } })
                    .compose(CompletableSchedulersTransformer())

    /**
     * Without fine location permission it completes at once and sends nothing. Errors from
     * location, weather or BLE are printed and turned into completion.
     */
    fun writeWeather(): Completable {
        if (PermissionChecker.checkCallingOrSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PermissionChecker.PERMISSION_GRANTED) {
            return Completable.complete()
        }
        return LocationClient
                .get()
                .getCachedLocationOrRequest()
                .flatMap { model.getWeather(it.adCode, it.city) }
                .flatMapCompletable { ble.writeWeather(productId, it) }
                .doOnError { it.printStackTrace() }
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the auto-pause switch and then records it in the profile.
     */
    fun setAutoPauseOnSport(autoPause: Boolean): Completable =
            ble.writeAutoPauseOnSport(productId, autoPause)
                    .doOnComplete { updateField { this.autoPause = autoPause } }
                    .andThen(DeviceManager.updateProfile(productId) { it.run { this.autoPause = autoPause } })
                    .compose(CompletableSchedulersTransformer())

    /**
     * Sends the low power switch and then records it in the profile.
     */
    fun setLowPowerMode(lowPowerMode: Boolean): Completable =
            ble.writeLowPowerMode(productId, lowPowerMode)
                    .doOnComplete { updateField { this.lowPowerMode = lowPowerMode } }
                    .andThen(DeviceManager.updateProfile(productId) { it.run { this.lowPowerMode = lowPowerMode } })
                    .compose(CompletableSchedulersTransformer())

    /**
     * writeKmCard takes distance before time, the reverse of this method's parameter order.
     */
    fun setShakeMode(timeMode: Int, distanceMode: Int): Completable =
            ble.writeKmCard(productId, distanceMode, timeMode)
                    .doOnComplete {
                        updateField {
                            this.timeMode = timeMode
                            this.distanceMode = distanceMode
                        }
                    }
                    .andThen(DeviceManager.updateProfile(productId) { it.run {
                        this.timeMode = timeMode
                        this.distanceMode = distanceMode
                    } })
                    .compose(CompletableSchedulersTransformer())

    /**
     * The switch is sent as a duration of 100 when on and 0 when off.
     */
    fun setShakeModeEnable(enable: Boolean): Completable =
        ble.writeShakeDuration(productId, if (enable) 100 else 0)
                .doOnComplete { updateField { shakeModeEnable = enable } }
                .andThen(DeviceManager.updateProfile(productId) { it.run { shakeModeEnable = enable } })
                .compose(CompletableSchedulersTransformer())

    /**
     * The dial index goes to the device as is and is stored as dialLayout.
     */
    fun setWearLayoutIndex(index: Int) = ble.writeDial(productId, index)
            .doOnComplete { updateField { dialLayout = index } }
            .andThen(DeviceManager.updateProfile(productId) { it.run { dialLayout = index } })
            .compose(CompletableSchedulersTransformer())

    /**
     * Returns the object currently held in profileBean, stamped with productId, so changes to it
     * show in the LiveData value. Before any value exists, DeviceProfileBean.ERROR is returned.
     */
    val profile: DeviceProfileBean
        get() = profileBean.value?.also { it.productId = productId } ?: DeviceProfileBean.ERROR

    /**
     * Resends the stored lift-to-light switch through the normal setter.
     */
    fun rewriteUpToLight(): Completable =
            setUpToLightEnable(profile.upToLightEnable)

    /**
     * Always sends the fixed arguments 0 and 24 together with the switch.
     */
    fun setUpToLightEnable(enable: Boolean): Completable = ble.writeLightOnLift(productId, enable, 0, 24)
            .doOnComplete { updateField { upToLightEnable = enable } }
            .andThen(DeviceManager.updateProfile(productId) { it.run { upToLightEnable = enable } })

    /**
     * Changes only local and stored state; nothing is sent to the device.
     */
    fun setWearMode(right:Boolean): Completable{
        updateField { wearingMode = right }
        return DeviceManager.updateProfile(productId) { it.run { wearingMode = right } }
                .compose(CompletableSchedulersTransformer())
    }

    /**
     * Filled by checkFirmwareVersion and read by downloadFirmware and updateFirmware. Those two
     * use an empty OTAUpdateBean unless a check has succeeded first.
     */
    private var firmwareVersion = OTAUpdateBean()

    /**
     * Finds the bound device, fetches the latest firmware for its type, stores that firmware info,
     * then reads the device's own version. The result pairs the server info with the device
     * version string. If no bound device is found, the chain ends without a value.
     */
    fun checkFirmwareVersion(): Single<Pair<OTAUpdateBean, String>> {
        return DeviceManager.getBoundDeviceByProductId(productId)
                .flatMapSingle { bindDeviceBean -> model.getFirmwareVersion(bindDeviceBean.type) }
                .doOnSuccess { firmwareVersion = it }
                .flatMap { firmwareVersion -> readVersion().map { firmwareVersion to it.second } }
                .compose(SingleSchedulersTransformer())
    }

    // progress is passed on on the main thread, after the progress dialog shown before the download is attached
    fun downloadFirmware(progress: (Int) -> Unit): Single<File> = model.getOTAFile(firmwareVersion) { p -> AndroidSchedulers.mainThread().scheduleDirect { progress(p) } }
            .compose(SingleSchedulersTransformer())

    /**
     * Emits OTA progress. On completion, versionName is set to the version from the last firmware
     * check.
     */
    fun updateFirmware(file: File): Flowable<Int> = ble.otaFirmware(productId, file)
            .doOnComplete { updateField { versionName = this@ProfileViewModel.firmwareVersion.version } }
            .compose(SchedulersTransformer())

    /**
     * Each subclass supplies its own device sync sequence.
     */
    abstract fun syncProfile(): Completable

    /**
     * Changes the profile object in place and posts it again, so observers get the same instance.
     * When a value exists, later reads of profile see the change before the post reaches the main
     * thread.
     */
    internal fun updateField(update: DeviceProfileBean.() -> Unit) {
        val value = profileBean
        val profile = profile
        profile.update()
        value.postValue(profile)
    }
}
