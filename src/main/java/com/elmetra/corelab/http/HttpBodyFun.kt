/*
 * Maps a Retrofit response to its body and throws HttpException for non-2xx codes.
 */
package com.elmetra.corelab.http

import io.reactivex.functions.Function

import retrofit2.HttpException
import retrofit2.Response

/**
 *  高阶函数处理网络返回
 */
class HttpBodyFun<T> : Function<Response<T>, T> {

    override fun apply(tResponse: Response<T>): T {
        if (!tResponse.isSuccessful) throw HttpException(tResponse)
        @Suppress("UNCHECKED_CAST")
        return tResponse.body() as T
    }
}
