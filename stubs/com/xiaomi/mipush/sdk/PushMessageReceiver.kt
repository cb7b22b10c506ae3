/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), written from this app's calls.
 *
 * A BroadcastReceiver whose onReceive turns the stand-in's own broadcasts (sent by MiPushClient's
 * deliver* methods) into the callbacks below. Nothing arrives unless a run delivers it; the receiver
 * must be registered for the ACTION_* below to get it.
 */
package com.xiaomi.mipush.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class PushMessageReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_REGISTER_RESULT = "com.xiaomi.mipush.sdk.action.REGISTER_RESULT"
        const val ACTION_PASS_THROUGH = "com.xiaomi.mipush.sdk.action.PASS_THROUGH"
        const val ACTION_ARRIVED = "com.xiaomi.mipush.sdk.action.NOTIFICATION_ARRIVED"
        const val ACTION_CLICKED = "com.xiaomi.mipush.sdk.action.NOTIFICATION_CLICKED"
        const val EXTRA_MESSAGE = "message"
    }

    open fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage) {}

    open fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {}

    open fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {}

    open fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {}

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val payload = intent.getSerializableExtra(EXTRA_MESSAGE)
        when (intent.action) {
            ACTION_REGISTER_RESULT -> (payload as? MiPushCommandMessage)?.let { onReceiveRegisterResult(context, it) }
            ACTION_PASS_THROUGH -> (payload as? MiPushMessage)?.let { onReceivePassThroughMessage(context, it) }
            ACTION_ARRIVED -> (payload as? MiPushMessage)?.let { onNotificationMessageArrived(context, it) }
            ACTION_CLICKED -> (payload as? MiPushMessage)?.let { onNotificationMessageClicked(context, it) }
        }
    }
}
