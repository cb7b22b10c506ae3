/*
 * Turns the Retrofit-created InformationService into ready-to-use article calls. Each method takes
 * the service's Single of a Response, maps it through HttpBodyFun, hands failures to RetryFun via
 * retryWhen and then composes SingleSchedulersTransformer, always in that order, so callers
 * receive the mapped body type.
 */
package com.elmetra.sports2b.information

import com.elmetra.corelab.http.HttpBodyFun
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.RetryFun
import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.BaseModel
import com.elmetra.sports2b.information.home.ArticleBean
import com.elmetra.sports2b.information.home.InformationListResponse
import io.reactivex.Single

class ArticleModel : BaseModel() {

    /**
     * Created once per model through RetrofitFactory and shared by both request methods.
     */
    private val service = RetrofitFactory.create(InformationService::class.java)

    fun getInformationList(page: Int, type: Int): Single<InformationListResponse> {
        return service.getInformationList(page, type).map(HttpBodyFun())
            .retryWhen(RetryFun())
            .compose(SingleSchedulersTransformer())
    }

    fun getContent(articleId: Int): Single<ArticleBean> {
        return service.getArticleContent(articleId).map(HttpBodyFun())
            .retryWhen(RetryFun())
            .compose(SingleSchedulersTransformer())
    }

}
