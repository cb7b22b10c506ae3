/*
 * Room type converter that saves a list of PerKmInfoBean as Gson JSON and reads it back through a
 * TypeToken that carries the List element type.
 */
package com.elmetra.devices.bean

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class PerKmInfoBeanListConverter {

    private val gson: Gson = GsonBuilder().create()

    @TypeConverter
    fun toJson(t: List<PerKmInfoBean>): String {
        return gson.toJson(t)
    }

    @TypeConverter
    fun fromJson(json: String): List<PerKmInfoBean> {
        return gson.fromJson(
            json,
            object : TypeToken<List<PerKmInfoBean>>() {}.type
        )
    }
}
