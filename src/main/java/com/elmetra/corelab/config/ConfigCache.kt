/*
 * Stores settings in SharedPreferences: the club config as JSON in the "ClubConfig" file, and the
 * app update record with its per-version notice flags in "DeviceConfig". Notice flags use the key
 * "apkNoticeShown" plus the saved versionCode, so each read or write targets whichever version is
 * saved at that moment. Observers subscribe to the key of the version saved when they subscribe.
 * The object registers itself as a preference listener on the first subscription and forwards a
 * change only when its key belongs to the version currently saved.
 */
package com.elmetra.corelab.config

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.core.content.edit
import com.elmetra.corelab.utils.appContext
import com.elmetra.corelab.utils.toJson
import com.elmetra.corelab.utils.toObject

object ConfigCache : OnSharedPreferenceChangeListener {

    fun getClubConfig(): ClubConfig? = appContext.getSharedPreferences("ClubConfig", MODE_PRIVATE)
            .getString("clubConfig", "")?.toObject(ClubConfig::class.java)

    fun saveClubConfig(clubConfig: ClubConfig?) = appContext.getSharedPreferences("ClubConfig", MODE_PRIVATE).edit {
        putString("clubConfig", clubConfig.toJson())
    }

    /**
     * Clears the saved version and every apkNoticeShown flag. The file's other entries (the last
     * location fix) stay.
     */
    fun clearApk() = appContext.getSharedPreferences("DeviceConfig", MODE_PRIVATE).run {
        // Keys are read from a snapshot of all entries, so removing them inside the editor does
        // not disturb the iteration.
        edit { all.keys.filter { it == "apkVersion" || it.startsWith("apkNoticeShown") }.forEach { remove(it) } }
    }

    fun saveApkVersion(versionBean: AppVersionBean) = appContext.getSharedPreferences("DeviceConfig", MODE_PRIVATE).edit {
        putString("apkVersion", versionBean.toJson())
    }

    fun getApkVersion(): AppVersionBean? = appContext.getSharedPreferences("DeviceConfig", MODE_PRIVATE)
            .getString("apkVersion", null)?.toObject(AppVersionBean::class.java)

    /**
     * Keeps the object from registering itself as a listener more than once.
     */
    private var isRegister = false
    /**
     * Maps a notice-flag key to its subscribers; nothing in this object removes them.
     */
    private val listeners = HashMap<String, ArrayList<(Boolean) -> Unit>>()

    /**
     * Example: with versionCode 12 saved, a change to "apkNoticeShown12" sends its stored boolean
     * to each subscriber of that key, while changes to other keys are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        getApkVersion()?.let { apkVersion ->
            if (key == "apkNoticeShown${apkVersion.versionCode}") {
                listeners[key]?.forEach {
                    it.invoke(sharedPreferences.getBoolean(key, false))
                }
            }
        }
    }

    /**
     * Without a saved version nothing is written.
     */
    fun saveShouldShowApkNotice(shown: Boolean) {
        appContext.getSharedPreferences("DeviceConfig", MODE_PRIVATE).run {
            getApkVersion()?.let {
                val versionCode = it.versionCode
                edit { putBoolean("apkNoticeShown$versionCode", shown) }
            }
        }
    }

    fun isFirstTimeApkVersion(): Boolean = appContext
            .getSharedPreferences("DeviceConfig", MODE_PRIVATE).run {
                getApkVersion()?.let {
                    // True only while no flag exists yet for the saved version; with no saved
                    // version the result is false.
                    !contains("apkNoticeShown${it.versionCode}")
                }
            } ?: false

    fun shouldShowApkNotice(): Boolean = appContext
            .getSharedPreferences("DeviceConfig", MODE_PRIVATE).run {
                getApkVersion()?.let {
                    // A missing flag reads as false.
                    this.getBoolean("apkNoticeShown${it.versionCode}", false)
                }
            } ?: false

    fun observeShouldShowApkNotice(subscriber: (Boolean) -> Unit) {
        if (!isRegister) {
            isRegister = true
            appContext.getSharedPreferences("DeviceConfig", MODE_PRIVATE)
                    .registerOnSharedPreferenceChangeListener(this)
        }
        // With no saved version the subscriber is dropped. If a later saveApkVersion changes
        // versionCode, this subscriber stays tied to the old key and is not called again.
        getApkVersion()?.let {
            val key = "apkNoticeShown${it.versionCode}"
            listeners.getOrPut(key) {
                ArrayList()
            }.add(subscriber)
        }
    }
}
