package com.elmetra.backend

import com.google.gson.JsonElement

/** Routes of the backend stand-in that the user (com.elmetra.sports2b.user) jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.userRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
)
