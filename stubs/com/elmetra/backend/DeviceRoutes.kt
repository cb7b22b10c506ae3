package com.elmetra.backend

import com.google.gson.JsonElement

/** Routes of the backend stand-in that the devices (com.elmetra.devices) jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.deviceRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
)
