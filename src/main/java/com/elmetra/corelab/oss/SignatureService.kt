/*
 * Retrofit API for the signature, file upload and server time endpoints, with one shared instance
 * created through RetrofitFactory on the first get call.
 */
package com.elmetra.corelab.oss

import com.elmetra.corelab.http.RetrofitFactory
import io.reactivex.Completable
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface SignatureService {
    companion object {

        private var service: SignatureService?=null

        fun get(): SignatureService {
            if (service==null) service = RetrofitFactory.create(SignatureService::class.java)
            return service!!
        }

    }

    @GET("/smart_club/app/common/aliyun_signature")
    fun getOssSignature(@Query("source_type") type: Int): Flowable<Response<OssSignBean>>

    @PUT
    fun uploadFile(@Url url:String,@Body body: RequestBody): Completable

    @GET("/smart_club/app/common/now")
    fun getTimeStamp():Flowable<Response<TimeStampBean>>
}
