/*
 * Keeps the paging state for unclaimed weight records and passes delete and claim requests to
 * ScaleModel. The page counter and hasMoreUnClaim change only in doOnSuccess, so a failed request
 * leaves both as they were.
 */
package com.elmetra.devices.scale.record.claim

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.ScaleModel
import io.reactivex.Completable
import io.reactivex.Single

class ClaimViewModel : DisposableViewModel() {

    /**
     * Last page loaded successfully; it is 0 until the first success, so calling loadMore before
     * refresh asks for page 1.
     */
    private var unClaimPage: Int = 0
    private val model = ScaleModel()
    var hasMoreUnClaim: Boolean = true
        private set

    fun refreshUnClaimScaleList(): Single<List<MemberWeightRecord>> {
        return model.getUnClaimScaleList(1)
            .doOnSuccess {
                hasMoreUnClaim = it.hasMore
                unClaimPage = 1
            }.map { it.data }
    }

    fun loadMoreUnClaimScaleList(): Single<List<MemberWeightRecord>> {
        // After a refresh the counter is 1, so this asks for page 2 and sets the counter to 2 only
        // once that page arrives.
        return model.getUnClaimScaleList(unClaimPage + 1)
            .doOnSuccess {
                hasMoreUnClaim = it.hasMore
                unClaimPage++
            }.map { it.data }
    }

    fun deleteUnClaimRecord(record: MemberWeightRecord): Completable {
        return model.deleteRecord(record)
    }

    fun claimRecord(member: ScaleMemberBean, record: MemberWeightRecord): Completable {
        // bodyfatFromJni runs as soon as claimRecord is called, not when the Completable is
        // subscribed; let ignores its result and passes the record itself to the model.
        return record.bodyfatFromJni(member)
            .let { model.claimRecord(member.id, record) }
    }
}
