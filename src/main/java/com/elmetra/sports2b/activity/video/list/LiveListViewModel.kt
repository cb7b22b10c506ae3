package com.elmetra.sports2b.activity.video.list

import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.activity.bean.ActivityBean
import com.elmetra.sports2b.activity.bean.LiveInfo
import com.elmetra.sports2b.activity.model.ActivityModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class LiveListViewModel : DisposableViewModel() {
    private val model = ActivityModel()
    private var page = 1

    var hasMore: Boolean = true
        private set

    fun refresh(): Single<ListResponse<LiveInfo>> {
        return model.getLiveList(1).map { it.toLives() }
            .doOnSuccess {
                hasMore = it.hasMore
                page = 1
            }
    }

    /**
     * With no more pages, this answers with hasMore false and empty data, without a request.
     */
    fun loadMore(): Single<ListResponse<LiveInfo>> {
        return if (hasMore) model.getLiveList(page + 1).map { it.toLives() }
            .doOnSuccess {
                hasMore = it.hasMore
                page++
            } else Single.just(ListResponse(hasMore = false, data = emptyList()))
    }

    fun reserveActivity(activityId: Long): Completable {
        // Results arrive on the main thread so callers can update views directly.
        return model.reserveLive(activityId).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The list shows the live rows of the activity list: each row's live_info, rows without one
     * dropped.
     */
    private fun ListResponse<ActivityBean>.toLives() =
        ListResponse(hasMore, data.mapNotNull { it.liveInfo }, total)
}
