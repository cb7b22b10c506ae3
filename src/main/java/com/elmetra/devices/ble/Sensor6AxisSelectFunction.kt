/*
 * Picks the six-axis sensor stream for a MAC from a device's feature-support table.
 */
package com.elmetra.devices.ble

import android.util.SparseIntArray

import com.elmetra.devices.bean.Sensor6AxisBean

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class Sensor6AxisSelectFunction(private val mac: String) : Function<SparseIntArray, Flowable<Sensor6AxisBean>> {
    override fun apply(it: SparseIntArray): Flowable<Sensor6AxisBean> {
        val feature1 = it.get(1)
        // Both feature entries must be positive to use the parameterised stream
        if (feature1 <= 0 || it.get(2) <= 0) {
            // A missing key reads as 0, so a table with key 1 at 4 but no key 2 lands here.
            return ElmetraBleManager.realtimeSensor6Axis
                .observeSensor6Axis1(mac)
        }
        // Example: with key 1 at 4 and key 2 at 1, observeSensor6Axis2 receives 4 as its
        // parameter.
        return ElmetraBleManager.realtimeSensor6Axis
            .observeSensor6Axis2(mac, feature1)
    }
}
