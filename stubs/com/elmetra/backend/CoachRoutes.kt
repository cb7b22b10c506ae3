package com.elmetra.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Calendar

/** Routes of the backend stand-in that the coach (com.elmetra.coach) jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.coachRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
    "GET coach/address_book" to { c -> addressBook(c) },
    "GET coach/user/detail" to { c -> memberDetail(c) },
    "POST coach/update" to { c -> updateCoach(c) }
)

/**
 * The shape of ListResponse<GroupedContactBean>: the members (users who are not coaches) of every club
 * in the store, one group a club in the store's order, each with its club and its members' names.
 * The stand-in keeps no coach-to-club link, so a coach sees every club's members.
 */
private fun BackendServer.addressBook(c: BackendServer.Call): JsonElement {
    me(c)
    val members = store.items("users").filter { it.get("role")?.asInt != 1 }
    val groups = store.items("clubs").mapNotNull { club ->
        val list = JsonArray()
        members.filter { BackendStore.same(it.get("club_id"), club.get("id")) }.forEach {
            list.add(JsonObject().apply {
                addProperty("user_id", it.get("user_id").asString)
                addProperty("user_name", it.str("user_name") ?: "")
                addProperty("avatar_url", it.str("avatar_url") ?: "")
            })
        }
        if (list.size() == 0) null else JsonObject().apply {
            add("club", clubOut(club.get("id")))
            add("data_list", list)
        }
    }
    return listResponse(groups)
}

/** The shape of UserProfileBean: a member's names, figures, club and team; age in whole years from "birthday" (seconds). */
private fun BackendServer.memberDetail(c: BackendServer.Call): JsonElement {
    me(c)
    val u = store.find("users", "user_id", c.query["user_id"]) ?: throw BackendServer.Fail(404, "用户不存在")
    return pick(u, "user_id", "avatar_url", "gender", "height", "weight", "mobile").apply {
        addProperty("user_name", u.str("user_name") ?: "")
        u.get("birthday")?.takeIf { !it.isJsonNull }?.asLong?.let { seconds ->
            val born = Calendar.getInstance().apply { timeInMillis = seconds * 1000 }
            val now = Calendar.getInstance()
            var age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--
            addProperty("age", age)
        }
        add("club", clubOut(u.get("club_id")))
        add("team", teamOut(u.get("team_id")))
    }
}

/** Changes the signed-in coach's user_name and avatar_url; a null or missing value leaves that field as it was. */
private fun BackendServer.updateCoach(c: BackendServer.Call): JsonElement {
    val u = me(c)
    if (u.get("role")?.asInt != 1) throw BackendServer.Fail(400, "不是教练")
    for (key in listOf("user_name", "avatar_url")) {
        c.body.get(key)?.takeIf { !it.isJsonNull }?.let { u.add(key, it) }
    }
    return JsonObject()
}
