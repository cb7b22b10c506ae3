/*
 * Connects to a band over BLE and then binds it as the account's only device of its type.
 * `searching` opens the connection by product id and clears the BLE cache for that id if the
 * connection fails. `binding` runs only if the first bound device of the same type differs from
 * this one. When it runs, it unbinds every bound device of that type, binds this one on the server
 * and over BLE, and writes a fixed set of default settings. Every path then syncs user info from
 * the server, and all results run through `CompletableSchedulersTransformer`.
 */
package com.elmetra.devices.band.bind

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.ble.SedentaryInfo
import com.elmetra.devices.device.DeviceManager
import io.reactivex.Completable
import io.reactivex.Flowable

class BandBindViewModel(mac: String) : DisposableViewModel() {

    /**
     * Built once from the MAC passed in; its `productId` and `type` drive every `DeviceManager`
     * and BLE call below.
     */
    private var device = DeviceBean.get(185, null, mac)

    val productId: String
        get() = device.productId

    fun searching(): Completable = ElmetraBleManager.connect(productId)
        .doOnError { ElmetraBleManager.cleanCache(device.productId) }
        .compose(CompletableSchedulersTransformer())

    /**
     * If no device is bound, the `ERROR` default still passes the filter, so binding proceeds. If
     * the first bound device equals this one, the filter empties the stream, the inner chain is
     * skipped and only the user-info sync runs.
     */
    fun binding(): Completable = DeviceManager.getFirstBoundDevice(device.type)
        .defaultIfEmpty(DeviceBean.ERROR)
        .filter { it != device }
        .flatMapCompletable { deviceToUnbind ->
            DeviceManager.getBoundDevices(device.type)
                .flatMapPublisher { Flowable.fromIterable(it) }
                .concatMapCompletable {
                    // Devices are unbound one at a time in list order. `onErrorComplete` below
                    // swallows any unbind failure, so binding the new device still goes ahead; a
                    // failure in any later step stops the rest of the chain.
                    DeviceManager.unbindDevice(it)
                        .andThen(ElmetraBleManager.unbind(it.productId))
                }
                .onErrorComplete()
                .andThen(DeviceManager.bindDevice(device))
                .andThen(ElmetraBleManager.bind(device.productId))
                .andThen(
                    ElmetraBleManager.writeMessagePush(
                        device.productId,
                        false,
                        false,
                        false,
                        false
                    )
                )
                .andThen(
                    ElmetraBleManager.writeSedentaryRemind(
                        device.productId, SedentaryInfo(false, 0, 0, 0, false, 0)
                    )
                )
                .andThen(ElmetraBleManager.writeClocks(device.productId))
                .andThen(ElmetraBleManager.writeSleepTime(device.productId, enable = false))
                .andThen(
                    ElmetraBleManager.writeAllDayHeartRateEnable(
                        device.productId,
                        false
                    )
                )
                .andThen(ElmetraBleManager.writeLightOnLift(device.productId, true))
        }
        .andThen(UserProvider.syncServerUserInfo())
        .compose(CompletableSchedulersTransformer())

    /**
     * Deferred in `fromAction`, so the cache is cleared only on subscription.
     */
    fun clearCache(): Completable = Completable.fromAction { ElmetraBleManager.cleanCache(productId) }
        .compose(CompletableSchedulersTransformer())
}
