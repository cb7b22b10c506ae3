/*
 * Stand-in for the vivo push SDK (com.vivo.push), written from this app's calls.
 *
 * A BroadcastReceiver whose onReceive turns the stand-in's own broadcasts (sent by
 * PushClient.deliverRegId / deliverNotification) into the callbacks below. Nothing arrives unless a
 * run delivers it; the receiver must be registered for the ACTION_* below to get it.
 */
package com.vivo.push.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vivo.push.model.UPSNotificationMessage

abstract class BasePushMessageReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_REG_ID = "com.vivo.push.sdk.action.REG_ID"
        const val ACTION_ARRIVED = "com.vivo.push.sdk.action.NOTIFICATION_ARRIVED"
        const val ACTION_CLICKED = "com.vivo.push.sdk.action.NOTIFICATION_CLICKED"
        const val EXTRA_REG_ID = "regId"
        const val EXTRA_MESSAGE = "message"
    }

    abstract fun onReceiveRegId(context: Context, regId: String)

    abstract fun onNotificationMessageClicked(context: Context, message: UPSNotificationMessage)

    /** returns whether the app showed the notification itself */
    open fun onNotificationMessageArrived(context: Context, message: UPSNotificationMessage): Boolean = false

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_REG_ID -> intent.getStringExtra(EXTRA_REG_ID)?.let { onReceiveRegId(context, it) }
            ACTION_ARRIVED -> message(intent)?.let { onNotificationMessageArrived(context, it) }
            ACTION_CLICKED -> message(intent)?.let { onNotificationMessageClicked(context, it) }
        }
    }

    @Suppress("DEPRECATION")
    private fun message(intent: Intent) = intent.getSerializableExtra(EXTRA_MESSAGE) as? UPSNotificationMessage
}
