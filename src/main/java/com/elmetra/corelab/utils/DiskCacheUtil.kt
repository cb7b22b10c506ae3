/*
 * Chooses the cache directory for stored files and derives MD5 strings, one from a file's bytes
 * and one from a key to name a file; both hashes go through toHex, so they share one format.
 */
package com.elmetra.corelab.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object DiskCacheUtil {
    /**
     * File or folder named uniqueName in the app's external cache directory when external storage
     * is mounted (or cannot be removed), otherwise in the internal cache directory. Nothing is
     * created; uniqueName may contain folders, e.g. "OTA/x.apk".
     */
    @JvmStatic
    fun getDiskCacheDir(context: Context, uniqueName: String): File {
        // externalCacheDir can still be null, and the elvis below then falls back to the internal
        // cache.
        val external = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() ||
            !Environment.isExternalStorageRemovable()
        ) context.externalCacheDir else null
        return File(external ?: context.cacheDir, uniqueName)
    }

    /**
     * Lowercase hex MD5 of the file's bytes, or "" when the file does not exist or cannot be read.
     */
    @JvmStatic
    fun getFileMD5(path: String): String {
        val file = File(path)
        if (!file.isFile) return ""
        return try {
            val digest = MessageDigest.getInstance("MD5")
            // use closes the stream even if a read throws, and reading 8 KB at a time keeps memory
            // flat for any file size.
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                var read = input.read(buffer)
                while (read != -1) {
                    digest.update(buffer, 0, read)
                    read = input.read(buffer)
                }
            }
            toHex(digest.digest())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * A file name for the key (usually a URL): the lowercase hex MD5 of its UTF-8 bytes, so the
     * same key always maps to the same name.
     */
    @JvmStatic
    fun hashKeyForDisk(key: String): String =
        toHex(MessageDigest.getInstance("MD5").digest(key.toByteArray(Charsets.UTF_8)))

    /**
     * Masking to 0..255 keeps negative bytes two digits wide, so -1 gives "ff" and an MD5 is
     * always 32 characters.
     */
    private fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
