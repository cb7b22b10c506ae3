/*
 * Opens a WeChat mini program through the WeChat Open SDK, built on the `WXApi` base class. The
 * public `launch` wraps an `IMiniProgramLauncher.Callback` in a `WXApi.Callback`, and both failure
 * and cancel map to `onError`. The private `launch` registers that callback before building and
 * sending a release-type request. `getInstance` serves as a router factory and returns a new
 * launcher on each call.
 */
package com.elmetra.share

import android.content.Context

import com.bradetro.xrouter.XRouterParams
import com.bradetro.xrouter.XRouterResult
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.wx.IMiniProgramLauncher
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

class MiniProgramLauncher : WXApi(
    19
), IMiniProgramLauncher {

    /**
     * Uses the default app id and a home path that carries the current user id.
     */
    fun launchHome(callback: WXApi.Callback? = null) = launch(callback = callback)

    override fun launch(appId: String, path: String, callback: IMiniProgramLauncher.Callback?) {
        launch(appId, path, object : WXApi.Callback {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onFailed(errCode: Int) {
                callback?.onError()
            }

            override fun onCancel() {
                callback?.onError()
            }
        })
    }

    private fun launch(
        appId: String = "YOUR_MINI_PROGRAM_ID",
        path: String = "/pages/index/index?user_id=${UserProvider.userId}",
        callback: WXApi.Callback? = null
    ) {
        callback?.let { addCallback(it) }
        launchMiniProgram(appId) { this.path = path }
    }

    private fun launchMiniProgram(
        appId: String,
        reqBuild: WXLaunchMiniProgram.Req.() -> Unit
    ) {
        val req = WXLaunchMiniProgram.Req().apply {
            // The builder runs first, so the fields set after it replace any values it assigns to
            // them.
            reqBuild()
            userName = appId
            transaction = buildTransaction("MiniProgram")
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }
        // A send the SDK refuses is reported through `dispatchFailed` with code -1.
        if (!WXApi.instance.sendReq(req)) {
            dispatchFailed(-1)
        }
    }


    companion object {
        fun getInstance(context: Context, routerParams: XRouterParams): XRouterResult {
            return XRouterResult.Builder().obj(MiniProgramLauncher()).build()
        }
    }
}
