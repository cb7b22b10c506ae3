/*
 * Declares the training module's HTTP endpoints for Retrofit, which builds the implementation from
 * these annotations. Calls that read data return an RxJava Single of a Retrofit Response, so the
 * caller gets the HTTP status and body together. Calls that only change server state return a
 * Completable. Parameters go out in one of three ways: as query strings (@Query, @QueryMap), as
 * form fields (@FormUrlEncoded with @Field), or as a serialized body (@Body). No request is sent
 * until the returned stream is subscribed.
 */
package com.elmetra.training.http

import com.elmetra.corelab.ListResponse
import com.elmetra.training.history.PlanHistoryBean
import com.elmetra.training.home.CourseListResponse
import com.elmetra.training.home.HomeInfo
import com.elmetra.training.home.HomePlanBean
import com.elmetra.training.model.TrainingCoursesDetail
import com.elmetra.training.model.TrainingCoursesStepDetailData
import com.elmetra.training.model.TrainingCoursesVersionData
import com.elmetra.training.overview.PlanOverviewBean
import com.elmetra.training.report.PlanReportBean

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TrainingService {

    @GET("/smart_club/app/home")
    fun getStarRank(): Single<Response<HomeInfo>>

    @GET("/smart_club/app/class/get_step_by_id")
    fun getStepById(@Query("step_id") stepId: Int): Single<Response<TrainingCoursesStepDetailData>>

    /**
     * Each map entry becomes one query parameter, so the caller chooses the keys, such as paging
     * values.
     */
    @GET("/smart_club/app/home/join_class")
    fun getHomeCourseList(@QueryMap body: HashMap<String, Any>): Single<Response<CourseListResponse>>

    @GET("/smart_club/app/home/training_plan")
    fun getHomeTrainingPlan(): Single<Response<HomePlanBean>>

    @GET("/smart_club/app/training/plan_detail")
    fun getPlanOverview(@Query("id") planId: Int): Single<Response<PlanOverviewBean>>

    /**
     * The map is serialized into the request body by the converter set on the Retrofit instance.
     */
    @POST("/smart_club/app/training/ask_leave")
    fun askForLeave(@Body body: HashMap<String, Any>): Completable

    @GET("/smart_club/app/class/get_by_id")
    fun getClassById(@Query("class_id") classId: Long): Single<Response<TrainingCoursesDetail>>

    @GET("/smart_club/app/training/user_plan/summary")
    fun loadPlanReport(@Query("user_plan_id") planId: Int): Single<Response<PlanReportBean>>

    @FormUrlEncoded
    @POST("/smart_club/app/class/join")
    fun joinClass(@Field("class_id") classId: Long): Completable

    @FormUrlEncoded
    @POST("/smart_club/app/class/leave")
    fun leaveClass(@Field("class_id") classId: Long): Completable

    /**
     * The version is sent as a Float query value next to class_id.
     */
    @GET("/smart_club/app/class/check_class_version")
    fun checkClassVersion(@Query("class_id") classId: Long, @Query("version") version: Float): Single<Response<TrainingCoursesVersionData>>

    /**
     * Query keys come from the caller, and results arrive wrapped in the shared ListResponse type.
     */
    @GET("/smart_club/app/training/plan/list")
    fun getPlanHistoryList(@QueryMap query: HashMap<String, Any>): Single<Response<ListResponse<PlanHistoryBean>>>

    /**
     * Only integer values fit this map, so every field of the new plan must be an Int.
     */
    @POST("/smart_club/app/training/new_user_plan")
    fun createNewPlan(@Body body: HashMap<String, Int>): Completable

}
