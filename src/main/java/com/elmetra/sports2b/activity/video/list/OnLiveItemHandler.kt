/*
 * Receives the live list's button clicks, one method for each item state: 1, 2 and 0.
 */
package com.elmetra.sports2b.activity.video.list

import com.elmetra.sports2b.activity.bean.LiveInfo

interface OnLiveItemHandler {
    fun onBtnPlayClicked(activityBean: LiveInfo)
    fun onBtnPlayVod(activityBean: LiveInfo)
    fun onBtnReserveClicked(activityBean: LiveInfo)
}
