/*
 * Acts as the single entry point for talking to a wearable over BLE. Every public call takes a
 * product id, turns it into an address through macTransformer, and forwards it to one of the
 * service objects held in the fields. Calls that reach the device are built as RxJava streams that
 * do the mapping inside Single.fromCallable, so no device work starts until a subscriber arrives.
 * Most of these streams are wrapped with usingLock and the DeviceLock of that address, using the
 * profile, sport, firmware, AGPS or realtime acquire that matches the kind of work. Sport sync
 * runs four sport readers in a fixed order and relies on the shared isSynchronized flag to turn
 * away a second sync.
 */
package com.elmetra.devices.ble

import android.util.SparseIntArray

import com.elmetra.corelab.utils.logv
import com.elmetra.devices.bean.AlarmClockBean
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.bean.Sensor6AxisBean
import com.elmetra.devices.ble.adapter.BleAdapterService
import com.elmetra.devices.ble.adapter.BleAdapterServiceImpl
import com.elmetra.devices.ble.aot.OTABleService
import com.elmetra.devices.ble.aot.OTABleServiceImpl
import com.elmetra.devices.ble.message.AutoMessageService
import com.elmetra.devices.ble.message.AutoMessageServiceImpl
import com.elmetra.devices.ble.profile.ProfileBleService
import com.elmetra.devices.ble.profile.ProfileBleServiceImpl
import com.elmetra.devices.ble.realtime.RealtimeHeart
import com.elmetra.devices.ble.realtime.RealtimeHeartImpl
import com.elmetra.devices.ble.realtime.RealtimeSensor6Axis
import com.elmetra.devices.ble.realtime.RealtimeSensor6AxisImpl
import com.elmetra.devices.ble.rxjava2.usingLock
import com.elmetra.devices.ble.sport.SportDataBleService
import com.elmetra.devices.ble.sport.SportDataBleServiceImpl

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.io.File
import java.util.concurrent.Callable

/**
 * Being a Kotlin object, it creates its fields once, on first access, and every caller shares
 * them. The services and the sync flag are therefore process-wide, not per device.
 */
object ElmetraBleManager {

    // Maps a product id to the address the BLE services work with
    internal val macTransformer: MacTransformer<String> = ProductIdToMacTransformer()
    /**
     * Read by syncSportData to refuse a new sync while one is running. It is set when the sync
     * Single is subscribed and cleared in its doFinally.
     */
    internal var isSynchronized = false

    /**
     * Only the adapter service is handed the shared bleClient. The other services are built here
     * with no arguments.
     */
    internal val adapterService: BleAdapterService = BleAdapterServiceImpl(BluetoothManager.bleClient)
    internal val profileService: ProfileBleService =
        ProfileBleServiceImpl()
    internal val sportDataService: SportDataBleService =
        SportDataBleServiceImpl()
    internal val messageService: AutoMessageService =
        AutoMessageServiceImpl()
    internal val otaService: OTABleService =
        OTABleServiceImpl()
    internal val realtimeHeart: RealtimeHeart =
        RealtimeHeartImpl()
    internal val realtimeSensor6Axis: RealtimeSensor6Axis =
        RealtimeSensor6AxisImpl()

    /**
     * Interleaves two Int streams for the same device: the connection status from the adapter
     * service and the lock-owner changes from the DeviceLock of the mapped address. Flowable.merge
     * passes each value on as soon as either source emits it, so both kinds of code arrive on one
     * stream.
     */
    fun observeDeviceStatus(productId: String): Flowable<Int> {
        return Flowable.merge(
            observeConnectStatus(productId),
            DeviceLock.getLock(macTransformer.apply(productId)).observeLockOwnerChanged()
        )
    }

    /**
     * Lock-owner codes from observeDeviceStatus also go through BleAdapterService.getStatusName,
     * the same lookup used for connection codes.
     */
    fun observeDeviceStatusName(productId: String): Flowable<String> {
        return observeDeviceStatus(productId).map { BleAdapterService.getStatusName(it) }
    }

    fun observeBleAdapterStatus(): Flowable<Boolean> {
        return adapterService.observeBleAdapterStatus()
    }

    /**
     * Here the mapping runs when the method is called, not at subscription. An exception from
     * macTransformer is therefore thrown straight to the caller, not delivered as onError. The
     * same holds for the plain adapter calls that follow.
     */
    fun observeConnectStatus(productId: String): Flowable<Int> {
        return adapterService.observeConnectStatus(macTransformer.apply(productId))
    }

