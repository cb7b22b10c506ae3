package com.elmetra.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Routes of the backend stand-in that the user (com.elmetra.sports2b.user) jobs call, beside [BackendServer]'s own:
 * the sport reminder, the club's admins, binding a mobile and the client log (the OSS signature is in RecordRoutes).
 */
internal fun BackendServer.userRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
    "GET user/remind_config" to { c ->
        me(c).getAsJsonObject("remind") ?: JsonObject().apply {
            addProperty("enable_remind", false)
            addProperty("remind_time", "20:00")
        }
    },
    "POST user/remind_config/update" to { c ->
        me(c).add("remind", pick(c.body, "enable_remind", "remind_time"))
        JsonObject()
    },
    // The shape of ClubManagerBean: the users the seed's "club_admins" names for the caller's club.
    "GET club/admin/list" to { c ->
        val clubId = me(c).get("club_id")
        listResponse(store.filter("club_admins", "club_id", clubId).mapNotNull { admin ->
            store.find("users", "user_id", admin.get("user_id"))?.let { u ->
                pick(u, "user_id", "avatar_url", "user_name").apply { add("team", teamOut(u.get("team_id"))) }
            }
        })
    },
    "POST user/bind_mobile" to { c ->
        val mobile = c.body.str("mobile") ?: throw BackendServer.Fail(400, "请输入手机号")
        if (lastSmsCode(mobile) == null || lastSmsCode(mobile) != c.body.str("verify_code")) throw BackendServer.Fail(400, "验证码错误")
        val other = store.find("users", "mobile", mobile)
        if (other != null && other !== me(c)) throw BackendServer.Fail(400, "该手机号已绑定其他账号")
        me(c).addProperty("mobile", mobile)
        JsonObject()
    },
    "POST user/client_log" to { c ->
        store.add("client_logs", JsonObject().apply {
            addProperty("user_id", c.userId)
            add("file_url", c.body.get("file_url"))
        })
        JsonObject()
    }
)
