/*
 * Syncs the band's profile as one sequential Rx chain. A firmware version check runs first and
 * gates everything after it. Then each device read or write runs only after the previous one
 * completes. Finally the base class's `profile` is saved, with the whole chain put on the BLE
 * schedulers.
 */
package com.elmetra.devices.band.profile

import com.elmetra.corelab.http.BleSchedulerTransformer
import com.elmetra.devices.ble.OTAUpdateBean
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.exception.BleOtaException
import com.elmetra.devices.profile.ProfileViewModel
import com.elmetra.devices.profile.compareVersion
import io.reactivex.Completable

class BandProfileViewModel(productId: String) : ProfileViewModel(productId) {
    override fun syncProfile(): Completable {
        return checkFirmwareVersion()
                .flatMapCompletable { it: Pair<OTAUpdateBean, String> ->
                    if (compareVersion(it.second, it.first.minVersion) < 0) {
                        // Fails the chain when the device firmware (`second`) is below
                        // `minVersion`. No later step runs, and the exception carries both the
                        // update bean and the current version.
                        Completable.error(BleOtaException("固件版本低于最低支持版本", it.first, it.second))
                    } else {
                        Completable.complete()
                    }
                }
                .andThen(writeUserInfo())
                .andThen(readPower().ignoreElement())
                .andThen(readSmartMsg())
                .andThen(writeTime())
                .andThen(readSedentaryRemind())
                .andThen(readSleepEnable())
                .andThen(rewriteUpToLight())
                .andThen(rewriteHeartRateEnable())
                .andThen(writeWeather())
                .toSingleDefault(1)
                .flatMapCompletable {
                    // `toSingleDefault(1)` plus `flatMapCompletable` defer this call until every
                    // step has completed. Passing it to `andThen` would call `saveProfile` while
                    // the chain is being built, with `profile` as it was before the reads. The
                    // value 1 is ignored.
                    DeviceManager.saveProfile(profile)
                }
                .compose(BleSchedulerTransformer<Unit>())
    }
}
