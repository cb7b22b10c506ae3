/*
 * Loads pages of ActivityBean for the home list and tracks whether more pages remain. It also
 * reserves a live stream and checks a live start time against server time. refresh and loadMore
 * share loadList, and the page counter advances only when a load succeeds.
 */
package com.elmetra.sports2b.activity.home

import com.elmetra.corelab.http.SchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.oss.OSSModel
import com.elmetra.sports2b.activity.bean.ActivityBean
import com.elmetra.sports2b.activity.model.ActivityModel

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class ActivityViewModel : DisposableViewModel() {
    private val model = ActivityModel()

    /**
     * Holds the last page that loaded successfully. It starts at 1, so the first loadMore asks for
     * page 2.
     */
    private var page = 1

    var hasMore: Boolean = false
        private set

    init {
        // hasMore starts true so that paging is allowed until a response says otherwise.
        hasMore = true
    }

    fun refresh(): Single<List<ActivityBean>> = loadList(1)

    fun loadMore(): Single<List<ActivityBean>> = loadList(page + 1)

    private fun loadList(targetPage: Int): Single<List<ActivityBean>> =
            model.getLiveList(targetPage)
                    .doOnSuccess {
                        hasMore = it.hasMore
                        // The page is stored only on success, so after a failed loadMore the next
                        // call asks for the same page again.
                        page = targetPage
                    }
                    .map {
                        // A response with null data becomes an empty list, so callers never
                        // receive null.
                        it.data ?: listOf()
                    }

    /**
     * Results of the reservation are delivered on the Android main thread.
     */
    fun reserveLive(activityId: Long) = model.reserveLive(activityId).observeOn(AndroidSchedulers.mainThread())

    /**
     * 校验直播时间
     *
     * 服务器端时间大于等于直播开始时间，可进入直播，否则返回“直播未开始”错误
     */
    fun checkLive(startTime: Long) =
        OSSModel().getTimeStampInSecondSync()
            .compose(SchedulersTransformer())
            .singleOrError()
            .flatMapCompletable {
                // The server timestamp and startTime are compared directly, so both must use the
                // same unit. For example, with startTime 1000, a server time of 1000 completes and
                // 999 gives the error.
                if (it >= startTime) Completable.complete()
                else Completable.error(IllegalStateException("直播未开始"))
            }
}
