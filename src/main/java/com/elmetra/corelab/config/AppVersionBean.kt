/*
 * Describes an available app update and locates its downloaded APK in the disk cache at
 * OTA/<md5>.apk, so the file name ties each download to its checksum.
 */
package com.elmetra.corelab.config

import com.elmetra.corelab.utils.DiskCacheUtil
import com.elmetra.corelab.utils.appContext
import com.google.gson.annotations.SerializedName
import java.io.File

class AppVersionBean(
        @SerializedName("file_size")
        val fileSize: Long,
        @SerializedName("file_url")
        val fileUrl: String,
        val md5: String,
        @SerializedName("new_version")
        val versionCode: Int,
        @SerializedName("show_version")
        val versionName: String,
        val state: Int,
        @SerializedName("version_note")
        val versionNote: String
) {
    fun getLocalFile(): String = DiskCacheUtil.getDiskCacheDir(appContext, "OTA/$md5.apk").absolutePath

    fun isValid(): Boolean = try {
        // Valid only when the file exists and its computed MD5 equals md5; any exception while
        // reading or hashing yields false instead of propagating.
        File(getLocalFile()).exists() && DiskCacheUtil.getFileMD5(getLocalFile()) == md5
    } catch (ex: Throwable) {
        false
    }
}
