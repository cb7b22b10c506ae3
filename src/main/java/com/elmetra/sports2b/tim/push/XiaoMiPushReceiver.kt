/*
 * Xiaomi push callbacks: clicks forward the ext extra to the shared navigation, arrivals and
 * pass-through messages are only logged, and a register command result records the token.
 */
package com.elmetra.sports2b.tim.push

import android.content.Context
import com.elmetra.corelab.utils.logImportant
import com.elmetra.corelab.utils.logv
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XiaoMiPushReceiver: PushMessageReceiver() {

    /**
     * 通知点击回调方法，用来处理通知栏消息（客户端展示通知栏消息，该消息用户点击了）。
     * message 消息封装类，包含：消息的类型、消息的内容、消息的发送方
     */
    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        logImportant(message)
        // A missing ext key gives null, which makes the click a no-op.
        TPushManager.onNotificationClicked(
            context,
            message.getExtra()["ext"] as String?
        )
    }

    /**
     * 通知消息到达回调方法
     */
    override fun onNotificationMessageArrived(p0: Context?, message: MiPushMessage) {
        logImportant(message)
    }

    /**
     * 接收透传消息回调方法，应用开发者可以处理该消息
     */
    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage) {
        super.onReceivePassThroughMessage(context, message)
        logImportant(message)
    }

    /**
     * 注册结果事件，包含各个命令，是否接收到服务器响应，响应是否成功等情况
     */
    override fun onReceiveRegisterResult(p0: Context?, message: MiPushCommandMessage) {
        logv("小米推送已开启")
        // Only the register command is used; its first argument is taken as the regId and stored,
        // and no upload to IM is made from here.
        if (MiPushClient.COMMAND_REGISTER == message.getCommand()) {
            message.getCommandArguments().firstOrNull()?.let {
                logImportant(it)
                ThirdPushMgr.thirdPushToken = it
            }
        }
    }

}
