package com.elmetra.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * The in-memory data of the stand-in for the club's HTTP API (see BackendServer): one JSON object
 * whose members are named collections (JSON arrays, e.g. "users", "teams", "courses") or single
 * objects (e.g. "home", "android_version"). It is seeded from a JSON file and lives only as long as
 * the process; nothing is written back to disk. All access goes through this object's lock, which
 * the server also holds while it answers a request.
 */
class BackendStore(seed: JsonObject = JsonObject()) {

    private val root: JsonObject = seed.deepCopy()

    /** The named collection, created empty when the seed has none. Change it inside synchronized(store). */
    fun list(name: String): JsonArray = synchronized(this) {
        root.getAsJsonArray(name) ?: JsonArray().also { root.add(name, it) }
    }

    /** The named single object, created empty when the seed has none. */
    fun obj(name: String): JsonObject = synchronized(this) {
        root.getAsJsonObject(name) ?: JsonObject().also { root.add(name, it) }
    }

    /** Appends [item] to the named collection and returns it. */
    fun add(name: String, item: JsonObject): JsonObject = synchronized(this) {
        list(name).add(item)
        item
    }

    /** Appends an item given as JSON text, e.g. add("articles", """{"id":3,...}"""). */
    fun add(name: String, json: String): JsonObject = add(name, JsonParser.parseString(json).asJsonObject)

    /** The first item of the collection whose [key] has [value] (compared as text: 1001 matches "1001"). */
    fun find(name: String, key: String, value: Any?): JsonObject? = synchronized(this) {
        filter(name, key, value).firstOrNull()
    }

    fun filter(name: String, key: String, value: Any?): List<JsonObject> = synchronized(this) {
        items(name).filter { same(it.get(key), value) }
    }

    fun items(name: String): List<JsonObject> = synchronized(this) { list(name).map { it.asJsonObject } }

    /** One more than the largest numeric [key] in the collection (1 for an empty one). */
    fun nextId(name: String, key: String = "id"): Long = synchronized(this) {
        (items(name).mapNotNull { it.get(key)?.asString?.toLongOrNull() }.maxOrNull() ?: 0L) + 1
    }

    /** A copy of everything, for a test that wants to look at what the app posted. */
    fun snapshot(): JsonObject = synchronized(this) { root.deepCopy() }

    companion object {
        fun load(file: File): BackendStore =
            BackendStore(JsonParser.parseString(file.readText(Charsets.UTF_8)).asJsonObject)

        internal fun same(element: JsonElement?, value: Any?): Boolean {
            if (element == null || element.isJsonNull) return value == null
            if (value == null || !element.isJsonPrimitive) return false
            val text = if (value is JsonElement) value.asString else value.toString()
            if (element.asString == text) return true
            val a = element.asString.toBigDecimalOrNull()
            val b = text.toBigDecimalOrNull()
            return a != null && b != null && a.compareTo(b) == 0
        }
    }
}
