package com.elmetra.backend

import com.google.gson.JsonElement

/** Routes of the backend stand-in that the training (com.elmetra.training) jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.trainingRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
)
