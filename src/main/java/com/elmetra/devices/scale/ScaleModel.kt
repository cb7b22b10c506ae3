/*
 * Adapts ScaleService calls into Rx streams for the view layer, all through one service instance
 * built by RetrofitFactory. Read calls are retried with RetryFun, unwrapped from the HTTP response
 * by HttpBodyFun, then given schedulers. Write calls return Completable and get only the scheduler
 * transform, with no retry.
 */
package com.elmetra.devices.scale

import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseModel
import io.reactivex.Completable
import io.reactivex.Single

class ScaleModel : BaseModel() {

    private val service: ScaleService = RetrofitFactory.create(ScaleService::class.java)


    /**
     * The product type is always the fixed constant 0xbe. Only the product id varies.
     */
    fun bindScale(productId: String): Completable {
        return service.bindScale(
            hashMapOf(
                "product_id" to productId,
                "product_type" to 0xbe
            )
        )
            .compose(CompletableSchedulersTransformer())
    }

    fun createMemberProfile(scaleMemberBean: ScaleMemberBean): Completable {
        return service.createMemberProfile(scaleMemberBean)
            .compose(CompletableSchedulersTransformer())

    }

    fun updateMemberProfile(scaleMemberBean: ScaleMemberBean): Completable {
        return service.updateMemberProfile(scaleMemberBean)
            .compose(CompletableSchedulersTransformer())
    }

    fun deleteMember(id: Long): Completable {
        return service.deleteMember(hashMapOf("id" to id))
            .compose(CompletableSchedulersTransformer())
    }

    /**
     * A response whose data list is null becomes an empty list, so subscribers never receive null.
     */
    fun getScaleMemberList(): Single<List<ScaleMemberBean>> {
        return service.getScaleMemberList()
            .retryWhen(RetryFun())
            .map(HttpBodyFun()).map { it.data ?: emptyList() }
            .compose(SingleSchedulersTransformer())
    }

    fun getMemberRecord(memberId: Long): Single<ScaleMemberBeanExt> {
        return service.getMemberScaleRecord(memberId)
            .retryWhen(RetryFun())
            .map(HttpBodyFun())
            .compose(SingleSchedulersTransformer())
    }

    /**
     * The page value is sent as the cursor query parameter.
     */
    fun getUnClaimScaleList(page: Int): Single<ListResponse<MemberWeightRecord>> {
        return service.getUnClaimScaleRecordList(page)
            .retryWhen(RetryFun())
            .map(HttpBodyFun())
            .compose(SingleSchedulersTransformer())
    }


    /**
     * Pages one member's records, with page passed as cursor.
     */
    fun getMemberRecordList(
        memberId: Long,
        page: Int
    ): Single<ListResponse<MemberWeightRecord>> {
        return service.getScaleRecordList(memberId, page)
            .retryWhen(RetryFun())
            .map(HttpBodyFun())
            .compose(SingleSchedulersTransformer())
    }

    /**
     * Only the record's id is sent. Its other fields are ignored.
     */
    fun deleteRecord(record: MemberWeightRecord): Completable {
        return service.deleteScaleRecord(hashMapOf("id" to record.id))
            .compose(CompletableSchedulersTransformer())
    }

    /**
     * Sends record.data unchanged. If bodyfatFromJni ran first, this is the JSON it stored.
     */
    fun claimRecord(memberId: Long, record: MemberWeightRecord): Completable {
        return service.claimScaleRecord(hashMapOf("member_id" to memberId, "record_id" to record.id, "data" to record.data))
            .compose(CompletableSchedulersTransformer())
    }

}
