package com.elmetra.backend

import com.google.gson.JsonElement

/** Routes of the backend stand-in that the IM and push (com.elmetra.sports2b.tim) jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.imRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
)
