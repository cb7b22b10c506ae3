/*
 * Declares the Retrofit GET endpoints for a page of articles and for one article's detail, each
 * returning the whole Response inside a Single so status and body are left for the caller to
 * unwrap.
 */
package com.elmetra.sports2b.information

import com.elmetra.sports2b.information.home.ArticleBean
import com.elmetra.sports2b.information.home.InformationListResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface InformationService {

    @GET("/smart_club/app/article/list")
    fun getInformationList(
        @Query("cursor") page: Int,
        @Query("type_id") type: Int,
    ): Single<Response<InformationListResponse>>

    @GET("/smart_club/app/article/detail")
    fun getArticleContent(
        @Query("id") articleId: Int
    ): Single<Response<ArticleBean>>

}
