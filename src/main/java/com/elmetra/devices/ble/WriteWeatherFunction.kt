/*
 * Maps each received string to the Completable from profileService.writeWeather for that string
 * and the List<WeatherBean> captured at construction; an empty list is forwarded as is.
 */
package com.elmetra.devices.ble

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * weather is an untyped List<*>, so no element type is checked here before it is forwarded.
 */
internal class WriteWeatherFunction(private val weather: List<WeatherBean>) : Function<String, CompletableSource> {
    override fun apply(it: String): Completable {
        return ElmetraBleManager.profileService.writeWeather(it, weather)
    }
}
