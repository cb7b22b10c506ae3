/*
 * Declares the Retrofit GET calls for band data: device detail, step counts by day or by date
 * range, heart rate by day or by range, and sleep by day. Every call sends product_id as a query
 * parameter and returns a Single of the raw Response. Day values go out as Long query parameters,
 * and the range calls send start_day and end_day.
 */
package com.elmetra.devices.band

import com.elmetra.corelab.ListResponse
import com.elmetra.devices.band.heart.DailyHeartCensus
import com.elmetra.devices.band.home.BandDetailBean
import com.elmetra.devices.band.sleep.DailySleepCensus
import com.elmetra.devices.band.step.daily.DailyStepCountBean
import com.elmetra.devices.band.step.daily.RangeStepCountBean

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The methods return Response rather than the body, so with the RxJava adapter a non-2xx status
 * arrives as a value instead of an error. BandModel then maps each Response through HttpBodyFun.
 */
interface BandService {

    /**
     * 获取设备详情
     */
    @GET("/smart_club/app/equipment/band_detail")
    fun getBandDetail(
        @Query("product_id") productId: String
    ): Single<Response<BandDetailBean>>

    /**
     * 获取每天计步数据
     */
    @GET("/smart_club/app/equipment/steps/day")
    fun getDailyStepCount(
        @Query("product_id") productId: String,
        @Query("day") date: Long,
        @Query("filter_type") filterType: Int
    ): Single<Response<DailyStepCountBean>>

    /**
     * 根据时间范围获取计步数据
     */
    @GET("/smart_club/app/equipment/steps/range")
    fun getDateRangeStepCount(
        @Query("product_id") productId: String,
        @Query("start_day") start: Long,
        @Query("end_day") end: Long,
        @Query("filter_type") filterType: Int
    ): Single<Response<RangeStepCountBean>>

    /**
     * 根据时间范围获取心率数据
     */
    @GET("/smart_club/app/equipment/heart_rate/range")
    fun getDateRangeHeart(
        @Query("product_id") productId: String,
        @Query("start_day") start: Long,
        @Query("end_day") end: Long
    ): Single<Response<ListResponse<DailyHeartCensus>>>

    /**
     * 根据天获取心率数据
     */
    @GET("/smart_club/app/equipment/heart_rate/day")
    fun getDailyHeart(
        @Query("product_id") productId: String,
        @Query("day") date: Long
    ): Single<Response<DailyHeartCensus>>

    /**
     * 根据天获取睡眠数据
     */
    @GET("/smart_club/app/equipment/sleep_data/day")
    fun getDailySleep(
        @Query("product_id") productId: String,
        @Query("day") date: Long
    ): Single<Response<DailySleepCensus>>
}
