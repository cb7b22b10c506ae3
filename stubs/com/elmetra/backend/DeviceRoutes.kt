package com.elmetra.backend

import com.google.gson.JsonElement

/** Keeps one uploaded record of the user (a re-upload of the same uuid replaces it); answers its route id. */
private fun BackendServer.deviceUpload(c: BackendServer.Call, name: String, body: com.google.gson.JsonObject): JsonElement {
    val old = store.filter(name, "uuid", body.get("uuid")).firstOrNull { BackendStore.same(it.get("user_id"), c.userId) }
    synchronized(store) { old?.let { store.list(name).remove(it) } }
    val routeId = old?.get("route_id")?.asString ?: "$name-${store.nextId(name, "seq")}"
    val seq = old?.get("seq")?.asLong ?: store.nextId(name, "seq")
    store.add(name, body.deepCopy().apply {
        addProperty("user_id", c.userId)
        addProperty("route_id", routeId)
        addProperty("seq", seq)
    })
    return uploadAnswer(routeId)
}

/** What an upload route answers: the record's route id, not marked as fraud. */
private fun uploadAnswer(routeId: String): JsonElement = com.google.gson.JsonObject().apply {
    addProperty("route_id", routeId)
    addProperty("is_fraud", false)
}

/**
 * Keeps a sport (a watch's GPS or swim sport, a course's fitness record) the app uploaded as a zip PUT to the OSS
 * bucket and named by its oss_key, in [name]
 * ({user_id, oss_key, route_id}); a key naming no uploaded object is refused. Answers its route id.
 */
private fun BackendServer.sportZipUpload(c: BackendServer.Call, name: String): JsonElement {
    val key = c.body.get("oss_key")?.asString ?: throw BackendServer.Fail(400, "oss_key为空")
    if (store.find("oss_objects", "object_name", key.substringAfter("://").substringAfter('/')) == null) throw BackendServer.Fail(400, "文件不存在")
    val routeId = "$name-${store.nextId(name, "seq")}"
    store.add(name, com.google.gson.JsonObject().apply {
        addProperty("user_id", c.userId)
        addProperty("oss_key", key)
        addProperty("route_id", routeId)
    })
    return uploadAnswer(routeId)
}

