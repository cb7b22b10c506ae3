/*
 * Pages a member's weight records from ScaleModel, keeping one page counter per chart and one page
 * cache shared by all charts.
 */
package com.elmetra.devices.scale.record.chart

import android.util.SparseArray
import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.scale.MemberWeightRecord
import com.elmetra.devices.scale.ScaleMemberBean
import com.elmetra.devices.scale.ScaleModel
import io.reactivex.Single

class BodyDataViewModel(private val scaleMemberBean: ScaleMemberBean) : DisposableViewModel() {

    /**
     * Holds the last page each chart index 0 to 3 has received.
     */
    private val pages = intArrayOf(0, 0, 0, 0)
    private var page: Int = 0
    private var hasMore: Boolean = true
    private val recordsCache = SparseArray<List<MemberWeightRecord>>()

    private val model = ScaleModel()

    fun refreshRecordList(): Single<List<MemberWeightRecord>> =
            model.getMemberRecordList(scaleMemberBean.id, 1)
                    .doOnSuccess {
                        page = 1
                        // After a refresh every chart counts as having page 1, so each chart's
                        // first loadRecords asks for page 2.
                        pages.fill(1)
                        hasMore = it.hasMore
                        recordsCache.put(page, it.data)
                    }.map {
                        val list = it.data
                        list?.forEach {
                            it.bodyfatFromJni(scaleMemberBean)
                        }
                        list
                    }

    fun loadRecords(index: Int): Single<List<MemberWeightRecord>> {
        val page = pages[index] + 1
        val list = recordsCache[page]
        // Example: after a refresh pages is [1,1,1,1]; chart 0 misses page 2 and fetches it, then
        // chart 2 finds page 2 cached and makes no request. A failed load leaves pages[index]
        // unchanged, so the next try asks for the same page.
        return (if (list != null) Single.just(list) else loadMoreRecordList(page)).doOnSuccess {
            pages[index] = page
        }
    }

    private fun loadMoreRecordList(page: Int): Single<List<MemberWeightRecord>> =
            model.getMemberRecordList(scaleMemberBean.id, page)
                    .doOnSuccess {
                        this.page = page
                        hasMore = it.hasMore
                        // The cached list is the same it.data that map then runs bodyfatFromJni
                        // over, so a cache hit in loadRecords skips that call.
                        recordsCache.put(page, it.data)
                    }.map {
                        val list = it.data
                        list?.forEach {
                            it.bodyfatFromJni(scaleMemberBean)
                        }
                        list
                    }

}
