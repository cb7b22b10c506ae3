/*
 * Drives a weight record screen for one scale member. It loads the member's profile, then pages
 * through their weight records and computes body fat for each record from that member.
 * getMemberScaleDetail should run before paging, because it sets curMember and may replace
 * memberId. refreshRecordList resets paging, and loadMoreRecordList moves to the next page only on
 * success. recordCount and hasMembers are LiveData updated through postValue. getUnClaimCount
 * first checks the member count, then fetches unclaimed records and may auto-claim them.
 */
package com.elmetra.devices.scale.record

import androidx.lifecycle.MutableLiveData
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.ScaleMemberBeanExt
import com.elmetra.devices.scale.ScaleModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class ScaleRecordViewModel(memberId: Long) : DisposableViewModel() {

    var curMember: ScaleMemberBeanExt? = null
        private set
    var memberId = memberId
    private val model =
        ScaleModel()

    private var recordPage = 0
    var hasMoreRecords = true
        private set
    val recordCount = MutableLiveData<Int>()

    val hasMembers = MutableLiveData<Boolean>()


    fun getMemberScaleDetail(): Single<Pair<ScaleMemberBeanExt, List<MemberWeightRecord>>> {
        return model.getMemberRecord(memberId).flatMap { memberScale ->
            memberId = memberScale.record?.memberId ?: memberId
            this.curMember = memberScale

            // The pair is emitted only after both calls succeed; curMember is already set here, so
            // the first page gets body fat computed.
            refreshRecordList().map { recordList ->
                memberScale to recordList
            }
        }

    }

    fun hasOtherMember(): Completable {
        return model.getScaleMemberList()
                .map {
                    // True only with two or more members; zero or one member gives false.
                    it.size > 1
                }
                .doOnSuccess {
                    hasMembers.postValue(it)
                }
                .ignoreElement()

    }

    fun exchangeMember(memberId: Long): Single<Pair<ScaleMemberBeanExt, List<MemberWeightRecord>>> {
        this.memberId = memberId
        return getMemberScaleDetail()
    }

    fun refreshRecordList(): Single<List<MemberWeightRecord>> {
        return model.getMemberRecordList(memberId, 1)
                .doOnSuccess {
                    recordCount.postValue(it.data.orEmpty().size)
                    // The page counter restarts at 1, so the next loadMoreRecordList requests page
                    // 2.
                    recordPage = 1
                    hasMoreRecords = it.hasMore
                }
                .map {
                    val list = it.data.orEmpty()
                    // Before any member is loaded, records come back without body fat calculation.
                    curMember?.let { user ->
                        list.forEach { itx ->
                            itx.bodyfatFromJni(user)
                        }
                    }
                    list
                }
    }

    /**
     * 获取下一页数据
     */
    fun loadMoreRecordList(): Single<List<MemberWeightRecord>> {
        if (!hasMoreRecords) {
            // Once the server has reported no further pages, an empty list is returned without a
            // request.
            return Single.just(arrayListOf())
        }
        return model.getMemberRecordList(memberId, recordPage + 1)
                .doOnSuccess {
                    // Incremented only on success, so a failed request retries the same page.
                    recordPage += 1
                    hasMoreRecords = it.hasMore
                }
                .map {
                    val list = it.data.orEmpty()
                    curMember?.let { user ->
                        list.forEach { itx ->
                            itx.bodyfatFromJni(user)
                        }
                    }
                    list
                }
    }

    fun deleteRecord(record: MemberWeightRecord): Completable {
        return model.deleteRecord(record)
                .doOnComplete {
                    // If no count has been posted yet, value is null and null is posted.
                    recordCount.postValue(recordCount.value?.minus(1))
                }
    }

    fun getUnClaimCount(): Single<Pair<Int?, Float?>> {
        return hasOtherMember()
                .andThen(model.getUnClaimScaleList(1))
                .doOnSuccess {
                    // Reads the value posted by hasOtherMember above; claiming runs only when it
                    // is false.
                    if (hasMembers.value == false) {
                        it.data?.let { records -> autoClaim(records) }
                    }
                }
                .map {
                    // Emits the unclaimed total with the first record's weight; either can be
                    // null.
                    it.total to it.data?.firstOrNull()?.weight
                }
    }

    // Computes body fat for each record, falling back to the user's profile, then claims them one by one
    private fun autoClaim(records: List<MemberWeightRecord>) {
        records.forEach {
            val user = curMember ?: ScaleMemberBean().apply {
                gender = UserProvider.userGender
                birthday = UserProvider.birthday
                height = UserProvider.userHeight
            }
            it.bodyfatFromJni(user)
        }
        Flowable.fromIterable(records)
                .concatMapCompletable {
                    model.claimRecord(memberId, it)
                }
                .subscribe(completableSubscriber())
    }
}
