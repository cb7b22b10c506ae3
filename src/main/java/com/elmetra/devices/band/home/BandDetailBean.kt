/*
 * Gson-mapped band detail holding optional heart rate, sleep and step data.
 */
package com.elmetra.devices.band.home

import com.google.gson.annotations.SerializedName

class BandDetailBean(
    @SerializedName("heart_rate") val heartRate: BandHeart?,
    val sleep: BandSleep?,
    val step: BandStep?
) {
}
