/*
 * Extracts a zip archive entry by entry into a destination folder, creating folders as needed. It
 * reports the outcome as a Boolean instead of throwing, and prints the stack trace of whatever
 * went wrong.
 */
package com.elmetra.corelab.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

object ZipUtil {
    /**
     * Extracts every entry of the zip file into destDir (created if missing), keeping the entries'
     * folders. Returns true when the whole archive was extracted, false on any I/O error.
     */
    @JvmStatic
    fun unZip(zipPath: String, destDir: String): Boolean {
        return try {
            val dest = File(destDir)
            dest.mkdirs()
            // The trailing separator makes the prefix test match whole folder names: with dest
            // /data/out, a file /data/outer/x becomes /data/outer/x/, which does not start with
            // /data/out/.
            val destPath = dest.canonicalPath + File.separator
            ZipInputStream(FileInputStream(zipPath)).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val file = File(dest, entry.name)
                    // An entry whose name resolves outside dest, such as ../x, fails this check.
                    // The IllegalStateException lands in the catch below, so the call returns
                    // false, and files written before that entry stay on disk.
                    check((file.canonicalPath + File.separator).startsWith(destPath)) { "Zip entry outside destination directory: ${entry.name}" }
                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        file.parentFile?.mkdirs()
                        FileOutputStream(file).use { zip.copyTo(it) }
                    }
                    zip.closeEntry()
                    entry = zip.nextEntry
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
