/*
 * Loads one kind of sports record list page by page and turns each page into list items plus a
 * statistics header, chosen by the constructor's type. refresh and loadMore both go through
 * loadList, which asks MovementModel for a page. After a successful load, loadList records the
 * next page number and the hasMore flag, so a loadMore only makes sense after a successful
 * refresh. The same type also decides which upload call uploadRecord makes and is sent along when
 * a record is deleted.
 */
package com.elmetra.record.other.list.ui

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.record.model.MovementModel
import com.elmetra.record.other.list.bean.RaceRecordBean
import com.elmetra.record.other.list.bean.RaceStatisticBean
import com.elmetra.record.other.list.bean.RecordBean
import com.elmetra.record.other.list.bean.RecordBindToItemBean
import com.elmetra.record.other.list.bean.RecordListResponse
import com.elmetra.record.other.list.bean.RidingRecordBean
import com.elmetra.record.other.list.bean.RidingStatisticBean
import com.elmetra.record.other.list.bean.StatisticsBean
import com.elmetra.record.other.list.bean.StatisticsToHeaderBean
import com.elmetra.record.other.list.bean.SwimmingRecordBean
import com.elmetra.record.other.list.bean.SwimmingStatisticBean
import com.elmetra.record.other.list.bean.WalkingRecordBean
import com.elmetra.record.other.list.bean.WalkingStatisticBean
import com.elmetra.record.training.bean.TrainingRecordBean
import com.elmetra.record.training.bean.TrainingStatisticBean
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class RaceRecordViewModel(private val type: Int): DisposableViewModel(){

    private val movementModel = MovementModel()
    /**
     * Page that the next loadMore asks for. It moves forward only after a successful load, so a
     * failed loadMore asks for the same page again; a successful refresh sets it to 2.
     */
    private var nextPage = 1
    /**
     * Copies the hasMore flag of the latest successful response. It starts true before anything
     * has loaded.
     */
    var hasMore = true


    fun refresh(): Single<RecordListResponse<RecordBindToItemBean, StatisticsToHeaderBean>> {
        return loadList(type, 1)
    }

    fun loadMore(): Single<RecordListResponse<RecordBindToItemBean, StatisticsToHeaderBean>> {
        return loadList(type, nextPage)
    }

    private fun loadList(type: Int, page: Int): Single<RecordListResponse<RecordBindToItemBean, StatisticsToHeaderBean>> {
        // doOnSuccess runs before map, so both fields come from the raw response: loading page 3
        // leaves nextPage at 4.
        return movementModel.getRecordList(type, page).doOnSuccess {
            nextPage = page + 1
            hasMore = it.hasMore
        }.map {
            // Items and header are built with the same type, so they always match. Because
            // observeOn comes after map, the mapping runs on the upstream thread and only the
            // subscriber is moved to the main thread.
            RecordListResponse<RecordBindToItemBean, StatisticsToHeaderBean>(
                it.hasMore,
                it.data.map { subIt ->
                    getRecordBindToItemBean(subIt, type)
                }.toCollection(ArrayList()),
                getStatisticToHeaderBean(it.extra,type)
            )
        }.observeOn(AndroidSchedulers.mainThread())
    }

    private fun getRecordBindToItemBean(recordBean: RecordBean, type: Int): RecordBindToItemBean{
        // Types 0 to 4 give walking, race, riding, training and swimming items. Any other value,
        // for example 7, falls back to riding, just as the header mapping below does.
        return when(type){
            0 -> WalkingRecordBean(recordBean)
            1 -> RaceRecordBean(recordBean)
            2 -> RidingRecordBean(recordBean)
            3 -> TrainingRecordBean(recordBean)
            4 -> SwimmingRecordBean(recordBean)
            else -> RidingRecordBean(recordBean)
        }
    }

    private fun getStatisticToHeaderBean(statisticsBean: StatisticsBean, type: Int): StatisticsToHeaderBean {
        return when(type){
            0 -> WalkingStatisticBean(statisticsBean)
            1 -> RaceStatisticBean(statisticsBean)
            2 -> RidingStatisticBean(statisticsBean)
            3 -> TrainingStatisticBean(statisticsBean)
            4 -> SwimmingStatisticBean(statisticsBean)
            else -> RidingStatisticBean(statisticsBean)
        }
    }

    /**
     * Uploads through SportDataModel and discards the emitted value, so this completes when that
     * upload succeeds.
     */
    fun uploadSportData(): Completable {
        return SportDataModel.uploadSportsRecord().ignoreElement()
    }

    fun uploadRecord(uuid: String): Completable {
        // type 3 is a training (fitness) record, the others are GPS sports
        return if (type == 3) {
            SportDataModel.uploadFitness(uuid)
        } else {
            SportDataModel.uploadGpsSport(uuid)
        }
    }


    /**
     * The delete is keyed by the wrapped record's routeId and uuid plus this view model's type. As
     * with list loads, the result is observed on the main thread.
     */
    fun deleteRecord(recordBean: RecordBindToItemBean): Completable {
        return movementModel.deleteRecord(
            recordBean.recordBean.routeId,
            recordBean.recordBean.uuid,
            type
        ).observeOn(AndroidSchedulers.mainThread())
    }
}
