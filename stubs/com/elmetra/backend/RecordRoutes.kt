package com.elmetra.backend

import com.google.gson.JsonElement

/** Routes of the backend stand-in that the records (com.elmetra.record) jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.recordRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
)
