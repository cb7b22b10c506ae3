/*
 * Stand-in for the Huawei HMSAgent push wrapper (com.huawei.android.hms.agent), written from this
 * app's calls.
 *
 * Keeps in memory the Application from init and whether connect succeeded, and answers the
 * handlers at once on the calling thread (success once init has run). No Huawei service is reached, so no token arrives by
 * itself: a run hands one with Push.deliverToken (or a message/click with deliverMessage /
 * deliverEvent), which broadcasts it within the app to PushReceiver subclasses registered for
 * PushReceiver.ACTION_*.
 */
package com.huawei.android.hms.agent

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.huawei.hms.support.api.push.PushReceiver

object HMSAgent {

    object AgentResultCode {
        const val HMSAGENT_SUCCESS = 0
        const val HMSAGENT_NO_INIT = -1000
        const val HMSAGENT_NOT_CONNECTED = -1001
    }

    fun interface ConnectHandler {
        fun onConnect(rst: Int)
    }

    fun interface GetTokenHandler {
        fun onResult(rst: Int)
    }

    @Volatile
    private var application: Application? = null

    @Volatile
    private var connected = false

    @JvmStatic
    fun init(application: Application): Boolean {
        this.application = application
        return true
    }

    @JvmStatic
    fun connect(activity: Activity?, handler: ConnectHandler?) {
        connected = application != null
        handler?.onConnect(if (connected) AgentResultCode.HMSAGENT_SUCCESS else AgentResultCode.HMSAGENT_NO_INIT)
    }

    object Push {

        @JvmStatic
        fun getToken(handler: GetTokenHandler?) {
            val rst = when {
                application == null -> AgentResultCode.HMSAGENT_NO_INIT
                !connected -> AgentResultCode.HMSAGENT_NOT_CONNECTED
                else -> AgentResultCode.HMSAGENT_SUCCESS
            }
            handler?.onResult(rst)
        }

        /** Hands [token] to the receivers' onToken; false (nothing sent) before init. */
        @JvmStatic
        fun deliverToken(token: String, extras: Bundle = Bundle()): Boolean =
            send(Intent(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, token), extras)

        /** Hands a pass-through message to the receivers' onPushMsg; false before init. */
        @JvmStatic
        fun deliverMessage(msgBytes: ByteArray, extras: Bundle = Bundle()): Boolean =
            send(Intent(PushReceiver.ACTION_MESSAGE).putExtra(PushReceiver.EXTRA_MESSAGE, msgBytes), extras)

        /** Hands a notification event (e.g. a click) to the receivers' onEvent; false before init. */
        @JvmStatic
        fun deliverEvent(event: PushReceiver.Event, extras: Bundle): Boolean =
            send(Intent(PushReceiver.ACTION_EVENT).putExtra(PushReceiver.EXTRA_EVENT, event.name), extras)

        private fun send(intent: Intent, extras: Bundle): Boolean {
            val app = application ?: return false
            app.sendBroadcast(intent.setPackage(app.packageName).putExtra(PushReceiver.EXTRA_EXTRAS, extras))
            return true
        }
    }
}
