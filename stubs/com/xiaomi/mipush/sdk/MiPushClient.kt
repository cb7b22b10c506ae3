/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), written from this app's calls.
 *
 * registerPush only records the app id/key and context in memory. No Xiaomi service is reached, so
 * no regId or message arrives by itself: a run hands one with deliverRegId / deliverMessage, which
 * broadcast it within the app to PushMessageReceiver subclasses registered for its ACTION_* (an arrived
 * notification as ACTION_MESSAGE_ARRIVED, the rest as ACTION_RECEIVE_MESSAGE).
 */
package com.xiaomi.mipush.sdk

import android.content.Context
import android.content.Intent
import java.io.Serializable

object MiPushClient {

    const val COMMAND_REGISTER = "register"

    @Volatile
    private var context: Context? = null

    @Volatile
    var appId: String? = null
        private set

    @Volatile
    var appKey: String? = null
        private set

    @JvmStatic
    fun registerPush(context: Context, appId: String, appKey: String) {
        this.context = context.applicationContext ?: context
        this.appId = appId
        this.appKey = appKey
    }

    /** Sends a successful COMMAND_REGISTER result carrying [regId]; false (nothing sent) before registerPush. */
    @JvmStatic
    fun deliverRegId(regId: String): Boolean =
        send(PushMessageReceiver.KIND_REGISTER_RESULT, MiPushCommandMessage(COMMAND_REGISTER, listOf(regId)))

    /**
     * Sends [message] as one of PushMessageReceiver.KIND_PASS_THROUGH / KIND_ARRIVED /
     * KIND_CLICKED; false before registerPush.
     */
    @JvmStatic
    fun deliverMessage(kind: String, message: MiPushMessage): Boolean = send(kind, message)

    private fun send(kind: String, payload: Serializable): Boolean {
        val ctx = context ?: return false
        val action = if (kind == PushMessageReceiver.KIND_ARRIVED) PushMessageReceiver.ACTION_MESSAGE_ARRIVED
        else PushMessageReceiver.ACTION_RECEIVE_MESSAGE
        ctx.sendBroadcast(Intent(action).setPackage(ctx.packageName).putExtra(PushMessageReceiver.EXTRA_KIND, kind)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, payload))
        return true
    }
}
