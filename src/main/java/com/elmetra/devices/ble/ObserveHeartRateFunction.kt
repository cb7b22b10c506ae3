/*
 * Reads a device's feature support, maps it with HeartRateSupportMapper, then switches to the
 * realtime heart rate stream for that MAC.
 */
package com.elmetra.devices.ble

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class ObserveHeartRateFunction(private val productId: String) : Function<String, Flowable<Int>> {
    override fun apply(mac: String): Flowable<Int> {
        return ElmetraBleManager.profileService
            .readFeaturesSupport(mac)
            .map(HeartRateSupportMapper)
            .flatMapPublisher {
                ElmetraBleManager.realtimeHeart
                    .observeHeartRate1(mac, !productId.startsWith("185"))
            }
    }
}
