/*
 * Declares the Retrofit endpoints ActivityModel calls: two paged lists and a live reservation.
 */
package com.elmetra.sports2b.activity.model

import com.elmetra.corelab.ListResponse
import com.elmetra.sports2b.activity.bean.ActivityBean
import com.elmetra.sports2b.activity.competition.CompetitionBean

import io.reactivex.Completable
import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ActivityService {

    /**
     * The page goes as the "cursor" query, and the Response wrapper is kept for ActivityModel's
     * BodyTransformer.
     */
    @GET("/smart_club/app/activity/club_activity/list")
    fun getActivityList(@Query("cursor") page: Int): Flowable<Response<ListResponse<ActivityBean>>>

    /**
     * The map is sent as the request body; as a Completable, the call hands the caller no response
     * body.
     */
    @POST("/smart_club/app/activity/live/reserve")
    fun reserveLive(@Body body: HashMap<String, Any>): Completable

    /**
     * Competitions (challenges) a page at a time; the page number is sent as "cursor" like the
     * activity list.
     */
    @GET("/smart_club/app/activity/challenge/list")
    fun getCompetitionList(@Query("cursor") page: Int): Flowable<Response<ListResponse<CompetitionBean>>>
}
