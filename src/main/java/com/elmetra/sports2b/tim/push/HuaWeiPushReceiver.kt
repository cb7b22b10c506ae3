/*
 * Huawei push callbacks: a new token is stored in ThirdPushMgr and at once offered for upload to
 * IM, while arriving messages are only logged.
 */
package com.elmetra.sports2b.tim.push

import android.content.Context
import android.os.Bundle
import com.elmetra.corelab.utils.logImportant
import com.huawei.hms.support.api.push.PushReceiver
import java.nio.charset.Charset

class HuaWeiPushReceiver : PushReceiver() {
    override fun onToken(context: Context?, token: String, extras: Bundle?) {
        super.onToken(context, token, extras)
        logImportant(token)
        ThirdPushMgr.thirdPushToken = token
        ThirdPushMgr.pullThirdPushTokenToIM()
    }

    /**
     * Message bytes are decoded with the platform default charset for logging only; nothing is
     * dispatched from here.
     */
    override fun onPushMsg(context: Context, msgBytes: ByteArray, extras: Bundle): Boolean {
        logImportant(String(msgBytes, Charset.defaultCharset()), "华为消息送达:msgBytes")
        logImportant(extras.toString(), "华为消息送达:extras")
        return false
    }
}
