/*
 * Converts lists of GpsSegmentBean to and from JSON with a default Gson, and fromJson uses a
 * TypeToken to keep the element type.
 */
package com.elmetra.devices.bean

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class GpsSegmentBeanListConverter {
    private val gson = GsonBuilder().create()

    fun toJson(t: List<GpsSegmentBean>): String = gson.toJson(t)

    fun fromJson(json: String): List<GpsSegmentBean> = gson.fromJson(json, object : TypeToken<List<GpsSegmentBean>>() {}.type)
}
