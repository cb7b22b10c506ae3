/*
 * Backs the article reading screen by holding the article id and type label, loading content
 * through ArticleModel and reading the score rule and granting the score through ConfigModel. The
 * activity sets scrollBottom and timerFinish as each condition is met and calls addScore after
 * each change.
 */
package com.elmetra.sports2b.information.article

import com.elmetra.corelab.config.ConfigModel
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.sports2b.information.ArticleModel
import com.elmetra.sports2b.information.home.ArticleBean
import io.reactivex.Completable
import io.reactivex.Single

class ArticleReadViewModel(
    private val articleId: Int,
    val typeName: String
) : DisposableViewModel() {

    private val model = ArticleModel()

    private val configModel = ConfigModel()

    var scrollBottom = false
    var timerFinish = false

    private var scoreAdded = false


    fun loadContent(): Single<ArticleBean> {
        return model.getContent(articleId)
    }

    fun getScoreRule(): Single<Int> {
        // The key 5 is passed unchanged to ConfigModel, and the same value is used when granting.
        return configModel.getScoreRule(5)
            .compose(SingleSchedulersTransformer())
    }


    // score is granted once, after the reading timer finished and the bottom was reached
    fun addScore(): Completable {
        return if (scoreAdded || !scrollBottom || !timerFinish) Completable.complete()
        else {
            // Set before subscribing so calls arriving while the grant is pending complete at
            // once, and cleared on error so a later call can try again.
            scoreAdded = true
            configModel.addScore(5).doOnError {
                scoreAdded = false
            }
        }
    }
}
