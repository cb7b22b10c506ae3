/*
 * Converts lap lists to and from JSON with a default Gson. fromJson uses a TypeToken so that Gson
 * builds SwimmingLapInfoBean elements rather than generic maps.
 */
package com.elmetra.devices.bean

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class SwimmingLapInfoBeanListCnverters {

    private val gson: Gson = GsonBuilder().create()

    fun toJson(t: List<SwimmingLapInfoBean>): String {
        return gson.toJson(t)
    }

    fun fromJson(json: String): List<SwimmingLapInfoBean> {

        val type = object : TypeToken<List<SwimmingLapInfoBean>>() {

        }.type
        return gson.fromJson(json, type)
    }
}
