/*
 * Converts StepCountBean lists to and from JSON with Gson, using a TypeToken so the generic
 * element type survives deserialising.
 */
package com.elmetra.devices.bean

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class StepCountBeanListConverter {

    private val gson: Gson = GsonBuilder().create()

    fun toJson(t: List<StepCountBean>): String {
        return gson.toJson(t)
    }

    fun fromJson(json: String): List<StepCountBean> {
        val type = object : TypeToken<List<StepCountBean>>() {}.type
        return gson.fromJson(json, type)
    }
}
