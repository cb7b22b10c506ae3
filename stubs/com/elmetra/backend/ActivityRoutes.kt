package com.elmetra.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Routes of the backend stand-in that the club activities and articles (com.elmetra.sports2b.activity, .information)
 * jobs call, beside [BackendServer]'s own: the server clock, reserving a live class, points, the lesson and venue
 * sign-ins with their details (seed "lessons", "venues"), and an article's detail (each read counts).
 * A reservation marks the stored live item as reserved for every reader, not per user.
 */
internal fun BackendServer.activityRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
    // The shape of corelab TimeStampBean, in seconds.
    "GET common/now" to { _ -> JsonObject().apply { addProperty("now_timestamp", System.currentTimeMillis() / 1000) } },
    "POST activity/live/reserve" to { c ->
        val live = store.items("activities").mapNotNull { it.getAsJsonObject("live_info") }
            .firstOrNull { BackendStore.same(it.get("id"), c.body.get("live_id")) } ?: throw BackendServer.Fail(400, "直播不存在")
        live.addProperty("is_reserve", true)
        store.add("live_reserves", JsonObject().apply { add("live_id", live.get("id")); addProperty("user_id", c.userId) })
        JsonObject()
    },
    "POST score/add_score" to { c ->
        store.add("score_records", pick(c.body, "type").apply { addProperty("user_id", c.userId) })
        JsonObject()
    },
    "POST lesson/sign_lesson" to { c ->
        val lesson = store.find("lessons", "id", c.body.get("lesson_id")) ?: throw BackendServer.Fail(400, "课程不存在")
        store.add("lesson_signs", JsonObject().apply { add("lesson_id", lesson.get("id")); addProperty("user_id", c.userId) })
        JsonObject()
    },
    "GET lesson/lesson_detail" to { c ->
        store.find("lessons", "id", c.query["lesson_id"]) ?: throw BackendServer.Fail(404, "课程不存在")
    },
    "POST venue/sign" to { c ->
        val venue = store.find("venues", "id", c.body.get("venue_id")) ?: throw BackendServer.Fail(400, "场馆不存在")
        store.add("venue_signs", pick(c.body, "latitude", "longitude").apply {
            add("venue_id", venue.get("id"))
            addProperty("user_id", c.userId)
        })
        JsonObject()
    },
    "GET venue/detail" to { c ->
        store.find("venues", "id", c.query["venue_id"]) ?: throw BackendServer.Fail(404, "场馆不存在")
    },
    // The shape of ArticleBean; each detail read adds one to read_num.
    "GET article/detail" to { c ->
        val article = store.find("articles", "id", c.query["id"]) ?: throw BackendServer.Fail(404, "文章不存在")
        article.addProperty("read_num", (article.get("read_num")?.asLong ?: 0) + 1)
        article
    }
)
