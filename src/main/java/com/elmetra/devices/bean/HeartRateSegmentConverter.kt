/*
 * Room type converter that turns a list of HeartRateSegment into a Gson JSON string and back.
 */
package com.elmetra.devices.bean

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class HeartRateSegmentConverter {
    private val gson: Gson = GsonBuilder().create()

    @TypeConverter
    fun toJson(segments: List<HeartRateSegment>): String {
        return gson.toJson(segments)
    }

    @TypeConverter
    fun fromJson(json: String): List<HeartRateSegment> {
        // The anonymous TypeToken subclass keeps the List element type, which generic erasure
        // would otherwise drop.
        return gson.fromJson(json, object : TypeToken<List<HeartRateSegment>>(){}.type)
    }

}
