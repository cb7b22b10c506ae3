/*
 * Maps a mac string to the Int stream from otaAGPS for the given file, requesting the MTU first;
 * flatMapPublisher starts the upload only after requestMtu succeeds, and an MTU error ends the
 * stream.
 */
package com.elmetra.devices.ble

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.io.File

internal class OtaAgpsFlowableFunction(private val file: File) : Function<String, Flowable<Int>> {
    override fun apply(mac: String): Flowable<Int> {
        return ElmetraBleManager.profileService.requestMtu(mac)
            .flatMapPublisher { mtu ->
                ElmetraBleManager.otaService.otaAGPS(mac, file, mtu)
            }
    }
}
