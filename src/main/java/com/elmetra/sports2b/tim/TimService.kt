/*
 * Retrofit definition of the GET request that returns the IM configuration.
 */
package com.elmetra.sports2b.tim

import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.GET

interface TimService {
    @GET("smart_club/app/user/im")
    fun getIMConfig(): Flowable<Response<IMConfigBean>>
}
