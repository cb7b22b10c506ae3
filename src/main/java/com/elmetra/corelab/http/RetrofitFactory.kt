/*
 * Builds one lazily created Retrofit instance and hands out service proxies from it. Gson gets
 * IgnoreGsonStrategy built with true for serialization and false for deserialization, and the
 * RxJava2 adapter lets services return Rx types. The OkHttp client runs the cache, header,
 * exception and logging interceptors in that order, with a disk cache of 1024 * 1024 * 20 =
 * 20,971,520 bytes.
 */
package com.elmetra.corelab.http

import com.elmetra.corelab.gson.IgnoreGsonStrategy
import com.elmetra.corelab.utils.httpCacheFile
import com.elmetra.corelab.utils.logv
import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {

    /**
     * The API server; the system property "elmetra.baseUrl" replaces it (e.g. a local server).
     */
    val baseUrl: String = System.getProperty("elmetra.baseUrl") ?: "https://api.fitlab.example/"

    /**
     * Every service shares the same Retrofit, OkHttp client and disk cache; the first call here
     * builds them.
     */
    fun <T> create(jClass: Class<T>): T = retrofit.create(jClass)

    private val retrofit by lazy {
        retrofit2.Retrofit.Builder()
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().addSerializationExclusionStrategy(IgnoreGsonStrategy(true))
                        .addDeserializationExclusionStrategy(IgnoreGsonStrategy(false)).create()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(CacheInterceptor())
                    .addInterceptor(HeaderInterceptor())
                    .addInterceptor(ExceptionInterceptor())
                    // file storage responses only log headers, everything else logs the body
                    .addInterceptor(object : Interceptor {
                        // One delegate serves every request; its level is set again on each call
                        // just before it intercepts, and a null log line is logged as an empty
                        // string.
                        val delegate = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { s -> (s ?: "").logv("okHttp") })
                        override fun intercept(chain: Interceptor.Chain): Response {
                            // This is a substring test, so any host containing that text, such as
                            // a subdomain, logs headers only.
                            return if(chain.request().url().host().contains("oss.fitlab.example")) {
                                delegate.setLevel(HttpLoggingInterceptor.Level.HEADERS).intercept(chain)
                            } else {
                                delegate.setLevel(HttpLoggingInterceptor.Level.BODY).intercept(chain)
                            }
                        }
                    })
                    .cache(Cache(httpCacheFile, 1024 * 1024 * 20))
                    .build()
            )
            .build()
    }

}
