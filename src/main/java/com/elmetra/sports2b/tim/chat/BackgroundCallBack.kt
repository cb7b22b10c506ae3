/*
 * A stateless object, so the same instance can be passed to every doBackground call.
 */
package com.elmetra.sports2b.tim.chat

import android.util.Log
import com.tencent.imsdk.TIMCallBack

/** Result of telling TIM the app went to the background; failures are only logged. */
object BackgroundCallBack : TIMCallBack {
    override fun onError(code: Int, desc: String?) {
        Log.e("ChatActivity", "doBackground failed: $code $desc")
    }

    override fun onSuccess() {
    }
}
