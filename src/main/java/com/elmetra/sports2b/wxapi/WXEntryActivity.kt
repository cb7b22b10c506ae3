/*
 * Receives the callbacks that the WeChat SDK routes to this activity and hands each intent to
 * WXApi.instance.handleIntent with the activity as handler. The SDK then calls onReq or onResp,
 * which rebroadcast the payload inside the app and close the screen. If WXApi.instance is null,
 * nothing is dispatched and the activity stays open.
 */
package com.elmetra.sports2b.wxapi

import android.content.Intent
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.logImportant
import com.elmetra.share.WXApi
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {
    override fun initView() {
        //接收到分享以及登录的intent传递handleIntent方法，，处理结果
        WXApi.instance?.handleIntent(intent, this)
    }

    override fun initData() {}
    override fun getLayoutId(): Int {
        return 0
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see this callback rather than
        // the first one.
        setIntent(intent)

        WXApi.instance?.handleIntent(intent, this)
    }

    override fun onResp(p0: BaseResp) {
        p0.errCode.logImportant()
        p0.errStr?.apply { logImportant() }

        // 给app内部发送广播
        sendBroadcast(Intent("WXApi:RESPONSE").putExtra("EXTRA_RESPONSE", WXApi.WXResp(p0)))
        // Closes the screen once the result is broadcast; it has no content of its own.
        finish()
    }

    override fun onReq(p0: BaseReq) {
        // 给app内部发送广播
        sendBroadcast(Intent("WXApi:REQUEST").putExtra("EXTRA_REQUEST", WXApi.WXReq(p0)))
        finish()
    }

}
