/*
 * Loads pages of daily step records and keeps paging state between calls. refresh uploads sport
 * records and then loads page 1 up to now. loadMore continues from the next page and the last
 * record's time, or returns an empty list when no pages remain.
 */
package com.elmetra.record.stepcount

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.devices.model.database.SportDataModel
import com.elmetra.record.model.MovementModel

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class StepCountViewModel : DisposableViewModel() {

    private val model = MovementModel()
    private var nextPage = 1
    private var endTime = System.currentTimeMillis() / 1000
    var hasMore = false

    fun refresh(): Single<List<StepBean>> {
        // andThen starts loading only after the upload completes, so an upload error fails the
        // whole refresh.
        return uploadSportData().andThen(loadData(1, System.currentTimeMillis() / 1000))
    }

    fun loadMore(): Single<List<StepBean>> {
        return if (hasMore) {
            loadData(nextPage, endTime)
        } else {
            Single.just(arrayListOf())
        }
    }

    private fun uploadSportData(): Completable {
        return SportDataModel.uploadSportsRecord().ignoreElement()
    }

    private fun loadData(page: Int, endTime: Long): Single<List<StepBean>> {
        return model.getStepCountList(page, endTime)
                .doOnSuccess {
                    nextPage = page + 1
                    hasMore = it.hasMore
                    this.endTime = it.data?.lastOrNull()?.let { b -> b as? DailyStepBean }?.time ?: endTime
                }
                .map { it.data ?: listOf<DailyStepBean>() }
                .observeOn(AndroidSchedulers.mainThread())
    }

}
