/*
 * Describes a server-offered firmware update and checks whether its file already sits at OTA/<md5>
 * in app storage with a matching checksum.
 */
package com.elmetra.devices.ble

import com.elmetra.corelab.utils.DiskCacheUtil
import com.elmetra.corelab.utils.getFileStreamPath
import com.google.gson.annotations.SerializedName
import java.io.File

data class OTAUpdateBean(
        val version: String = "",
        val md5: String = "",
        @SerializedName(value = "file_url", alternate = ["url"]) val serverFileUrl: String = "",
        @SerializedName("file_size") val fileSize: Long = 0L,
        @SerializedName("version_note") val versionNote: String = "",
        @SerializedName("mini_version") val minVersion: String = ""
) {

    val localFilePath: String
        get() = getFileStreamPath("OTA/$md5").absolutePath

    /**
     * Any exception while checking or hashing yields false instead of propagating.
     */
    fun isFilePrepared() = try {
        File(localFilePath).exists() && DiskCacheUtil.getFileMD5(localFilePath) == md5
    } catch (ignore: Throwable) {
        false
    }
}