/** Routes of the backend stand-in that the devices (com.elmetra.devices) jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.deviceRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
    // devices: bindings live in "device_bindings" ({user_id, product_id, product_type}); a band's
    // uploaded days in "device_steps", "device_sleeps" and "device_heart_rates" (the posted body plus user_id
    // and route_id). A product another user has bound is refused.
    "POST equipment/bind" to { c ->
        val id = c.body.get("product_id")?.asString ?: throw BackendServer.Fail(400, "设备ID为空")
        val held = store.filter("device_bindings", "product_id", id)
        if (held.any { it.get("user_id").asString != c.userId }) throw BackendServer.Fail(400, "该设备已被其他用户绑定")
        val binding = held.firstOrNull() ?: store.add("device_bindings", com.google.gson.JsonObject().apply {
            addProperty("user_id", c.userId)
            addProperty("product_id", id)
        })
        binding.add("product_type", c.body.get("product_type"))
        com.google.gson.JsonObject().apply { add("data", pick(binding, "product_id", "product_type")) }
            .also { if (BackendStore.same(c.body.get("product_type"), 190)) it.getAsJsonObject("data").addProperty("member_id", scaleMainMember(c).get("id").asLong) }
    },
    "POST equipment/un_bind" to { c ->
        val mine = store.filter("device_bindings", "user_id", c.userId)
            .filter { BackendStore.same(it.get("product_id"), c.body.get("product_id")) }
        synchronized(store) { mine.forEach { store.list("device_bindings").remove(it) } }
        com.google.gson.JsonObject()
    },
    "POST equipment/bind/list" to { c ->
        listResponse(store.filter("device_bindings", "user_id", c.userId).map { pick(it, "product_id", "product_type") })
    },
    // device settings (J-DEV-08): the latest (last added) firmware per product type in "firmwares" ({type_id,
    // version, md5, file_url, file_size, version_note, mini_version}), the AGPS ephemeris file in "gps_ephemeris" ({type,
    // url, md5, file_size}) and the weather per city code in "weathers" ({city_code, weather_list}); none known answers 400.
    "GET common/get_product_type" to { c ->
        val firmware = store.filter("firmwares", "type_id", c.query["type_id"]).lastOrNull() ?: throw BackendServer.Fail(400, "没有该设备的固件")
        pick(firmware, "version", "md5", "file_url", "file_size", "version_note", "mini_version")
    },
    "GET equipment/get_gps_ephemeris" to { c ->
        val ephemeris = store.find("gps_ephemeris", "type", c.query["type"] ?: "0") ?: throw BackendServer.Fail(400, "没有星历文件")
        pick(ephemeris, "url", "md5", "file_size")
    },
    "GET common/get_weather" to { c ->
        val weather = store.find("weathers", "city_code", c.query["city_code"]) ?: throw BackendServer.Fail(400, "没有该城市的天气")
        pick(weather, "weather_list")
    },
    // the band's latest uploaded day of steps, night of sleep and day of heart rates, in the shape of BandDetailBean
    "GET equipment/band_detail" to { c ->
        val product = c.query["product_id"] ?: ""
        val samples = heartSamples(c, product)
        com.google.gson.JsonObject().apply {
            stepDays(c, product).lastOrNull()?.let { add("step", it) }
            uploads(c, "device_sleeps", product).maxByOrNull { it.get("end_time").asLong }?.let { add("sleep", pick(it, "start_time", "end_time", "sleep_data")) }
            samples.lastOrNull()?.let { last -> add("heart_rate", com.google.gson.JsonObject().apply {
                val day = midnight(last.get("time").asLong)
                addProperty("day", day)
                add("heart_rate", com.google.gson.JsonArray().apply { samples.filter { it.get("time").asLong >= day }.forEach { add(it) } })
            }) }
        }
    },
    "POST equipment/upload_steps" to { c -> deviceUpload(c, "device_steps", c.body) },
    // a watch's GPS and swim sports and a course's fitness record: see sportZipUpload
    "POST equipment/upload_gps_oss" to { c -> sportZipUpload(c, "device_gps_sports") },
    "POST equipment/upload_swim_oss" to { c -> sportZipUpload(c, "device_swims") },
    "POST equipment/upload_fitness_oss" to { c -> sportZipUpload(c, "device_fitness") },
    "POST equipment/upload_heart_rate" to { c -> deviceUpload(c, "device_heart_rates", c.body) },
    "POST equipment/upload_sleep" to { c ->
        c.body.getAsJsonArray("data")?.forEach { deviceUpload(c, "device_sleeps", it.asJsonObject) }
        com.google.gson.JsonObject()
    },
    // scale: members in "scale_members" ({id, user_id, is_main, user_name, avatar_url, gender, birthday,
    // height}), weighings in "scale_records" ({id, user_id, member_id (0 = unclaimed), weight, impedance,
    // heart_rate, scale_time, data}); a bound scale (product_type 190) answers the user's main member.
    "GET scales/member/list" to { c -> scaleMainMember(c); listResponse(store.filter("scale_members", "user_id", c.userId)) },
    "POST scales/member/create" to { c ->
        store.add("scale_members", c.body.deepCopy().apply {
            addProperty("id", store.nextId("scale_members"))
            addProperty("user_id", c.userId)
            addProperty("is_main", false)
        })
        com.google.gson.JsonObject()
    },
    "POST scales/member/update" to { c ->
        val member = scaleMember(c, c.body.get("id"))
        c.body.entrySet().filter { it.key !in setOf("id", "user_id", "is_main") }.forEach { member.add(it.key, it.value) }
        com.google.gson.JsonObject()
    },
    "POST scales/member/delete" to { c ->
        val member = scaleMember(c, c.body.get("id"))
        if (member.get("is_main")?.asBoolean == true) throw BackendServer.Fail(400, "主成员不能删除")
        synchronized(store) { store.list("scale_members").remove(member) }
        com.google.gson.JsonObject()
    },
    "GET scales/member/record" to { c ->
        val member = scaleMember(c, c.query["member_id"])
        val records = scaleRecords(c, c.query["member_id"])
        member.deepCopy().apply {
            addProperty("weight_count", records.size)
            records.firstOrNull()?.let { add("record", it) }
            if (records.size > 1) addProperty("weight_change", records[0].get("weight").asFloat - records[1].get("weight").asFloat)
        }
    },
    "GET scales/record/list" to { c ->
        scaleMember(c, c.query["member_id"])
        val (items, more) = page(scaleRecords(c, c.query["member_id"]), c.query["cursor"])
        listResponse(items, more)
    },
    "GET scales/trend_record" to { c -> scaleMember(c, c.query["member_id"]); listResponse(scaleRecords(c, c.query["member_id"])) },
    "GET scales/un_claim_record/list" to { c ->
        val (items, more) = page(scaleRecords(c, 0), c.query["cursor"])
        listResponse(items, more)
    },
    "POST scales/record/delete" to { c ->
        val record = scaleRecord(c, c.body.get("id"))
        synchronized(store) { store.list("scale_records").remove(record) }
        com.google.gson.JsonObject()
    },
    "POST scales/record/claim" to { c ->
        val record = scaleRecord(c, c.body.get("record_id"))
        if (!BackendStore.same(record.get("member_id"), 0)) throw BackendServer.Fail(400, "该数据已被认领")
        record.add("member_id", scaleMember(c, c.body.get("member_id")).get("id"))
        c.body.get("data")?.let { record.add("data", it) }
        com.google.gson.JsonObject()
    },
    // band census: the user's uploads of every band, as the sync sent them (see stepDays, heartSamples);
    // days are the local midnight in seconds.
    "GET equipment/steps/day" to { c ->
        val days = stepDays(c)
        com.google.gson.JsonObject().apply {
            days.firstOrNull { BackendStore.same(it.get("cur_date"), c.query["day"]) }?.let { add("detail", it) }
            addProperty("first_upload_time", days.firstOrNull()?.get("cur_date")?.asLong ?: 0)
            addProperty("upload_time", days.lastOrNull()?.get("cur_date")?.asLong ?: 0)
            add("log_list", com.google.gson.JsonArray())
        }
    },
    "GET equipment/steps/range" to { c ->
        val all = stepDays(c)
        val days = all.filter { it.get("cur_date").asLong in c.query["start_day"]!!.toLong()..c.query["end_day"]!!.toLong() }
        com.google.gson.JsonObject().apply {
            add("data_list", com.google.gson.JsonArray().apply { days.forEach { add(it) } })
            addProperty("first_upload_time", all.firstOrNull()?.get("cur_date")?.asLong ?: 0)
            add("statistics", com.google.gson.JsonObject().apply {
                addProperty("avg_steps", if (days.isEmpty()) 0 else days.sumOf { it.get("steps").asInt } / days.size)
                addProperty("max_steps", days.maxOfOrNull { it.get("steps").asInt } ?: 0)
                addProperty("total_calories", days.sumOf { it.get("calories").asDouble })
                addProperty("total_distance", days.sumOf { it.get("distance").asInt })
                addProperty("total_steps", days.sumOf { it.get("steps").asInt })
                addProperty("total_time", days.sumOf { it.get("total_time").asInt })
            })
        }
    },
    // The shape of DailyHeartCensus: the day's samples and their average, highest and lowest.
    "GET equipment/heart_rate/day" to { c ->
        val all = heartSamples(c)
        val samples = all.filter { it.get("time").asLong - c.query["day"]!!.toLong() in 0 until 86400 }
        val rates = samples.map { it.get("heart_rate").asInt }
        com.google.gson.JsonObject().apply {
            if (rates.isNotEmpty()) {
                add("heart_rate", com.google.gson.JsonArray().apply { samples.forEach { add(it) } })
                addProperty("avg_heart_rate", rates.sum() / rates.size)
                addProperty("max_heart_rate", rates.max())
                addProperty("min_heart_rate", rates.min())
            }
            addProperty("first_upload_time", all.firstOrNull()?.let { midnight(it.get("time").asLong) } ?: 0)
        }
    },
    // The shape of DailySleepCensus: a day's night is the one that ends the next day (the dashboard opens the night
    // it shows on the day before); sleep_data holds a state a minute, 0 awake, 1 light, 2 deep.
    "GET equipment/sleep_data/day" to { c ->
        val nights = uploads(c, "device_sleeps").sortedBy { it.get("end_time").asLong }
        val night = nights.lastOrNull { it.get("end_time").asLong - c.query["day"]!!.toLong() in 86400 until 2 * 86400 }
        (night?.let { pick(it, "start_time", "end_time", "sleep_data") } ?: com.google.gson.JsonObject()).apply {
            val minutes = night?.getAsJsonArray("sleep_data")?.groupingBy { it.asJsonObject.get("state").asInt }?.eachCount().orEmpty()
            val (wake, light, deep) = (0..2).map { (minutes[it] ?: 0) * 60 }
            if (light + deep > 0) {
                addProperty("deep_time", deep)
                addProperty("deep_time_rate", deep * 100 / (light + deep))
                addProperty("shallow_time", light)
                addProperty("shallow_time_rate", 100 - deep * 100 / (light + deep))
                addProperty("activity_time", wake)
                addProperty("total_time", wake + light + deep)
            }
            addProperty("first_upload_time", nights.firstOrNull()?.let { midnight(it.get("end_time").asLong) - 86400 } ?: 0)
        }
    },
)

/** The midnight, in seconds, of the day [second] falls in: the app's days are in GMT+8 (corelab secondToCalender). */
private fun midnight(second: Long): Long = second - Math.floorMod(second + 8 * 3600, 86400L)

