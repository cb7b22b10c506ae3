/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), written from this app's calls.
 *
 * A BroadcastReceiver whose onReceive turns the stand-in's own broadcasts (sent by MiPushClient's
 * deliver* methods) into the callbacks below. Nothing arrives unless a run delivers it; the receiver
 * must be registered for the ACTION_* below (the Xiaomi push intents an app's manifest declares) to get
 * it. A broadcast names its callback by its EXTRA_KIND, one of the KIND_* below.
 */
package com.xiaomi.mipush.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class PushMessageReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE"
        const val ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED"
        const val KIND_REGISTER_RESULT = "register_result"
        const val KIND_PASS_THROUGH = "pass_through"
        const val KIND_ARRIVED = "arrived"
        const val KIND_CLICKED = "clicked"
        const val EXTRA_KIND = "kind"
        const val EXTRA_MESSAGE = "message"
    }

    open fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage) {}

    open fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {}

    open fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {}

    open fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {}

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val payload = intent.getSerializableExtra(EXTRA_MESSAGE)
        when (intent.getStringExtra(EXTRA_KIND)) {
            KIND_REGISTER_RESULT -> (payload as? MiPushCommandMessage)?.let { onReceiveRegisterResult(context, it) }
            KIND_PASS_THROUGH -> (payload as? MiPushMessage)?.let { onReceivePassThroughMessage(context, it) }
            KIND_ARRIVED -> (payload as? MiPushMessage)?.let { onNotificationMessageArrived(context, it) }
            KIND_CLICKED -> (payload as? MiPushMessage)?.let { onNotificationMessageClicked(context, it) }
        }
    }
}
