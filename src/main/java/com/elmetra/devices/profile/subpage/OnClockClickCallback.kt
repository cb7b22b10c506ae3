/*
 * Reports clicks on a clock item or its enable switch, by position.
 */
package com.elmetra.devices.profile.subpage

interface OnClockClickCallback {
    fun onBtnClockEnableClicked(position: Int, enable: Boolean)
    fun onClockItemClicked(position: Int)
}