/** The user's uploads kept in [name], of [productId] when one is given. */
private fun BackendServer.uploads(c: BackendServer.Call, name: String, productId: String? = null) =
    store.filter(name, "user_id", c.userId).filter { productId == null || BackendStore.same(it.get("product_id"), productId) }

/** The user's heart-rate samples from "device_heart_rates" ({time, heart_rate}, of [productId] when given), by time. */
private fun BackendServer.heartSamples(c: BackendServer.Call, productId: String? = null) =
    uploads(c, "device_heart_rates", productId).flatMap { it.getAsJsonArray("data").map { s -> s.asJsonObject } }.sortedBy { it.get("time").asLong }

/**
 * The user's band days from "device_steps" (of [productId] when given), oldest first, in the shape of
 * DailyStepCountCensus (and BandStep, record's DailyStepBean): each day's last upload, its segments' steps in 144
 * ten-minute slots, and 600 s of active time for each slot with steps.
 */
internal fun BackendServer.stepDays(c: BackendServer.Call, productId: String? = null): List<com.google.gson.JsonObject> =
    uploads(c, "device_steps", productId).associateBy { midnight(it.get("day").asLong) }.toSortedMap().map { (day, upload) ->
        val slots = IntArray(144)
        upload.getAsJsonArray("data")?.forEach { val s = it.asJsonObject; slots[((s.get("time").asLong - day) / 600).toInt().coerceIn(0, 143)] += s.get("total_steps").asInt }
        com.google.gson.JsonObject().apply {
            addProperty("cur_date", day)
            addProperty("steps", upload.get("total_steps").asInt)
            addProperty("distance", upload.get("total_distance").asInt)
            addProperty("calories", upload.get("total_calories").asFloat)
            add("steps_list", com.google.gson.JsonArray().apply { slots.forEach { add(it) } })
            addProperty("total_time", slots.count { it > 0 } * 600)
            addProperty("data_source", 1)
        }
    }

