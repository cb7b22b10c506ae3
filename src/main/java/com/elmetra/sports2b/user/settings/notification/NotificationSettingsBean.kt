/*
 * Reminder settings as Gson maps them: an on/off flag and an "HH:mm" time.
 */
package com.elmetra.sports2b.user.settings.notification

import com.google.gson.annotations.SerializedName

class NotificationSettingsBean(
    @SerializedName("enable_remind")
    val enable: Boolean,
    @SerializedName("remind_time")
    val time:String
)
