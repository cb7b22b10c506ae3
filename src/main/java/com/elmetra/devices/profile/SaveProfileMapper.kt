/*
 * Stateless singleton RxJava Function that turns a DeviceProfileBean into the Completable returned
 * by DeviceManager.saveProfile.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.device.DeviceManager
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * 通过 DeviceManager 保存 DeviceProfileBean 的 mapper 单例
 */
internal object SaveProfileMapper : Function<DeviceProfileBean, CompletableSource> {

    /**
     * Declaring Completable instead of CompletableSource is a covariant return override, which
     * Kotlin allows because Completable implements CompletableSource.
     */
    override fun apply(it: DeviceProfileBean): Completable {
        return DeviceManager.saveProfile(it)
    }
}
