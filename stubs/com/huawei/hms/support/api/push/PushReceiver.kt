/*
 * Stand-in for the Huawei HMS push SDK (com.huawei.hms.support.api.push), written from this app's
 * calls.
 *
 * A BroadcastReceiver whose onReceive turns the stand-in's own broadcasts (sent by
 * HMSAgent.Push.deliverToken / deliverMessage / deliverEvent) into onToken / onPushMsg / onEvent.
 * Nothing talks to Huawei servers, so nothing arrives unless a run delivers it; the receiver must be
 * registered for the ACTION_* below (the Huawei push intents an app's manifest declares) to get it.
 */
package com.huawei.hms.support.api.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

abstract class PushReceiver : BroadcastReceiver() {

    enum class Event { NOTIFICATION_OPENED }

    companion object {
        const val ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION"
        const val ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE"
        const val ACTION_EVENT = "com.huawei.android.push.intent.CLICK"
        const val EXTRA_TOKEN = "token"
        const val EXTRA_MESSAGE = "msgBytes"
        const val EXTRA_EVENT = "event"
        const val EXTRA_EXTRAS = "extras"
    }

    open fun onToken(context: Context?, token: String, extras: Bundle?) {}

    /** returns whether the message was handled */
    open fun onPushMsg(context: Context, msgBytes: ByteArray, extras: Bundle): Boolean = false

    open fun onEvent(context: Context, event: Event, extras: Bundle) {}

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.getBundleExtra(EXTRA_EXTRAS) ?: Bundle()
        when (intent.action) {
            ACTION_TOKEN -> intent.getStringExtra(EXTRA_TOKEN)?.let { onToken(context, it, extras) }
            ACTION_MESSAGE -> onPushMsg(context, intent.getByteArrayExtra(EXTRA_MESSAGE) ?: ByteArray(0), extras)
            ACTION_EVENT -> {
                val name = intent.getStringExtra(EXTRA_EVENT) ?: Event.NOTIFICATION_OPENED.name
                onEvent(context, Event.valueOf(name), extras)
            }
        }
    }
}
