/*
 * Turns list events into navigation without holding an activity: each handler works only inside
 * the ActivityHoldCallback.doWithActivity block and uses the activity given there.
 */
package com.elmetra.record.other.list.ui

import androidx.core.os.bundleOf
import com.elmetra.corelab.mvvm.ActivityHoldCallback
import com.elmetra.corelab.utils.RECORD_ACTIVITY_DETAIL_FITNESS
import com.elmetra.corelab.utils.open
import com.elmetra.record.other.detail.ui.InRoomRecordDetailActivity
import com.elmetra.record.other.detail.ui.RecordDetailActivity
import com.elmetra.record.other.list.bean.RecordBindToItemBean
import com.elmetra.record.training.bean.TrainingRecordBean

/**
 * Row clicks of the race record list, run on the activity in front (the list itself). A training
 * record opens the fitness detail, an indoor run the indoor detail and any other record the
 * outdoor detail with its map. A record without a thumbnail asks the detail page for a snapshot.
 * The row's flag icon shows the same flag explanation as the header's.
 */
class RaceDetailActivityHandler : OnRecordListEventHandler {

    override fun onItemClicked(recordBean: RecordBindToItemBean) {
        val record = recordBean.recordBean
        ActivityHoldCallback.doWithActivity { activity ->
            when {
                // This branch is checked first, so a training bean opens the fitness detail
                // whatever its isInRoom says; TrainingDetailActivity reads the extras back as
                // "uuid" and "routeId".
                recordBean is TrainingRecordBean -> open(
                    activity,
                    RECORD_ACTIVITY_DETAIL_FITNESS,
                    bundleOf("uuid" to record.uuid, "routeId" to record.routeId)
                )
                record.isInRoom -> InRoomRecordDetailActivity.open(
                    activity, "室内跑", record.uuid, record.routeId ?: "",
                    record.imageUrl.isNullOrEmpty(), -1
                )
                else -> RecordDetailActivity.open(
                    activity, "户外跑", record.uuid, record.routeId ?: "",
                    record.imageUrl.isNullOrEmpty(), -1
                )
            }
        }
    }

    override fun onFlagIconClicked(recordBean: RecordBindToItemBean) {
        ActivityHoldCallback.doWithActivity { activity ->
            (activity as? RaceRecordListActivity)?.onFlagIconClicked()
        }
    }
}
