/*
 * On a Huawei notification click, takes ext from the first object of the extras' pushMsg JSON
 * array and passes it to the shared click navigation.
 */
package com.elmetra.sports2b.tim.push

import android.content.Context
import android.os.Bundle
import com.elmetra.corelab.utils.logImportant
import com.huawei.hms.support.api.push.PushReceiver
import org.json.JSONArray

class HuaWeiPushClickReceiver : PushReceiver() {
    override fun onEvent(context: Context, event: PushReceiver.Event, extras: Bundle) {
        super.onEvent(context, event, extras)
        logImportant("华为消息被点击: $extras")
        TPushManager.onNotificationClicked(context, JSONArray(extras.getString("pushMsg")).getJSONObject(0).optString("ext"))
    }
}
