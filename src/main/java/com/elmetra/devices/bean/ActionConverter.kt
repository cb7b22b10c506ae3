/*
 * Turns lists of ActionBean into JSON and back with Gson, building a TypeToken so the element type
 * survives erasure when parsing.
 */
package com.elmetra.devices.bean

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class ActionConverter {

    private val gson = GsonBuilder().create()

    fun toJson(t: List<ActionBean>): String = gson.toJson(t)


    fun fromJson(json: String): List<ActionBean> = gson.fromJson(json, object : TypeToken<List<ActionBean>>() {}.type)

}
