/*
 * Mutable hourly weather entry; all fields default to zero or null.
 */
package com.elmetra.devices.ble

class WeatherBean(var hour: Int = 0, var condition: Int = 0, var temperature: Int = 0, var aqi: Int = 0, var quality: String? = null)
