/*
 * Builds the zip by streaming each listed file into its own entry, one at a time, closing every
 * input file before the next entry opens.
 */
package com.elmetra.devices.model

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs device data files (raw.bin, *.json) into one zip for upload.
 */
object ZipUtils {
    /**
     * Writes every file of filePaths into a new zip at zipPath (replacing an old one), each as a
     * top-level entry under its own file name.
     */
    fun compress(zipPath: String, filePaths: List<String>) {
        ZipOutputStream(FileOutputStream(zipPath)).use { zip ->
            filePaths.forEach { path ->
                val file = File(path)
                // Only the base name is kept, so two paths ending in the same name give a
                // duplicate entry, which ZipOutputStream rejects with a ZipException.
                zip.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
}
