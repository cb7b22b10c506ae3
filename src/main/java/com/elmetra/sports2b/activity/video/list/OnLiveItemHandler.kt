package com.elmetra.sports2b.activity.video.list

import com.elmetra.sports2b.activity.bean.ActivityBean

/**
 * The adapter's action button calls these by state: 0 reserve, 1 live, 2 replay.
 */
interface OnLiveItemHandler {
    fun onBtnPlayClicked(activityBean: ActivityBean)
    fun onBtnPlayVod(activityBean: ActivityBean)
    fun onBtnReserveClicked(activityBean: ActivityBean)
}
