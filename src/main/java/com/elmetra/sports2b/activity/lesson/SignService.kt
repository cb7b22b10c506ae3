package com.elmetra.sports2b.activity.lesson

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 签到相关的服务
 *
 */
interface SignService {

    /** 课程签到 */
    @POST("/smart_club/app/lesson/sign_lesson")
    fun signLesson(@Body body: HashMap<String, Any>): Completable

    /** 获取课程信息 */
    @GET("/smart_club/app/lesson/lesson_detail")
    fun getLesson(@Query("lesson_id") lessonId: Int): Single<ResponseBody>

    /** 场馆签到 */
    @POST("/smart_club/app/venue/sign")
    fun signVenue(@Body body: HashMap<String, Any>): Completable

    /** 获取场馆信息 */
    @GET("/smart_club/app/venue/detail")
    fun getVenue(@Query("venue_id") venueId: Int): Single<ResponseBody>
}
