package com.elmetra.corelab.exception

/**
 * isRetryAble(throwable), the plain form of [Throwable.isRetryAble].
 */
fun isRetryAble(throwable: Throwable): Boolean = throwable.isRetryAble()
