/*
 * Loads article lists of one type from ArticleModel as RxJava Singles, tracking the current page
 * and whether more pages remain. refresh restarts at page 1, and loadMore asks for the page after
 * the last one that loaded. getTabs reads the category types from page 1.
 */
package com.elmetra.sports2b.information.home

import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.information.ArticleModel
import io.reactivex.Single

class InformationListViewModel(private val type: Int = 0) : DisposableViewModel() {
    private val model = ArticleModel()

    private var curPage: Int = 1
    var hasMore: Boolean = true
        private set

    fun getTabs(): Single<List<InformationType>> {
        return model.getInformationList(1, type)
            .map {
                val types = it.types
                // Clearing before addAll replaces the shared cache, so types from an earlier
                // response never remain.
                InformationListResponse.cacheTypes.clear()
                InformationListResponse.cacheTypes.addAll(types)
                types
            }
    }

    fun refresh(): Single<List<ArticleBean>> {
        return getInformationList(1)
    }

    fun loadMore(): Single<List<ArticleBean>> {
        return getInformationList(curPage + 1)
    }

    private fun getInformationList(page: Int): Single<List<ArticleBean>> {
        return model.getInformationList(page, type)
            .doOnSuccess {
                hasMore = it.hasMore
                // Updated only on success, so a failed loadMore asks for the same page again next
                // time.
                curPage = page
            }
            .map { it.getTypedInformation() }
    }
}
