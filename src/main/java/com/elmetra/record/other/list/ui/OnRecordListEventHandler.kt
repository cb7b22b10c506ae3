/*
 * Receives taps on a record list item and on its flag icon, each with that item's bean.
 */
package com.elmetra.record.other.list.ui

import com.elmetra.record.other.list.bean.RecordBindToItemBean

interface OnRecordListEventHandler {

    fun onItemClicked(recordBean: RecordBindToItemBean)

    fun onFlagIconClicked(recordBean: RecordBindToItemBean)
}
