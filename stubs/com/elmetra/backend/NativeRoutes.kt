package com.elmetra.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.MessageDigest

/** Routes of the backend stand-in that the React Native pages, WeChat, location and web pages jobs call, beside [BackendServer]'s own. */
internal fun BackendServer.nativeRoutes(): Map<String, (BackendServer.Call) -> JsonElement> = mapOf(
    // The shape JSBundleManager reads: the page's bundle version, its zip's address and the zip's MD5.
    "GET common/get_react_native" to { c ->
        val bundle = store.find("react_native", "rn_path", c.query["rn_path"]) ?: throw BackendServer.Fail(400, "页面不存在")
        pick(bundle, "version", "file_url", "md5")
    }
)

/**
 * Publishes [zip] as version [version] of the React Native page [rnPath]: the bytes are served from
 * the file host and the store's "react_native" entry of the page (rn_path, version, file_url, md5 in
 * lowercase hex) is replaced. Returns the zip's address.
 */
fun BackendServer.publishReactNative(rnPath: String, version: Int, zip: ByteArray): String {
    val url = serveFile("rn/$rnPath/v$version.zip", zip)
    val md5 = MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it.toInt() and 0xff) }
    synchronized(store) {
        val list = store.list("react_native")
        list.firstOrNull { BackendStore.same(it.asJsonObject.get("rn_path"), rnPath) }?.let { list.remove(it) }
        store.add("react_native", JsonObject().apply {
            addProperty("rn_path", rnPath)
            addProperty("version", version)
            addProperty("file_url", url)
            addProperty("md5", md5)
        })
    }
    return url
}
