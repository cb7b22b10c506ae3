package com.elmetra.devices.scale.record.list

import com.elmetra.devices.scale.MemberWeightRecord

/**
 *description 体重记录列表的一些事件回调
 */
interface OnRecordItemEventHandler {
    /**
     * item点击
     */
    fun onRecordItemClicked(record: MemberWeightRecord)
}