    fun isBleAdapterOpen(): Boolean {
        return adapterService.isBleAdapterOpen()
    }

    fun openBle() {
        adapterService.openBle()
    }

    fun getConnectStatus(productId: String): Int {
        return adapterService.getConnectStatus(macTransformer.apply(productId))
    }

    fun isConnect(productId: String): Boolean {
        return adapterService.isConnect(macTransformer.apply(productId))
    }

    /**
     * The filter is passed through untyped as Any, together with filterType and the already bound
     * devices. How they are matched is left entirely to the adapter service.
     */
    fun search(filter: Any, filterType: Int, boundDevices: List<DeviceBean>): Single<DeviceBean> {
        return adapterService.search(filter, filterType, boundDevices)
    }

    /**
     * Makes sure the adapter is on before connecting. fromCallable reads the adapter state at
     * subscription, and filter turns it into a Maybe that is empty when the adapter is already
     * open. An empty Maybe makes flatMapCompletable complete at once. For example, open gives
     * true, filter drops it, the chain completes, and andThen then subscribes the connect. The
     * connect Completable itself is created when this method is called, because its argument is
     * evaluated eagerly.
     */
    fun connect(productId: String): Completable {
        return Single.fromCallable { isBleAdapterOpen() }
            .filter { !it }
            .flatMapCompletable {
                // Runs only on the path where the adapter was found closed, once per subscription.
                // The chain then waits for the first true from observeBleAdapterStatus. If that
                // stream ends without one, firstOrError fails and connect is never subscribed.
                openBle()
                observeBleAdapterStatus().filter { it }.firstOrError().ignoreElement()
            }
            .andThen(adapterService.connect(macTransformer.apply(productId)))
    }

    /**
     * disconnect, clearRequests and cleanCache act immediately when called and return nothing. No
     * subscription or lock is involved in any of them.
     */
    fun disconnect(productId: String) {
        adapterService.disconnect(macTransformer.apply(productId))
    }

    fun clearRequests(productId: String) {
        adapterService.clearRequests(macTransformer.apply(productId))
    }

    fun cleanCache(productId: String) {
        adapterService.cleanCache(macTransformer.apply(productId))
    }

    /**
     * Unlike the profile reads and writes after it, this call is not wrapped in usingLock.
     */
    fun requestMtu(productId: String): Single<Int> {
        return profileService.requestMtu(macTransformer.apply(productId))
    }

