package com.elmetra.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Routes of the backend stand-in that the records (com.elmetra.record) jobs call, beside [BackendServer]'s own.
 * Sport records live in "sport_records" (one per record: the owner "user_id", "sports_type" 0 walk, 1 run,
 * 2 ride, 3 fitness, 4 swim, the list fields of record's RecordBean, and the whole record under "detail", which
 * the detail routes hand out as the JSON text "json_data"); days of steps are the band's uploads (DeviceRoutes'
 * stepDays); pictures PUT to the OSS bucket are in "oss_objects" (name and size).
 */
internal fun BackendServer.recordRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
    "GET equipment/sport_data/list" to ::recordList,
    "POST equipment/delete_sport_data" to { c ->
        val record = myRecord(c, c.body.get("route_id"))
        synchronized(store) { store.list("sport_records").remove(record) }
        JsonObject()
    },
    "GET equipment/get_gps_detail" to { c -> detailAnswer(myRecord(c, c.query["route_id"])) },
    "GET equipment/get_fitness_data" to { c -> detailAnswer(myRecord(c, c.query["route_id"])) },
    "POST equipment/update_gps_thumb_url" to { c ->
        val record = myRecord(c, c.body.get("route_id"))
        record.add("thumb_url", c.body.get("thumb_url"))
        record.getAsJsonObject("detail")?.getAsJsonObject("summary_info")?.add("thumb_url", c.body.get("thumb_url"))
        JsonObject()
    },
    "POST equipment/submit_mood" to { c -> setOnDetail(c, "mood") },
    "POST equipment/submit_feeling" to { c -> setOnDetail(c, "feeling") },
    // The shape of DailyStepBean, newest first; each Monday-to-Sunday week's summary is on its first day.
    "GET equipment/get_steps_detail" to { c ->
        val days = stepDays(c)
        days.groupBy { it.get("cur_date").asLong.let { d -> d - Math.floorMod((d + 8 * 3600) / 86400 + 3, 7L) * 86400 } }.forEach { (monday, week) ->
            week.first().add("week_data_statistics", JsonObject().apply {
                addProperty("start_date", monday)
                addProperty("end_date", monday + 6 * 86400)
                add("steps_list", com.google.gson.JsonArray().apply { (0 until 7).forEach { i -> add(week.firstOrNull { it.get("cur_date").asLong == monday + i * 86400 }?.get("steps")?.asInt ?: 0) } })
                addProperty("total_distance", week.sumOf { it.get("distance").asInt })
                addProperty("total_steps", week.sumOf { it.get("steps").asInt })
            })
        }
        val (items, more) = page(days.reversed(), c.query["page"])
        listResponse(items, more)
    },
    "POST user/switch_data_source" to { c ->
        val source = c.body.get("data_source")?.asInt ?: throw BackendServer.Fail(400, "请选择数据来源")
        me(c).addProperty("data_source", source)
        JsonObject()
    },
    // OSS: a signature names where to PUT the file (BackendServer's file host) and the address it is read from afterwards.
    "GET common/aliyun_signature" to { c ->
        val name = "${c.query["source_type"] ?: "0"}/${System.nanoTime()}.png"
        JsonObject().apply {
            addProperty("api_url", "https://oss.fitlab.example/$name")
            addProperty("bucket_name", "fitlab")
            addProperty("object_name", name)
            addProperty("upload_file_path", fileUrl(name))
        }
    }
)

/** The shape of RecordListResponse: a page of the user's records of one type, and statistics over all of them. */
private fun BackendServer.recordList(c: BackendServer.Call): JsonElement {
    val all = store.filter("sport_records", "user_id", c.userId)
        .filter { BackendStore.same(it.get("sports_type"), c.query["sports_type"] ?: "0") }
        .sortedByDescending { it.get("start_time").asString }
    val (items, more) = page(all.map { pick(it, *LIST_FIELDS) }, c.query["page"])
    val length = all.sumOf { it.get("total_length")?.asInt ?: 0 }
    val time = all.sumOf { it.get("total_time")?.asLong ?: 0L }
    return JsonObject().apply {
        addProperty("has_more", more)
        add("log_list", items)
        add("statistics", JsonObject().apply {
            addProperty("total_count", all.size)
            addProperty("total_score", length)
            addProperty("total_time", time)
            addProperty("total_calories", all.sumOf { it.get("total_calories")?.asDouble ?: 0.0 })
            if (length > 0) addProperty("avg_pace", time * 1000 / length)
            if (time > 0) addProperty("avg_speed", length.toFloat() / time)
        })
    }
}

private val LIST_FIELDS = arrayOf(
    "uuid", "route_id", "thumb_url", "total_length", "start_time", "total_time", "total_calories", "is_fraud",
    "is_in_room", "swim_type", "class_name", "has_gps_path"
)

private fun BackendServer.myRecord(c: BackendServer.Call, routeId: Any?): JsonObject =
    store.filter("sport_records", "route_id", routeId).firstOrNull { BackendStore.same(it.get("user_id"), c.userId) }
        ?: throw BackendServer.Fail(404, "记录不存在")

/** The detail routes answer {"data": {"json_data": "<the record as JSON text>"}}, which MovementModel parses. */
private fun detailAnswer(record: JsonObject) = JsonObject().apply {
    add("data", JsonObject().apply { addProperty("json_data", (record.getAsJsonObject("detail") ?: JsonObject()).toString()) })
}

private fun BackendServer.setOnDetail(c: BackendServer.Call, key: String): JsonElement {
    val value = c.body.get(key) ?: throw BackendServer.Fail(400, "缺少$key")
    val detail = myRecord(c, c.body.get("route_id")).getAsJsonObject("detail") ?: throw BackendServer.Fail(400, "记录无详情")
    detail.add(key, value)
    return JsonObject()
}
