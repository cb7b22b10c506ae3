/*
 * Rewrites the status message of failed HTTP responses. For a non-2xx code it puts the JSON
 * "detail" field of the body into the message. If the body is missing or cannot be parsed, it uses
 * a text that holds the status code.
 */
package com.elmetra.corelab.http

import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response

import org.json.JSONObject

class ExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val proceed = chain.proceed(chain.request())
        if (proceed.isSuccessful.not()) {
            val message = try {
                val body = proceed.body()
                check(body != null)
                val source = body.source()
                source.request(Long.MAX_VALUE)
                // Reads from a clone of the buffer, so the body's bytes remain unread for later
                // consumers.
                val clone = source.buffer().clone()
                val string = clone.readString(body.contentType()?.charset() ?: Charset.defaultCharset())
                JSONObject(string).getString("detail")
            } catch (e: Throwable) {
                e.printStackTrace()
                "网络请求异常(${proceed.code()})"
            }
            return proceed.newBuilder().message(message).build()
        }
        return proceed
    }
}
