/*
 * Converts nullable StepSegmentBean lists to and from JSON with Gson. The TypeToken carries the
 * element type, and a null list is written as the JSON null literal.
 */
package com.elmetra.devices.bean

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class StepSegmentConverter {
    private val gson: Gson = GsonBuilder().create()

    fun toJson(stepSegmentBean: List<StepSegmentBean>?): String {
        return gson.toJson(stepSegmentBean)
    }

    fun fromJson(json: String): List<StepSegmentBean>? {
        val type = object : TypeToken<List<StepSegmentBean>>() {}.type
        return gson.fromJson(json, type)
    }
}
