/*
 * Declares the Retrofit GET calls for the coach contact list and for a single user's detail, each
 * returning the full Response in a Flowable that ContactModel passes through BodyTransformer.
 */
package com.elmetra.coach.contact

import com.elmetra.corelab.ListResponse

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ContactService {
    @GET("/smart_club/app/coach/address_book")
    fun getContactList(): Flowable<Response<ListResponse<GroupedContactBean>>>

    @GET("/smart_club/app/coach/user/detail")
    fun getUserProfile(@Query("user_id") userId: String): Flowable<Response<UserProfileBean>>
}
