/*
 * Declares a Retrofit POST that sends a map body to update the coach profile.
 */
package com.elmetra.coach.user

import io.reactivex.Completable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST

interface CoachUserService {

    @POST("/smart_club/app/coach/update")
    fun updateProfile(@Body hash: HashMap<String,Any?>): Completable
}
