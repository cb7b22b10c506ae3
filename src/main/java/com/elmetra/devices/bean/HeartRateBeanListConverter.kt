/*
 * Room type converter that stores a list of HeartRateBean as one Gson JSON string and rebuilds the
 * list when reading.
 */
package com.elmetra.devices.bean

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class HeartRateBeanListConverter {
    private val gson: Gson = GsonBuilder().create()

    @TypeConverter
    fun toJson(t: List<HeartRateBean>): String {
        return gson.toJson(t)
    }

    @TypeConverter
    fun fromJson(json: String): List<HeartRateBean> {
        // A null parse result becomes an empty ArrayList.
        return gson.fromJson<List<HeartRateBean>>(json, object : TypeToken<List<HeartRateBean>>() {

        }.type) ?: ArrayList()
    }
}
