/*
 * Declares the Retrofit endpoints that ConfigModel calls. The GET calls return
 * Single<Response<...>> so the caller can unwrap the body. The POST calls send a map as the
 * request body and only signal completion.
 */
package com.elmetra.corelab.config

import com.elmetra.corelab.ListResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ConfigService {

    @GET("/smart_club/app/club/club_config")
    fun getClubConfig(): Single<Response<ClubConfig>>

    @GET("/smart_club/app/club/advert/list")
    fun getAds(): Single<Response<ListResponse<AdvertBean>>>

    @GET("/smart_club/app/score/score_rule")
    fun getScoreRule(): Single<Response<ListResponse<ScoreRuleBean>>>

    @POST("/smart_club/app/score/add_score")
    fun addScore(@Body body: HashMap<String, @JvmSuppressWildcards Any>): Completable

    @GET("/smart_club/app/common/get_android_version")
    fun checkAppVersion(
        @Query("version")
        version: Int
    ): Single<Response<AppVersionBean>>

    @Streaming
    @GET
    fun downloadFile(
        @Url
        url: String
    ): Single<ResponseBody>

    @POST("/smart_club/app/club/advert/click")
    fun onAdvertClicked(@Body body: HashMap<String, Any>): Completable

}
