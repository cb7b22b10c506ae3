/*
 * Loads the finished-plan history one page per call, keeping the last loaded page number and the
 * server's has-more flag between calls.
 */
package com.elmetra.training.history

import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.training.model.TrainingModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class PlanHistoryViewModel : DisposableViewModel() {

    private val trainingModel = TrainingModel()

    private var page = 0

    var hasMore: Boolean = true
        private set

    /**获取训练完成列表*/
    fun getPlanHistoryList(): Single<ListResponse<PlanHistoryBean>> {
        // Page 0 requests page 1, and page only advances on success, so a failed call retries the
        // same page; once hasMore is false, an empty final list is returned without a request.
        return (if (hasMore) trainingModel.getPlanHistoryList(page + 1).doOnSuccess {
            page++
            hasMore = it.hasMore
        }
        else Single.just(ListResponse(false, emptyList()))).observeOn(AndroidSchedulers.mainThread())
    }

}
