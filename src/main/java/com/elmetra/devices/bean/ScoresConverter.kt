/*
 * Room type converter that stores an IntArray of scores as a Gson JSON array and parses it back
 * into an IntArray.
 */
package com.elmetra.devices.bean

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class ScoresConverter {

    private val gson: Gson = GsonBuilder().create()

    @TypeConverter
    fun toJson(t: IntArray): String {
        return gson.toJson(t)
    }

    @TypeConverter
    fun fromJson(json: String): IntArray {
        return gson.fromJson(json, IntArray::class.java)
    }
}
