/*
 * Top-level helpers built on getAppContext: resources and display size, connectivity from
 * ConnectivityManager's active network, and JSON through Gson. Nothing is cached: each call asks
 * the system again, and each conversion builds a new Gson. The formatter properties and
 * httpCacheFile are property forms over functions of this package.
 */
package com.elmetra.corelab.utils

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.gson.Gson
import java.io.File
import java.lang.reflect.Type
import java.text.SimpleDateFormat

/**
 * @fileName Utils
 * @description 全局上下文、屏幕、网络、JSON、日期格式等工具方法
 */

fun getAppContext(): Context = ContextProvider.getContext()

fun getRes(): Resources = getAppContext().resources

/**
 * Read on every call, so the value follows rotation.
 */
fun getScreenWidth(): Int = getRes().displayMetrics.widthPixels

fun getScreenHeight(): Int = getRes().displayMetrics.heightPixels

/**
 * Directory of OkHttp's response cache, see RetrofitFactory.
 */
val httpCacheFile: File get() = getHttpCacheFile()

/**
 * as? gives null instead of throwing when the service is unavailable, and a null network then
 * makes both checks false.
 */
private fun activeNetworkInfo(): NetworkInfo? =
    (getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

/**
 * True when some network is connected.
 */
fun isNetEnable(): Boolean = activeNetworkInfo()?.isConnected == true

/**
 * True only when the connected network is Wi-Fi.
 */
fun isWifi(): Boolean = activeNetworkInfo()?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true

/**
 * Shows its fixed message through the plain toast(message) form.
 */
fun toastNoNet() = toast("当前网络不可用，请检查网络设置")

/**
 * A null receiver gives "null".
 */
fun Any?.toJson(): String = Gson().toJson(this)

/**
 * A null receiver gives null.
 */
fun <T> String?.toObject(clazz: Class<T>): T? = Gson().fromJson(this, clazz)

/**
 * For generic types: pass object : TypeToken<List<X>>() {}.type, whose subclass keeps the type
 * argument that erasure would drop.
 */
fun <T> String?.toObject(type: Type): T = Gson().fromJson(this, type)

/**
 * "pattern".GMTDateFormater, the property form of [String.getGMTDateFormater].
 */
@get:JvmName("gmtDateFormaterOf")
val String.GMTDateFormater: SimpleDateFormat get() = getGMTDateFormater()

/**
 * "pattern".localDateFormater, the property form of [String.getLocalDateFormater].
 */
@get:JvmName("localDateFormaterOf")
val String.localDateFormater: SimpleDateFormat get() = getLocalDateFormater()