/** The user's main scale member (id = the user's member_id), made from the user's profile when there is none. */
private fun BackendServer.scaleMainMember(c: BackendServer.Call): com.google.gson.JsonObject =
    store.filter("scale_members", "user_id", c.userId).firstOrNull { it.get("is_main")?.asBoolean == true }
        ?: store.add("scale_members", pick(me(c), "user_name", "avatar_url", "gender", "birthday", "height").apply {
            add("id", me(c).get("member_id"))
            addProperty("user_id", c.userId)
            addProperty("is_main", true)
        })

private fun BackendServer.scaleMember(c: BackendServer.Call, id: Any?): com.google.gson.JsonObject =
    store.filter("scale_members", "user_id", c.userId).firstOrNull { BackendStore.same(it.get("id"), id) }
        ?: throw BackendServer.Fail(400, "成员不存在")

private fun BackendServer.scaleRecord(c: BackendServer.Call, id: Any?): com.google.gson.JsonObject =
    store.filter("scale_records", "user_id", c.userId).firstOrNull { BackendStore.same(it.get("id"), id) }
        ?: throw BackendServer.Fail(400, "记录不存在")

/** The member's weighings (member 0: the unclaimed ones), newest first. */
private fun BackendServer.scaleRecords(c: BackendServer.Call, memberId: Any?): List<com.google.gson.JsonObject> =
    store.filter("scale_records", "user_id", c.userId).filter { BackendStore.same(it.get("member_id"), memberId) }
        .sortedByDescending { it.get("scale_time").asLong }

