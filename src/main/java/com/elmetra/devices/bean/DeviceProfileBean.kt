/*
 * Holds a device's state for Android data binding. Each bindable setter stores its value and calls
 * notifyPropertyChanged with the matching BR id, so bound views read it again. The derived
 * read-only properties shakeMode, agpsUpdateTime, isConnected and connectStatusName name their
 * source properties in @Bindable, so the binding layer refreshes them when those sources notify.
 * Only versionName and batteryStatus skip the notification when the new value equals the old one;
 * every other bindable setter notifies on each assignment. productId, clockStatus and clockTime
 * are plain fields and send no notification.
 */
package com.elmetra.devices.bean

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.elmetra.devices.BR
import com.elmetra.devices.ble.adapter.BleAdapterService

class DeviceProfileBean : BaseObservable() {

    /**
     * Not bindable, so changing it does not refresh any bound view.
     */
    var productId = ""

    /**
     * The default of 3 is below the threshold of 6 used by isConnected, so a new bean reads as not
     * connected until a higher status is set.
     */
    @get:Bindable
    var connectStatus = 3
        set(value) {
            field = value
            notifyPropertyChanged(BR.connectStatus)
        }

    @get:Bindable
    var versionName = ""
        set(value) {
            // The equality guard means assigning the same version string again triggers no rebind.
            if (field == value) return
            field = value
            notifyPropertyChanged(BR.versionName)
        }

    @get:Bindable
    var dialLayout = 1
        set(value) {
            field = value
            notifyPropertyChanged(BR.dialLayout)
        }

    /**
     * longClickName maps this value to a label, so values outside 2..6, including the default 1,
     * show the fallback label.
     */
    @get:Bindable
    var longClickSetting = 1
        set(value) {
            field = value
            notifyPropertyChanged(BR.longClickSetting)
        }

    /**
     * 抬手亮屏打开
     */
    @get:Bindable
    var upToLightEnable = true
        set(value) {
            field = value
            notifyPropertyChanged(BR.upToLightEnable)
        }

