/*
 * Classifies a Throwable for error handling. Socket, DNS, unknown-service and interrupted I/O
 * failures, or an HTTP 504, count as network errors, and any HTTP code of 500 or more is a server
 * error. Everything else is a client error. A 504 is both a network and a server error, so it is
 * retryable but not a client error.
 */
package com.elmetra.corelab.exception

import retrofit2.HttpException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException
import java.net.UnknownServiceException

fun Throwable.isNetworkError(): Boolean {
    return this is SocketException || this is UnknownHostException || this is UnknownServiceException
            || this is InterruptedIOException || this is SocketException
            || ((this as? HttpException)?.code() == 504)
}

fun Throwable.isServerError(): Boolean {
    return this is HttpException && this.code() >= 500
}

fun Throwable.isClientError(): Boolean {
    return !isNetworkError() && !isServerError()
}

fun Throwable.is400Error(): Boolean {
    return this is HttpException && this.code() == 400
}

fun Throwable.is401Error(): Boolean {
    return this is HttpException && this.code() == 401
}

fun Throwable.isRetryAble(): Boolean {
    return isNetworkError()
}
