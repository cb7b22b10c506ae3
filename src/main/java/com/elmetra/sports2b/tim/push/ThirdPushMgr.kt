/*
 * Holds the current vendor push token and uploads it once to the Tencent IM SDK as an offline push
 * token. Callers set thirdPushToken first, then call pullThirdPushTokenToIM. The isPulled flag,
 * set only by a successful upload, turns later calls into no-ops.
 */
package com.elmetra.sports2b.tim.push

import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.logv
import com.elmetra.sports2b.tim.BuildConfig
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMOfflinePushToken
import com.tencent.imsdk.utils.IMFunc

/**
 * 厂商推送管理类
 */
object ThirdPushMgr {

    var thirdPushToken = ""
    var isPulled = false

    /**
     * 将厂商推送token上报给IM，成功后不再重复上报
     */
    fun pullThirdPushTokenToIM() {
        // Because isPulled changes only in onSuccess, a failed or still-pending upload leaves
        // later calls free to try again.
        if (isPulled) {
            logv("第三方Push已经注册，不再重复注册")
            return
        }
        if (thirdPushToken.isEmpty()) {
            logv("thirdPushToken 为空")
            return
        }
        // The business id sent with the token comes from BuildConfig for the detected brand; on
        // any other brand config is null, nothing is uploaded and isPulled stays false.
        val config = when {
            IMFunc.isBrandXiaoMi() -> {
                TIMOfflinePushToken(BuildConfig.XM_PUSH_BUZID,thirdPushToken)
            }
            IMFunc.isBrandHuawei() -> {
                TIMOfflinePushToken(BuildConfig.HW_PUSH_BUZID,thirdPushToken)
            }
            IMFunc.isBrandMeizu() -> {
                TIMOfflinePushToken(BuildConfig.MZ_PUSH_BUZID,thirdPushToken)
            }
            IMFunc.isBrandOppo() -> {
                TIMOfflinePushToken(BuildConfig.OPPO_PUSH_BUZID,thirdPushToken)
            }
            IMFunc.isBrandVivo() -> {
                TIMOfflinePushToken(BuildConfig.VIVO_PUSH_BUZID,thirdPushToken)
            }
            else -> {
                null
            }
        }
        config?.let {
            TIMManager.getInstance().setOfflinePushToken(it,object : TIMCallBack{
                override fun onSuccess() {
                    isPulled = true
                    logv("第三方Push 配置成功")
                }
                override fun onError(code: Int, desc: String) {
                    logImportant("第三方Push 配置失败")
                }
            })
        }
    }
}
