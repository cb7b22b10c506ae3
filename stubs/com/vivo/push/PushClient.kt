/*
 * Stand-in for the vivo push SDK (com.vivo.push), written from this app's calls.
 *
 * One client per process keeping in memory whether initialize() and turnOnPush() ran and the regId.
 * turnOnPush answers at once on the calling thread: 0 after initialize(), 1 before. No vivo service
 * is reached, so regId stays "" (not null) until a run hands one with deliverRegId, which also
 * broadcasts it within the app to BasePushMessageReceiver subclasses registered for its ACTION_RECEIVE;
 * deliverNotification does the same for an arrived or clicked notification.
 */
package com.vivo.push

import android.content.Context
import android.content.Intent
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.BasePushMessageReceiver

class PushClient private constructor(private val context: Context) {

    companion object {
        private const val STATE_NOT_INITIALIZED = 1

        @Volatile
        private var instance: PushClient? = null

        @JvmStatic
        fun getInstance(context: Context): PushClient = synchronized(this) {
            instance ?: PushClient(context.applicationContext ?: context).also { instance = it }
        }
    }

    @Volatile
    private var initialized = false

    @Volatile
    private var pushOn = false

    /** "" until a run delivers one */
    @Volatile
    var regId: String = ""
        private set

    fun initialize() {
        initialized = true
    }

    fun turnOnPush(listener: IPushActionListener?) {
        pushOn = initialized
        listener?.onStateChanged(if (pushOn) 0 else STATE_NOT_INITIALIZED)
    }

    /** Stores [regId] and hands it to the receivers' onReceiveRegId; false (nothing done) while push is off. */
    fun deliverRegId(regId: String): Boolean {
        if (!pushOn) return false
        this.regId = regId
        send(BasePushMessageReceiver.KIND_REG_ID, Intent().putExtra(BasePushMessageReceiver.EXTRA_REG_ID, regId))
        return true
    }

    /** Hands [message] to onNotificationMessageClicked ([clicked]) or onNotificationMessageArrived; false while push is off. */
    fun deliverNotification(message: UPSNotificationMessage, clicked: Boolean): Boolean {
        if (!pushOn) return false
        val kind = if (clicked) BasePushMessageReceiver.KIND_CLICKED else BasePushMessageReceiver.KIND_ARRIVED
        send(kind, Intent().putExtra(BasePushMessageReceiver.EXTRA_MESSAGE, message))
        return true
    }

    private fun send(kind: String, intent: Intent) {
        context.sendBroadcast(intent.setAction(BasePushMessageReceiver.ACTION_RECEIVE).setPackage(context.packageName)
            .putExtra(BasePushMessageReceiver.EXTRA_KIND, kind))
    }
}
