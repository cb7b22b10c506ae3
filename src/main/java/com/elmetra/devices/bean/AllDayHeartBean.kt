/*
 * One day of heart-rate segments, with the start time in epoch seconds and several accepted JSON
 * keys for the list. The date text is derived from time once, at construction. The companion holds
 * an EMPTY value and a TEST sample built with a fixed seed.
 */
package com.elmetra.devices.bean

import com.elmetra.corelab.gson.IgnoreGson
import com.elmetra.corelab.utils.getLocalDateFormater
import com.google.gson.annotations.SerializedName
import kotlin.random.Random

data class AllDayHeartBean(@IgnoreGson(deserialise = false)
                           val time: Long,
                           @SerializedName(value = "data", alternate = ["segments", "heart_rate"])
                           val segments: List<HeartRateSegment>) : DeviceDataBean() {

    @IgnoreGson
    var date: String = "yyyy-MM-dd".getLocalDateFormater().format(time * 1000)


    companion object {
        val EMPTY = AllDayHeartBean(-1L, mutableListOf())

        // A fixed seed makes TEST's values the same on every run.
        val r = Random(5)

        val TEST = AllDayHeartBean(
                1575840000L,

                mutableListOf<HeartRateSegment>().apply {
                    // 28800 seconds in 300-second steps gives 96 segments, each with a value from
                    // 70 to 109.
                    for (i in 1575840000 until 1575868800 step 300) {
                        add(HeartRateSegment(i.toLong(), r.nextInt(70, 110)))
                    }
                })
    }
}
