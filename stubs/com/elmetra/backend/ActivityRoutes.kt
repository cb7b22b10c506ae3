package com.elmetra.backend

import com.google.gson.JsonElement

/** Routes of the backend stand-in that the club activities and articles (com.elmetra.sports2b.activity, .information) jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.activityRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
)
