/*
 * Reads a device's feature support and then streams six-axis sensor data, with
 * Sensor6AxisSelectFunction choosing the stream from that table.
 */
package com.elmetra.devices.ble

import com.elmetra.devices.bean.Sensor6AxisBean

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal object ObserveSensor6AxisFunction : Function<String, Flowable<Sensor6AxisBean>> {
    override fun apply(mac: String): Flowable<Sensor6AxisBean> {
        return ElmetraBleManager.profileService
            .readFeaturesSupport(mac)
            .flatMapPublisher(Sensor6AxisSelectFunction(mac))
    }
}
