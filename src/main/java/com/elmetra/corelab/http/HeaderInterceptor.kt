/*
 * Adds a client-identifying user-agent and a Bearer Authorization header to API requests, and
 * stores the access token from successful login responses. The token sent is whatever
 * AuthorizationCache holds when the request is built, so authenticated calls rely on an earlier
 * login having saved one.
 */
package com.elmetra.corelab.http

import com.elmetra.corelab.utils.AuthorizationCache
import com.elmetra.corelab.utils.PlatformInfoCache

import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response

import org.json.JSONObject

class HeaderInterceptor : Interceptor {

    /**
     * These are compared with the exact URL path, so a query string does not change the match, but
     * a trailing slash or another prefix prevents it.
     */
    private val loginUrls = arrayOf(
        "/smart_club/app/auth/login_by_account",
        "/smart_club/app/auth/login"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Only requests under the API base URL get the headers. header() replaces any user-agent, while
        // addHeader() appends Authorization.
        if (request.url().url().toString().contains(RetrofitFactory.baseUrl)) {
            request = request.newBuilder()
                .header(
                    "user-agent",
                    "SmartClub(${PlatformInfoCache.getVersionName()} ${PlatformInfoCache.getVersionCode()};Android ${PlatformInfoCache.getSystemVersion()};${PlatformInfoCache.getModel()};${PlatformInfoCache.getImei()})"
                )
                .addHeader("Authorization", "Bearer ${AuthorizationCache.get()}")
                .build()
        }
        val proceed = chain.proceed(request)
        val url = request.url().url().path
        if (loginUrls.contains(url) && proceed.isSuccessful) {
            // If there is no body, there is no token to save, and the response is passed on
            // unchanged.
            val source = proceed.body()?.source() ?: return proceed
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            // Cloning the buffer leaves the buffered bytes in the body, so the caller still
            // receives the full login response.
            val readString = source.buffer().clone().readString(proceed.body()?.contentType()?.charset() ?: Charset.defaultCharset())
            val accessToken = JSONObject(readString).optString("access_token")
            AuthorizationCache.save(accessToken)
        }
        return proceed
    }
}
