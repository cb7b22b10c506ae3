/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), written from this app's calls.
 * A pushed message as handed to PushMessageReceiver: its content and its extra key/value map
 * (read through getContent()/getExtra(), as the app calls them).
 */
package com.xiaomi.mipush.sdk

import java.io.Serializable

class MiPushMessage(private val content: String, extra: Map<String, String>) : Serializable {

    private val extra = HashMap(extra)

    fun getContent(): String = content

    fun getExtra(): Map<String, String> = extra

    override fun toString(): String = "MiPushMessage{content=$content, extra=$extra}"
}
