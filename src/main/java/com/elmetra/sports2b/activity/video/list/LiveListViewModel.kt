package com.elmetra.sports2b.activity.video.list

import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.activity.bean.ActivityBean
import com.elmetra.sports2b.activity.model.ActivityModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class LiveListViewModel : DisposableViewModel() {
    private val model = ActivityModel()
    private var page = 1

    var hasMore: Boolean = true
        private set

    fun refresh(): Single<ListResponse<ActivityBean>> {
        return model.getLiveList(1)
            .doOnSuccess {
                hasMore = it.hasMore
                page = 1
            }
    }

    /**
     * With no more pages, this answers with hasMore false and null data, without a request.
     */
    fun loadMore(): Single<ListResponse<ActivityBean>> {
        return if (hasMore) model.getLiveList(page + 1)
            .doOnSuccess {
                hasMore = it.hasMore
                page++
            } else Single.just(ListResponse(hasMore = false, data = null))
    }

    fun reserveActivity(activityId: Long): Completable {
        // Results arrive on the main thread so callers can update views directly.
        return model.reserveActivity(activityId).observeOn(AndroidSchedulers.mainThread())
    }
}
