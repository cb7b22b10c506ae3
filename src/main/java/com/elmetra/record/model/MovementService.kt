/*
 * Retrofit interface for the record module's sports, step-count and fitness endpoints. Each GET
 * returns an RxJava Single, and each POST sends a HashMap body and returns a Completable that only
 * signals success or error. The two detail calls return a raw ResponseBody, so callers must parse
 * the payload themselves. Callers reach the service through get(), which builds the Retrofit proxy
 * the first time and then reuses it.
 */
package com.elmetra.record.model

import com.elmetra.corelab.ListResponse
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.record.other.list.bean.RecordBean
import com.elmetra.record.other.list.bean.RecordListResponse
import com.elmetra.record.other.list.bean.StatisticsBean
import com.elmetra.record.stepcount.DailyStepBean

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MovementService {

    /**
     * 获取运动记录列表
     */
    @GET("/smart_club/app/equipment/sport_data/list")
    fun getRecordList(@Query("sports_type") type: Int, @Query("page") page: Int): Single<Response<RecordListResponse<RecordBean, StatisticsBean>>>

    //获取运动详情
    @GET("/smart_club/app/equipment/get_gps_detail")
    fun getSportsRecordDetails(@Query("route_id") routeId: String): Single<ResponseBody>

    //上传地图截图
    @POST("/smart_club/app/equipment/update_gps_thumb_url")
    fun uploadMapShot(@Body body: HashMap<String, Any>): Completable

    /**
     * Paged step history; `page` is passed straight through as a query value, and the result is
     * wrapped in Response so callers can read the HTTP status.
     */
    @GET("/smart_club/app/equipment/get_steps_detail")
    fun getStepCountList(@Query("page") page: Int): Single<Response<ListResponse<DailyStepBean>>>

    @GET("/smart_club/app/equipment/get_fitness_data")
    fun getFitnessDetail(@Query("route_id") routeId: String): Single<ResponseBody>

    /**
     * Body keys are chosen by the caller; this interface only serializes the map as the request
     * body.
     */
    @POST("/smart_club/app/equipment/delete_sport_data")
    fun deleteRecord(@Body body: HashMap<String, Any>): Completable

    @POST("/smart_club/app/equipment/submit_feeling")
    fun commitFeeling(@Body body: HashMap<String, Any>): Completable

    @POST("/smart_club/app/equipment/submit_mood")
    fun commitMood(@Body body: HashMap<String, Any>): Completable
    @POST("/smart_club/app/user/switch_data_source")
    fun commitDataSource(@Body body:HashMap<String,Any>):Completable

    companion object {
        /**
         * Holds the proxy after the first get(); it stays null until then.
         */
        private var service: MovementService? = null

        /**
         * The elvis returns the cached proxy when one exists; otherwise `also` stores the new
         * proxy before returning it, so later calls skip RetrofitFactory.
         */
        fun get() = service ?: RetrofitFactory.create(MovementService::class.java).also { service = it }
    }

}
