/*
 * Decides, for each error in a retryWhen stream, whether to resubscribe after delay seconds or
 * pass the error on.
 */
package com.elmetra.corelab.http

import com.elmetra.corelab.exception.isRetryAble
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryFun(private val maxRetryTime: Int = 3, private val delay: Int = 0) : Function<Flowable<out Throwable>, Flowable<*>> {

    /**
     * This counter lives in the instance and is never reset.
     */
    private var retryCount = 0

    override fun apply(flowable: Flowable<out Throwable>): Flowable<*> {
        // With maxRetryTime 3, only the first two retryable errors retry; on the third,
        // ++retryCount gives 3, and 3 > 3 is false.
        return flowable.flatMap { throwable ->
            if (maxRetryTime > ++retryCount && isRetryAble(throwable)) {
                Flowable.timer(delay.toLong(), TimeUnit.SECONDS)
            } else {
                Flowable.error<Any>(throwable)
            }
        }
    }
}
