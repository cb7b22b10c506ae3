/*
 * Setter that maps a flags array onto the profile's reminder switches and leaves each switch on
 * only if its permission check passes.
 */
package com.elmetra.devices.profile

import com.elmetra.devices.bean.DeviceProfileBean
import com.elmetra.devices.service.NotificationMonitorService

/**
 * 更新智能消息推送相关的 5 个字段（来电提醒 / 短信 / QQ / 微信 / 自动消息）
 * 来电提醒还需电话监听权限，短信 / QQ / 微信还需通知监听授权；自动消息固定为 false
 */
internal class SmartMsgSetter(private val flags: BooleanArray) : (DeviceProfileBean) -> Unit {

    override fun invoke(bean: DeviceProfileBean) {
        // Both checks run on each invoke, not at construction.
        val phoneAccess  = NotificationMonitorService.hasPhoneListenPermission()
        val accessOk     = NotificationMonitorService.isNotificationListenerAccessGranted()

        // Index 0 is call reminder, 1 SMS, 2 QQ, 3 WeChat; fewer than four entries throws. For
        // example, [true, true, false, true] with phone permission but no listener access sets
        // only autoCallRemind true.
        bean.autoCallRemind  = flags.first() &&  phoneAccess
        bean.autoMessageEnable        = false
        bean.smsMsgEnable    = flags[1] && accessOk
        bean.qqMsgEnable     = flags[2] && accessOk
        bean.wxMsgEnable     = flags[3] && accessOk
    }
}
