/*
 * Wraps the sign-in HTTP service so callers get Rx streams with schedulers already applied. Each
 * sign call posts a map body and returns a Completable. Each name lookup returns a Single that
 * pulls the name field out of the raw JSON response.
 */
package com.elmetra.sports2b.activity.lesson

import com.elmetra.corelab.http.CompletableSchedulersTransformer
import com.elmetra.corelab.http.RetrofitFactory
import com.elmetra.corelab.http.SingleSchedulersTransformer

import io.reactivex.Completable
import io.reactivex.Single

import org.json.JSONObject

/**
 * 签到相关的服务请求
 *
 */
class SignModel {

    private val service = RetrofitFactory.create(SignService::class.java)

    /** 课程签到 */
    fun signLesson(id: Int): Completable {
        return service.signLesson(hashMapOf("lesson_id" to id))
            .compose(CompletableSchedulersTransformer())
    }

    /** 获取课程名 */
    fun getLessonName(lessonId: Int): Single<String> {
        // Parses the whole response body as a JSON object. If the name key is missing, getString
        // throws, and the Single ends with an error.
        return service.getLesson(lessonId).map { JSONObject(it.string()).getString("name") }
            .compose(SingleSchedulersTransformer())
    }

    /** 场馆签到 */
    fun signVenue(venueId: Int, lat: Double, lng: Double): Completable {
        return service.signVenue(
            hashMapOf(
                "venue_id" to venueId,
                "latitude" to lat,
                "longitude" to lng
            )
        ).compose(CompletableSchedulersTransformer())
    }

    /** 获取场馆名 */
    fun getVenueName(venueId: Int): Single<String> {
        return service.getVenue(venueId).map { JSONObject(it.string()).getString("name") }
            .compose(SingleSchedulersTransformer())
    }
}
