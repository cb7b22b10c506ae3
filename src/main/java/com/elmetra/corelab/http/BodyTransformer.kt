/*
 * Turns a Flowable of Retrofit responses into a Flowable of their bodies.
 */
package com.elmetra.corelab.http

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

import org.reactivestreams.Publisher

import retrofit2.Response

/**
 * 通用线程切换辅助类 + ResponseResult转换器，用于结果判断
 */
class BodyTransformer<T> : FlowableTransformer<Response<T>, T> {

    override fun apply(upstream: Flowable<Response<T>>): Publisher<T> {
        // retryWhen sits before map, so an HttpException thrown by HttpBodyFun for a non-2xx
        // response does not reach RetryFun.
        return upstream.retryWhen(RetryFun())
            .map(HttpBodyFun())
            .compose(SchedulersTransformer())
    }
}
