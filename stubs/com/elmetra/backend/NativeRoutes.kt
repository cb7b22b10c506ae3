package com.elmetra.backend

import com.google.gson.JsonElement

/** Routes of the backend stand-in that the React Native pages, WeChat, location and web pages jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.nativeRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
)
