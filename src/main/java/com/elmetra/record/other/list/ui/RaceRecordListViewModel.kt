/*
 * Passes all list work straight to one RaceRecordViewModel built at construction, so the sport
 * type stays fixed for the life of this model.
 */
package com.elmetra.record.other.list.ui

import androidx.lifecycle.SavedStateHandle
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.record.model.MovementModel
import com.elmetra.record.other.list.bean.RecordBindToItemBean
import com.elmetra.record.other.list.bean.RecordListResponse
import com.elmetra.record.other.list.bean.StatisticsToHeaderBean
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Pages of the records of one sport with their statistics header, for RaceRecordListActivity. The sport is
 * the route's extra "type" (0 walk, 1 run, 2 ride, 3 fitness, 4 swim, as the Mine rows pass it; running
 * without it), which the activity's default factory hands over in [state]; [RaceRecordViewModel] wraps the
 * records and the header of that type.
 */
class RaceRecordListViewModel(state: SavedStateHandle) : DisposableViewModel() {

    /**
     * A missing "type" falls back to MovementModel.RUNNING.
     */
    private val records = RaceRecordViewModel(state.get<Int>("type") ?: MovementModel.RUNNING)
    /**
     * Because this is a getter, each read asks the wrapped model again instead of copying its flag
     * once.
     */
    val hasMore get() = records.hasMore

    /**
     * The first page comes from refresh() of the wrapped model; its response carries the items and
     * a StatisticsToHeaderBean header together.
     */
    fun loadFirst(): Single<RecordListResponse<RecordBindToItemBean, StatisticsToHeaderBean>> = records.refresh()

    fun loadMore(): Single<RecordListResponse<RecordBindToItemBean, StatisticsToHeaderBean>> = records.loadMore()

    fun deleteRecord(recordBean: RecordBindToItemBean): Completable = records.deleteRecord(recordBean)
}
