/*
 * Vivo push callbacks: clicks and arrivals are only logged, and a changed regId replaces the
 * stored token and triggers the IM upload.
 */
package com.elmetra.sports2b.tim.push

import android.content.Context
import com.elmetra.corelab.utils.logv
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.BasePushMessageReceiver

class VivoPushReceiver: BasePushMessageReceiver() {

    override fun onNotificationMessageClicked(context: Context, message: UPSNotificationMessage) {
        logv(message, "Vivo消息被点击")
    }

    override fun onNotificationMessageArrived(
        context: Context,
        message: UPSNotificationMessage
    ): Boolean {
        logv(message, "Vivo消息送达")
        return false
    }

    override fun onReceiveRegId(context: Context, regId: String) {
        logv("Vivo推送注册ID发生改变")
        // The upload is skipped if an earlier one already succeeded, since isPulled never resets.
        ThirdPushMgr.thirdPushToken = regId
        ThirdPushMgr.pullThirdPushTokenToIM()
    }


}