    /**
     * Pattern for the locked profile calls below. The address is computed inside fromCallable, so
     * a failing mapping surfaces as onError. usingLock gets a Callable that acquires the profile
     * lock of the same address, which defers the lock lookup until usingLock calls it. The address
     * is computed twice, once in each lambda, so macTransformer must give the same result for one
     * product id. Otherwise the lock would guard a different device from the one being addressed.
     */
    fun readVersion(productId: String): Single<Pair<String, String>> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readVersion(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * SparseIntArray is an Android class, so this result cannot be used off the Android runtime,
     * for example in plain JVM unit tests, without a stub.
     */
    fun readFeaturesSupport(productId: String): Single<SparseIntArray> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readFeaturesSupport(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readPower(productId: String): Single<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readPower(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readAGPSStatus(productId: String): Single<Pair<Boolean, Int>> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readAGPSStatus(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readIMEIAndIMSI(productId: String): Single<Pair<String, String>> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readIMEIAndIMSI(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun bind(productId: String): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.bind(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * Forwards to the service method named indicteBindStatus. The status Int is passed on
     * unchanged.
     */
    fun indicateBindStatus(productId: String, status: Int): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.indicteBindStatus(it, status) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * Unlike bind, unbind runs without usingLock and does not acquire the profile lock for the
     * address.
     */
    fun unbind(productId: String): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.unbind(it) }
    }

    /**
     * Both String parts of the Triple are nullable, so callers must handle a missing value in
     * either one.
     */
    fun readBoundInfo(productId: String): Single<Triple<Int, String?, String?>> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readBoundInfo(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * timeInSecond is forwarded as given. This method does no unit or time zone conversion.
     */
    fun writeTime(productId: String, timeInSecond: Long): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeTime(it, timeInSecond) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readTime(productId: String): Single<Long> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readTime(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * The vararg is spread again with * into the profile service. A call with no clocks therefore
     * passes an empty array, not null.
     */
    fun writeClocks(productId: String, vararg clocks: AlarmClockBean): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeClocks(it, *clocks) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readClocks(productId: String): Single<List<AlarmClockBean>> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readClocks(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun writeUserInfo(productId: String, bleUserInfo: BleUserInfo): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeUserInfo(it, bleUserInfo) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readUserInfo(productId: String): Single<BleUserInfo> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readUserInfo(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun writeSedentaryRemind(productId: String, sedentaryInfo: SedentaryInfo): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeSedentaryRemind(it, sedentaryInfo) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readSedentaryRemind(productId: String): Single<SedentaryInfo> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readSedentaryRemind(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * Because the defaulted startTime and endTime come before enable, which has no default,
     * callers must name enable to use the defaults. For example, writeSleepTime(id, enable = true)
     * sends 21, 9 and true.
     */
    fun writeSleepTime(
        productId: String,
        startTime: Int = 21,
        endTime: Int = 9,
        enable: Boolean
    ): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeSleepTime(it, startTime, endTime, enable) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readSleepTime(productId: String): Single<Triple<Int, Int, Boolean>> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readSleepTime(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * The four flags are passed by position, so swapping two arguments at a call site compiles and
     * sends the wrong setting. readMessagePush returns the flags as a BooleanArray whose layout is
     * set by the profile service.
     */
    fun writeMessagePush(productId: String, callEnable: Boolean, smsEnable: Boolean, qqEnable: Boolean, weChartEnable: Boolean): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeMessagePush(it, callEnable, smsEnable, qqEnable, weChartEnable) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readMessagePush(productId: String): Single<BooleanArray> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readMessagePush(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun writeShakeDuration(productId: String, time: Int): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeShakeDuration(it, time) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readShakeDuration(productId: String): Single<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readShakeDuration(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun writeDial(productId: String, index: Int): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeDial(it, index) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readDial(productId: String): Single<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readDial(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun writeAutoPauseOnSport(productId: String, enable: Boolean): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeAutoPauseOnSport(it, enable) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun getAutoPauseOnSport(productId: String): Single<Boolean> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.getAutoPauseOnSport(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun writeKmCard(productId: String, distance: Int, time: Int): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeKmCard(it, distance, time) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readKmCard(productId: String): Single<Pair<Int, Int>> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readKmCard(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * The whole list is sent in one call under a single profile lock. An empty list is forwarded
     * as is.
     */
    fun writeWeather(productId: String, weather: List<WeatherBean>): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeWeather(it, weather) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun writeSportBtnLongClickFunc(productId: String, func: Int): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeSportBtnLongClickFunc(it, func) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readSportBtnLongClickFunc(productId: String): Single<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readSportBtnLongClickFunc(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * enable comes first and the two trailing parameters have defaults. So writeLightOnLift(id,
     * true) sends startTime 0 and remainTime 24.
     */
    fun writeLightOnLift(productId: String, enable: Boolean, startTime: Int = 0, remainTime: Int = 24): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeLightOnLift(it, enable, startTime, remainTime) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readLightOnLift(productId: String): Single<Triple<Boolean, Int, Int>> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readLightOnLift(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun writeAllDayHeartRateEnable(productId: String, enable: Boolean): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeAllDayHeartRateEnable(it, enable) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readAllDayHeartRateEnable(productId: String): Single<Boolean> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readAllDayHeartRateEnable(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun writeLowPowerMode(productId: String, enable: Boolean): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeLowPowerMode(it, enable) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readLowPowerMode(productId: String): Single<Boolean> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readLowPowerMode(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * timeInMills is forwarded unchanged. No conversion between units happens here.
     */
    fun writeCallDelay(productId: String, timeInMills: Int): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { profileService.writeCallDelay(it, timeInMills) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    fun readCallDelay(productId: String): Single<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { profileService.readCallDelay(it) }
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireProfile() })
    }

    /**
     * Message sending goes through WriteMessageFunction, built with the type and the text. Like
     * writeCallStatus and notifyCallControl, it takes no lock.
     */
    fun writeMessage(productId: String, type: Int, utf8: String): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable(WriteMessageFunction(type, utf8))
    }

    /**
     * Goes to messageService rather than profileService, so it is not serialized with profile
     * calls by the profile lock.
     */
    fun writeCallStatus(productId: String, enable: Boolean): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { messageService.writeCallStatus(it, enable) }
    }

    fun notifyCallControl(productId: String): Single<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap { messageService.notifyCallControl(it) }
    }

    /**
     * Sums the records pulled by the four sport readers. The isSynchronized check runs when this
     * method is called, but the flag becomes true only when the returned Single is subscribed. Two
     * calls made before either is subscribed both pass the check. doFinally clears the flag on
     * success, on error and on dispose.
     */
    fun syncSportData(productId: String): Single<Int> {
        // Only one sync may run at a time
        if (isSynchronized) {
            logv("正在同步，忽略本次请求")
            // An ignored request yields 0, the same value as a sync that found no records, so
            // callers cannot tell the two apart from the result alone.
            return Single.just(0)
        }
        // concatWith subscribes each reader only after the previous one succeeds. The readers
        // therefore run in the order step, sleep, heart rate, GPS, each inside its own usingLock.
        // An error in one stops the chain, and the kinds after it are not read in that run. reduce
        // adds the counts: 12 step, 3 sleep, 40 heart rate and 0 GPS give 55.
        return readAllDayStep(productId).concatWith(readAllDaySleep(productId))
            .concatWith(readAllDayHeartRate(productId))
            .concatWith(readGpsSportData(productId))
            .reduce(0) { total, count -> total + count }
            .doOnSubscribe { isSynchronized = true }
            .doOnSuccess { logv("$productId synced $it") }
            .doFinally { isSynchronized = false }
    }

    /**
     * Reads the step data, then clears it on the device, saves it, and emits the number read. The
     * clear is subscribed only after the read succeeds, so a failed read leaves the data on the device.
     * ReadAllDayStepFunction passes the read count through once the clear and the save complete.
     */
    private fun readAllDayStep(productId: String): Single<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap(ReadAllDayStepFunction(productId))
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireSport() })
    }

    /**
     * Same shape as readAllDayStep; only the function object differs. Each reader function
     * receives the product id, not the mapped address, and the product id is what the internal
     * clear methods take.
     */
    private fun readAllDaySleep(productId: String): Single<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap(ReadAllDaySleepFunction(productId))
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireSport() })
    }

    /**
     * Reads under the sport lock like the other sport readers. No profile call can take the
     * profile lock here, since the two are separate acquires on the same DeviceLock.
     */
    private fun readAllDayHeartRate(productId: String): Single<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap(ReadAllDayHeartRateFunction(productId))
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireSport() })
    }

    private fun readGpsSportData(productId: String): Single<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMap(ReadGpsSportDataFunction(productId))
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireSport() })
    }

    /**
     * The clears take no lock of their own: they are called from inside a reader that already
     * holds the sport lock for the same address, which a second strict acquire would refuse.
     */
    internal fun clearAllDayStep(productId: String): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { sportDataService.clearAllDayStepData(it) }
    }

    internal fun clearAllDaySleep(productId: String): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { sportDataService.clearAllDaySleep(it) }
    }

