/*
 * A Retrofit interface for calls to arbitrary URLs that return raw bodies, with one instance
 * created from RetrofitFactory on the first get() and reused after that.
 */
package com.elmetra.corelab.http

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RNService {

    companion object {
        private var service: RNService? = null
        fun get(): RNService {
            return service
                ?: RetrofitFactory.create(RNService::class.java).also { service = it }
        }
    }

    /**
     * The map entries become query parameters, while post sends the same map type as the
     * serialized request body.
     */
    @GET
    fun get(@Url url: String, @QueryMap queryMap: HashMap<String, Any>): Single<ResponseBody>

    @POST
    fun post(@Url url: String, @Body queryMap: HashMap<String, Any>): Single<ResponseBody>

    @Streaming
    @GET
    fun download(@Url url: String): Single<ResponseBody>
}
