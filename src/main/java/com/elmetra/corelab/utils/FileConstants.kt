/*
 * Builds download directory paths under the "elmetra" disk cache directory, which is resolved
 * through appContext when the object is first used.
 */
package com.elmetra.corelab.utils

import java.io.File

object FileConstants {
    /**
     * All download paths sit under the "elmetra" disk cache directory.
     */
    private val ELMETRA = DiskCacheUtil.getDiskCacheDir(appContext, "elmetra").path
    private val ELMETRA_DOWNLOAD_PATH = ELMETRA + File.separator + "download" + File.separator
    val userTrainingCacheDir = ELMETRA_DOWNLOAD_PATH + "training_courses_resource" + File.separator
    val VOICE_PATH = ELMETRA_DOWNLOAD_PATH + "voice"
    val VOICE_BROADCAST = ELMETRA_DOWNLOAD_PATH + "voicebroadcast"
}
