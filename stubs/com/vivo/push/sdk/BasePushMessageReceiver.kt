/*
 * Stand-in for the vivo push SDK (com.vivo.push), written from this app's calls.
 *
 * A BroadcastReceiver whose onReceive turns the stand-in's own broadcasts (sent by
 * PushClient.deliverRegId / deliverNotification) into the callbacks below. Nothing arrives unless a
 * run delivers it; the receiver must be registered for ACTION_RECEIVE (the vivo push intent an app's
 * manifest declares) to get it. A broadcast names its callback by its EXTRA_KIND, one of the KIND_* below.
 */
package com.vivo.push.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vivo.push.model.UPSNotificationMessage

abstract class BasePushMessageReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE"
        const val KIND_REG_ID = "reg_id"
        const val KIND_ARRIVED = "arrived"
        const val KIND_CLICKED = "clicked"
        const val EXTRA_KIND = "kind"
        const val EXTRA_REG_ID = "regId"
        const val EXTRA_MESSAGE = "message"
    }

    abstract fun onReceiveRegId(context: Context, regId: String)

    abstract fun onNotificationMessageClicked(context: Context, message: UPSNotificationMessage)

    /** returns whether the app showed the notification itself */
    open fun onNotificationMessageArrived(context: Context, message: UPSNotificationMessage): Boolean = false

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra(EXTRA_KIND)) {
            KIND_REG_ID -> intent.getStringExtra(EXTRA_REG_ID)?.let { onReceiveRegId(context, it) }
            KIND_ARRIVED -> message(intent)?.let { onNotificationMessageArrived(context, it) }
            KIND_CLICKED -> message(intent)?.let { onNotificationMessageClicked(context, it) }
        }
    }

    @Suppress("DEPRECATION")
    private fun message(intent: Intent) = intent.getSerializableExtra(EXTRA_MESSAGE) as? UPSNotificationMessage
}
