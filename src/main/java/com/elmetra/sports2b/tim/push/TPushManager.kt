/*
 * Sets up the Vivo, Xiaomi and Huawei push SDKs, each gated on the detected phone brand, and
 * routes notification clicks to app navigation. Startup init runs from the application, and
 * openPush later asks for push from an Activity. Tokens obtained on the way go into ThirdPushMgr
 * for registration with IM. On a click, the ext payload is parsed into PushContentBean and
 * navigation starts from it.
 */
package com.elmetra.sports2b.tim.push

import android.app.Activity
import android.app.Application
import android.content.Context
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.logv
import com.elmetra.corelab.utils.tryCatch
import com.huawei.android.hms.agent.HMSAgent
import com.tencent.imsdk.session.SessionWrapper
import com.tencent.imsdk.utils.IMFunc
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import io.reactivex.schedulers.Schedulers

/**
 * 第三方消息推送
 */
object TPushManager {

    const val NORMAL_NOTIFICATION = "普通消息"

    const val AD_NOTIFICATION = "推广消息"

    const val OTHER_NOTIFICATION = "其他消息"

    fun initAtApp(context: Context) {
        // Skipped outside the main process so other processes don't set up push as well; Vivo and
        // Xiaomi setup run on an RxJava IO worker, while Huawei init stays on the calling thread.
        if (SessionWrapper.isMainProcess(context)) {
            Schedulers.io().createWorker().schedule{
                initVivoPush()
                initXiaoMiPush()
            }
            initHuaWeiPush()
        }
    }

    /**
     * vivo推送初始化，目前只需要在宿主程序启动的时候执行一次即可。
     */
    fun initVivoPush() {
        if (IMFunc.isBrandVivo()) {
            val instance = PushClient.getInstance(appContext)
            instance.initialize()
            // A callback state of 0 counts as success; here the regId is only stored, so uploading
            // it needs a later pullThirdPushTokenToIM call.
            instance.turnOnPush { state: Int ->
                if (state == 0) {
                    logv("VIVO 系统消息推送已开启")
                    ThirdPushMgr.thirdPushToken = instance.regId
                } else {
                    logImportant("VIVO 系统消息推送开启失败")
                }
            }
        }
    }

    /**
     * 小米初始化，目前只需要在宿主程序启动的时候执行一次即可。
     */
    fun initXiaoMiPush() {
        if (IMFunc.isBrandXiaoMi()) {
            MiPushClient.registerPush(appContext, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY")
        }
    }

    private fun initHuaWeiPush() {
        if (IMFunc.isBrandHuawei()) {
            // Requires appContext to be an Application instance, otherwise the cast throws.
            HMSAgent.init(appContext as Application)
        }
    }

    /**
     * 开启厂商系统消息推送
     */
    fun openPush(activity: Activity) {
        if (IMFunc.isBrandVivo()) {
            val instance = PushClient.getInstance(appContext)
            instance.turnOnPush { state: Int ->
                if (state == 0) {
                    logv("VIVO 系统消息推送已开启")
                    ThirdPushMgr.thirdPushToken = instance.regId
                    ThirdPushMgr.pullThirdPushTokenToIM()
                } else {
                    logImportant("VIVO 系统消息推送开启失败")
                }
            }
        } else if (IMFunc.isBrandHuawei()) {
            HMSAgent.connect(activity) { rst ->
                if (rst == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
                    // This callback receives only a result code, not the token string.
                    HMSAgent.Push.getToken { r ->
                        if (r == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
                            logv("HuaWei 系统消息推送已开启")
                        } else {
                            logImportant("HuaWei 系统消息推送获取Token失败，$r")
                        }
                    }
                } else {
                    logImportant("HuaWei 系统消息推送开启失败，$rst ")
                }
            }
        }
    }


    /**
     * 通知被点击后跳转逻辑
     */
    fun onNotificationClicked(context: Context = appContext, ext: String?) {
        // tryCatch keeps malformed ext JSON from crashing the receiver that reported the click,
        // and a null ext skips navigation.
        tryCatch {
            PushContentBean.create(ext)?.navigate(context)
        }
    }

}
