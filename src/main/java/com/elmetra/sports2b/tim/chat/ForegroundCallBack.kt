/*
 * A stateless object, so the same instance can be passed to every doForeground call.
 */
package com.elmetra.sports2b.tim.chat

import android.util.Log
import com.tencent.imsdk.TIMCallBack

/** Result of telling TIM the app came to the foreground; failures are only logged. */
object ForegroundCallBack : TIMCallBack {
    override fun onError(code: Int, desc: String?) {
        Log.e("ChatActivity", "doForeground failed: $code $desc")
    }

    override fun onSuccess() {
    }
}
