/*
 * Caches device and app identity strings in a process-wide singleton. The system version and model
 * are read from Build once, when the object is initialized. The version code, version name and
 * IMEI are filled lazily on first call through ContextProvider's context. An empty string doubles
 * as the not-yet-loaded marker, so a value that stays empty is looked up again on the next call.
 */
package com.elmetra.corelab.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager

object PlatformInfoCache {

    private val systemVersion = Build.VERSION.RELEASE ?: ""

    private val model = Build.MODEL ?: ""

    const val systemName = "Android"

    private var imei = ""

    private var versionCode = ""

    private var versionName = ""


    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionCode(): String {
        if (versionCode.isEmpty()) {
            val context = ContextProvider.getContext()
            // If getPackageInfo throws NameNotFoundException, the cache stays empty and the
            // exception propagates to the caller.
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        }
        return versionCode
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionName(): String {
        if (versionName.isEmpty()) {
            val context = ContextProvider.getContext()
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName.toString()
        }
        return versionName
    }

    /**
     * 获取系统版本
     */
    fun getSystemVersion(): String {
        return systemVersion
    }

    /**
     * 获取手机机型信息
     */
    fun getModel(): String {
        return model
    }

    @SuppressLint("MissingPermission")
    fun getImei(): String {
        if (imei.isEmpty()) {
            val context = ContextProvider.getContext()
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Below API 23 permissions are granted at install time, so the check is skipped;
            // without READ_PHONE_STATE, imei stays empty and is retried on a later call.
            if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // API 26 and up uses getImei, where a SecurityException becomes an empty string;
                // older levels fall back to getDeviceId.
                imei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val imei: String? = try { telephonyManager.imei } catch (e: SecurityException) { null }
                    imei ?: ""
                } else {
                    val deviceId = telephonyManager.deviceId
                    deviceId ?: ""
                }
            }
        }
        return imei
    }
}
