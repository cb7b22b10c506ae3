package com.elmetra.record.other.list.ui

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.record.model.MovementModel
import com.elmetra.record.other.list.bean.RaceRecordBean
import com.elmetra.record.other.list.bean.RaceStatisticBean
import com.elmetra.record.other.list.bean.RecordBindToItemBean
import com.elmetra.record.other.list.bean.RecordListResponse
import com.elmetra.record.other.list.bean.StatisticsToHeaderBean
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Pages of the running (race) records with their statistics header, for RaceRecordListActivity.
 * nextPage advances only when a page loads, so a failed loadMore asks for the same page again.
 */
class RaceRecordListViewModel : DisposableViewModel() {

    private val movementModel = MovementModel()
    private var nextPage = 1
    var hasMore = true

    fun loadFirst(): Single<RecordListResponse<RecordBindToItemBean, StatisticsToHeaderBean>> =
        loadList(1)

    fun loadMore(): Single<RecordListResponse<RecordBindToItemBean, StatisticsToHeaderBean>> =
        loadList(nextPage)

    private fun loadList(page: Int): Single<RecordListResponse<RecordBindToItemBean, StatisticsToHeaderBean>> {
        return movementModel.getRecordList(MovementModel.RUNNING, page).doOnSuccess {
            nextPage = page + 1
            hasMore = it.hasMore
        }.map {
            RecordListResponse<RecordBindToItemBean, StatisticsToHeaderBean>(
                it.hasMore,
                it.data.mapTo(ArrayList()) { record -> RaceRecordBean(record) },
                RaceStatisticBean(it.extra)
            )
        }.observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteRecord(recordBean: RecordBindToItemBean): Completable {
        return movementModel.deleteRecord(
            recordBean.recordBean.routeId,
            recordBean.recordBean.uuid,
            MovementModel.RUNNING
        ).observeOn(AndroidSchedulers.mainThread())
    }
}
