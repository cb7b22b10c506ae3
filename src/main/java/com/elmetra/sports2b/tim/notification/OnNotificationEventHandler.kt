/*
 * Callback through which a notification list item reports its tapped push content.
 */
package com.elmetra.sports2b.tim.notification

import com.elmetra.sports2b.tim.push.PushContentBean

interface OnNotificationEventHandler {
    fun onNotificationItemClicked(pushContentBean: PushContentBean)
}
