/*
 * Refreshes the stored device profile over BLE. It reads version, power, smart-message settings,
 * dial layout, long-click function and AGPS status, and writes the time along the way. Each step
 * starts only after the previous one completes, so any failure stops the rest and skips the save.
 */
package com.elmetra.devices.profile

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.devices.device.DeviceManager

import io.reactivex.Completable

class S1ProfileViewModel(productId: String) : ProfileViewModel(productId) {
    override fun syncProfile(): Completable {
        val profile = this.profile
        // 拉取完成时调用(保存)
        return readVersion().ignoreElement()
            .andThen(readPower().ignoreElement())
            .andThen(readSmartMsg())
            .andThen(
                ble.readDial(productId)
                    .doOnSuccess {
                        profile.dialLayout = it
                    }
                    .ignoreElement()
            )
            .andThen(getSportBtnLongClickFunc().ignoreElement())
            .andThen(writeTime())
            .andThen(ble.readAGPSStatus(productId)
                .doOnSuccess {
                    updateField {
                        agpsUpdate = it.first
                        // Stores the second value of the status pair as an Int, which the fragment
                        // then tests against 72.
                        updateTime = it.second.toInt()
                    }
                }
                .ignoreElement()
            )
            .andThen(Completable.defer {
                // Deferred so that the save runs only after every earlier step has filled in the
                // profile, not when the chain is built.
                DeviceManager.saveProfile(profile)
            })
            .compose(CompletableSchedulersTransformer())
    }
}
