/*
 * Pages through the competition list. refresh reloads page 1, and loadMore asks for the page after
 * the last one loaded until the server reports no more. A null data field becomes an empty list.
 */
package com.elmetra.sports2b.activity.competition

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.activity.model.ActivityModel
import io.reactivex.Single

class CompetitionViewModel : DisposableViewModel() {
    private val model = ActivityModel()
    private var page = 1

    var hasMore: Boolean = true
        private set

    fun refresh(): Single<List<CompetitionBean>> {
        return model.loadCompetitionList(1).map {
            hasMore = it.hasMore
            page = 1
            it.data ?: emptyList()
        }
    }

    fun loadMore(): Single<List<CompetitionBean>> {
        if (!hasMore) {
            return Single.just(emptyList())
        }
        return model.loadCompetitionList(page + 1).map {
            hasMore = it.hasMore
            // page changes only inside map, so only on success; after refresh it is 1, a
            // successful loadMore asks for page 2 and then sets it to 2.
            page++
            it.data ?: emptyList()
        }
    }
}
