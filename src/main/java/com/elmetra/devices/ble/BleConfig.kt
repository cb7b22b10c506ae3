/*
 * Stores per-device settings in a private SharedPreferences file named BleConfig, keyed by product
 * id and software version. It remembers whether the V2 sync check was done and the maximum sensor
 * frequency for each such pair.
 */
package com.elmetra.devices.ble

import android.content.Context
import android.content.SharedPreferences
import com.elmetra.corelab.utils.ContextProvider

object BleConfig {

    private val sharedPreferences: SharedPreferences = ContextProvider.getContext()
            .getSharedPreferences("BleConfig", Context.MODE_PRIVATE)!!

    /**
     * Joins the parts with hyphens: prefix MaxSensorFreq, product P1 and version 1.0 give
     * MaxSensorFreq-P1-1.0, so each new version starts with no stored value.
     */
    private fun genKey(prefix: String, productId: String, versionName: String): String = "$prefix-$productId-$versionName"

    fun saveHasCheckedV2Support(productId: String, versionName: String, checked: Boolean) {
        sharedPreferences.edit().also {
            val key = genKey("checkedV2Support", productId, versionName)
            it.putBoolean(key, checked)
        }.apply()
    }

    // 根据产品id、软件版本 判断是否支持v2版本的同步方式
    fun getHasCheckedV2Support(productId: String, versionName: String): Boolean {
        val key = genKey("checkedV2Support", productId, versionName)
        // Returns false when nothing was saved for this product and version.
        return sharedPreferences.getBoolean(key, false)
    }

    fun saveMaxSensorFreq(productId: String, versionName: String, maxFreq: Int) {
        sharedPreferences.edit().also {
            val key = genKey("MaxSensorFreq", productId, versionName)
            it.putInt(key, maxFreq)
        }.apply()
    }

    fun getMaxSensorFreq(productId: String, versionName: String): Int {
        val key = genKey("MaxSensorFreq", productId, versionName)
        // Returns -1 when no frequency has been stored yet.
        return sharedPreferences.getInt(key, -1)
    }
}
