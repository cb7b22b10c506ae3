/*
 * Turns ActivityService calls, from a service RetrofitFactory builds once per model, into RxJava
 * types for callers.
 */
package com.elmetra.sports2b.activity.model

import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.http.BodyTransformer
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.mvvm.BaseModel
import com.elmetra.sports2b.activity.bean.ActivityBean
import com.elmetra.sports2b.activity.competition.CompetitionBean

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ActivityModel : BaseModel() {
    private val service = RetrofitFactory.create(ActivityService::class.java)
    /**
     * BodyTransformer handles the response stream, then singleOrError makes a Single that fails on
     * an empty stream or on more than one item.
     */
    fun getLiveList(page: Int): Single<ListResponse<ActivityBean>> = service.getActivityList(page).compose(BodyTransformer()).singleOrError()

    /**
     * The id is sent as the only body entry, "live_id", and the request runs on the IO scheduler.
     */
    fun reserveLive(activityId: Long): Completable = service.reserveLive(hashMapOf("live_id" to activityId)).subscribeOn(Schedulers.io())

    /**
     * One page of competitions, taken like getLiveList; no scheduler is set here.
     */
    fun loadCompetitionList(page: Int): Single<ListResponse<CompetitionBean>> = service.getCompetitionList(page).compose(BodyTransformer()).singleOrError()
}
