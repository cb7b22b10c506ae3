/*
 * Retrofit interface with the POST that sends an uploaded log file's URL.
 */
package com.elmetra.corelab.utils

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface LoggerService {

    @POST("/smart_club/app/user/client_log")
    fun postLogToServer(@Body body: HashMap<String, Any?>): Completable
}