    /**
     * 久坐提醒打开
     */
    @get:Bindable
    var sedentaryEnable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.sedentaryEnable)
        }

    @get:Bindable
    var upToLightStartTime = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.upToLightStartTime)
        }

    @get:Bindable
    var upToLightRemainTime = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.upToLightRemainTime)
        }

    /**
     * 电池电量
     */
    @get:Bindable
    var batteryStatus: Int = 0
        set(value) {
            // The same equality guard as versionName, so repeated identical battery readings cause
            // no notification.
            if (field == value) return
            field = value
            notifyPropertyChanged(BR.batteryStatus)
        }

    /**
     * 睡眠数据
     */
    @get:Bindable
    var sleepEnable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.sleepEnable)
        }

    /**
     * 心率数据
     */
    @get:Bindable
    var heartRateEnable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.heartRateEnable)
        }

    /**
     * shakeMode lists this flag as a dependency; when it is false the text shows the disabled
     * label whatever the interval values are.
     */
    @get:Bindable
    var shakeModeEnable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.shakeModeEnable)
        }

    @get:Bindable
    var stepCount = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.stepCount)
        }

    /**
     * 电话提醒
     */
    @get:Bindable
    var autoCallRemind = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.autoCallRemind)
        }

    /**
     * 震动延迟
     */
    @get:Bindable
    var callRemindDelay = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.callRemindDelay)
        }

    /**
     * 震动延迟时间
     */
    @get:Bindable
    var callRemindDelayTime = 3
        set(value) {
            field = value
            notifyPropertyChanged(BR.callRemindDelayTime)
        }

    /**
     * 自动暂停
     */
    @get:Bindable
    var autoPause = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.autoPause)
        }

    /**
     * 久坐时长
     */
    @get:Bindable
    var sedentaryDuration = 60
        set(value) {
            field = value
            notifyPropertyChanged(BR.sedentaryDuration)
        }

    /**
     * 微信消息
     */
    @get:Bindable
    var wxMsgEnable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.wxMsgEnable)
        }

    /**
     * qq消息
     */
    @get:Bindable
    var qqMsgEnable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.qqMsgEnable)
        }

    /**
     * 短信
     */
    @get:Bindable
    var smsMsgEnable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.smsMsgEnable)
        }

    /**
     * 任一消息提醒打开即为开启
     */
    @get:Bindable
    var autoMessageEnable = false
        get() = qqMsgEnable || wxMsgEnable || smsMsgEnable
        set(value) {
            // The getter ignores this stored field and always recomputes from the qq, wx and sms
            // flags. Assigning false while any of those flags is true still reads back as true.
            field = value
            notifyPropertyChanged(BR.autoMessageEnable)
        }

    /**
     * A non-zero value takes priority over distanceMode when shakeMode builds its text.
     */
    @get:Bindable
    var timeMode = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.timeMode)
        }

    /**
     * shakeMode divides this by 1000 to get whole kilometres.
     */
    @get:Bindable
    var distanceMode = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.distanceMode)
        }

    /**
     * AGPS距上次更新的小时数
     */
    @get:Bindable
    var updateTime = 0
        set(value) {
            // agpsUpdateTime turns this hour count into a coarse label.
            field = value
            notifyPropertyChanged(BR.updateTime)
        }

    @get:Bindable
    var agpsUpdate = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.agpsUpdate)
        }


    /**
     * clockStatus and clockTime are not bindable, so they send no change notifications.
     */
    var clockStatus = false

    var clockTime: Long = 0

    /**
     * 闹钟设置：重复
     */
    @get:Bindable
    var repeat: Byte = 0x0
        set(value) {
            field = value
            notifyPropertyChanged(BR.repeat)
        }

    /**
     * 勿久坐打开
     */
    @get:Bindable
    var sedentaryStartTime: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.sedentaryStartTime)
        }

    /**
     * 勿久坐关闭
     */
    @get:Bindable
    var sedentaryEndTime: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.sedentaryEndTime)
        }

    /**
     * 睡眠态禁止久坐
     */
    @get:Bindable
    var sedentaryBreakOnSleep: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.sedentaryBreakOnSleep)
        }

    /**
     * 低功耗模式
     */
    @get:Bindable
    var lowPowerMode: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.lowPowerMode)
        }

    /**
     * 佩戴模式
     */
    @get:Bindable
    var wearingMode = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.wearingMode)
        }

    /**
     * 长按设置对应的运动名称
     */
    @get:Bindable
    val longClickName: String
        get() = when (longClickSetting) {
            // For example, 5 gives "开始骑行", while 1, 0 or 7 all fall through to "开始跑步".
            2 -> "开始室内跑步"
            3 -> "开始健走"
            4 -> "开始室内健走"
            5 -> "开始骑行"
            6 -> "开始游泳"
            else -> "开始跑步"
        }

    /**
     * 运动提醒间隔：按分钟或按公里
     */
    @get:Bindable("distanceMode", "timeMode", "shakeModeEnable")
    val shakeMode: String
        get() {
            // The conversion truncates toward zero, so 2500 gives 2 and 800 gives 0.
            val km = (distanceMode.toFloat() / 1000).toInt()
            // The branches are checked in order. With the flag on, timeMode 0 and distanceMode
            // 2500, the result is "每2公里". Any distance under 1000 gives "每0.5公里". A negative km
            // reaches else, where timeMode is 0.
            return when {
                !shakeModeEnable -> "已关闭"
                timeMode != 0 -> "每${timeMode}分钟"
                km == 0 -> "每0.5公里"
                km > 0 -> "每${km}公里"
                else -> "每${timeMode}分钟"
            }
        }

    @get:Bindable("updateTime")
    val agpsUpdateTime: String
        get() = when (updateTime) {
            // Values 1 to 23 give "N小时前". 24 to 47 give "一天前". 48 or more, and any negative value,
            // give "两天前".
            0 -> "刚刚"
            in 1..23 -> "${updateTime}小时前"
            in 24..47 -> "一天前"
            else -> "两天前"
        }

    /**
     * Connection counts as established only at status 6 or above.
     */
    @get:Bindable("connectStatus")
    val isConnected: Boolean
        get() = connectStatus >= 6

    /**
     * The label comes from BleAdapterService.getStatusName.
     */
    @get:Bindable("connectStatus")
    val connectStatusName: String
        get() = BleAdapterService.getStatusName(connectStatus)

    companion object {
        // A single shared instance built with defaults. Its properties are mutable, so any write
        // to it is seen by every holder of ERROR.
        val ERROR: DeviceProfileBean = DeviceProfileBean()
    }
}