    internal fun clearAllDayHeartRate(productId: String): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { sportDataService.clearAllDayHeartRate(it) }
    }

    internal fun clearGpsSportData(productId: String): Completable {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapCompletable { sportDataService.clearGpsSportData(it) }
    }

    /**
     * flatMapPublisher turns the single address into the Int Flowable produced by
     * OtaFirmwareFlowableFunction. usingLock wraps the whole Flowable under the firmware lock, not
     * just one value.
     */
    fun otaFirmware(productId: String, file: File): Flowable<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapPublisher(OtaFirmwareFlowableFunction(file))
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireFirmware() })
    }

    /**
     * Uses the separate AGPS acquire rather than the firmware one. Whether the two updates can
     * overlap on one device is decided by DeviceLock.
     */
    fun otaAGPS(productId: String, file: File): Flowable<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapPublisher(OtaAgpsFlowableFunction(file))
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireAGPS() })
    }

    /**
     * The realtime lock wraps the whole heart rate stream, so it covers every value the subscriber
     * receives, not a single read.
     */
    fun observeHeartRate(productId: String): Flowable<Int> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapPublisher(ObserveHeartRateFunction(productId))
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireRealtime() })
    }

    /**
     * ObserveSensor6AxisFunction is passed as an object rather than constructed, and it receives
     * only the address. The heart rate function, by contrast, is also given the product id.
     */
    fun observeSensor6Axis(productId: String): Flowable<Sensor6AxisBean> {
        return Single.fromCallable { macTransformer.apply(productId) }
            .flatMapPublisher(ObserveSensor6AxisFunction)
            .usingLock(Callable { DeviceLock.getLock(macTransformer.apply(productId)).acquireRealtime() })
    }

    /**
     * The interface is generic in its input but always returns a String address, and this object
     * uses it with String product ids. Every device call and every lock lookup goes through apply.
     * An implementation must therefore be deterministic, or calls and locks would target different
     * addresses.
     */
    interface MacTransformer<T> {
        fun apply(productId: T): String
    }
}
