/*
 * isNetworkAvailable is checked again on every request. With a network present, the request and
 * its cache headers go on untouched.
 */
package com.elmetra.corelab.http

import com.elmetra.corelab.utils.isNetworkAvailable
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Without a network, requests are answered from the response cache that RetrofitFactory gives the
 * client (20 MiB in httpCacheFile), however old the stored response is; a request with nothing
 * cached then fails with OkHttp's 504. With a network, requests go out unchanged.
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!isNetworkAvailable) {
            // FORCE_CACHE also sets only-if-cached, which is why nothing is fetched while offline.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        return chain.proceed(request)
    }
}
