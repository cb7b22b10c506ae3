/*
 * Wraps a list of hourly weather entries under weather_list.
 */
package com.elmetra.devices.ble

class WeatherResponse(val weather_list: List<WeatherBean>)
