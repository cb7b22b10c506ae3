/*
 * Converts SleepSegment lists to and from JSON with Gson. The TypeToken subclass keeps the List
 * element type so Gson can rebuild SleepSegment objects.
 */
package com.elmetra.devices.bean

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class SleepSegmentConverter {
    private val gson: Gson = GsonBuilder().create()

    fun toJson(segments: List<SleepSegment>): String {
        return gson.toJson(segments)
    }

    fun fromJson(json: String): List<SleepSegment> {
        val type = object : TypeToken<List<SleepSegment>>() {}.type
        return gson.fromJson(json, type)
    }
}
