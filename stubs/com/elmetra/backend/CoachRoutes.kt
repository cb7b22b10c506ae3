package com.elmetra.backend

import com.google.gson.JsonElement

/** Routes of the backend stand-in that the coach (com.elmetra.coach) jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.coachRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
)
