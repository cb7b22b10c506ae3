/*
 * Stand-in for the vivo push SDK (com.vivo.push), written from this app's calls.
 * A notification as handed to BasePushMessageReceiver; the app only logs it (toString).
 */
package com.vivo.push.model

import java.io.Serializable

data class UPSNotificationMessage(
    val msgId: Long = 0,
    val title: String = "",
    val content: String = "",
    val params: Map<String, String> = emptyMap()
) : Serializable
