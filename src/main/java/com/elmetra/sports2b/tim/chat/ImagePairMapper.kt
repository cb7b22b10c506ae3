/*
 * Serves as an RxJava map step from a (file, extension) pair to the saved copy.
 */
package com.elmetra.sports2b.tim.chat

import com.elmetra.corelab.utils.getPictureFilePath
import com.elmetra.corelab.utils.savePictureToGallery
import io.reactivex.functions.Function
import java.io.File

/**
 * Copies a downloaded image (file to extension, e.g. ".jpg") into the public pictures folder and
 * adds it to the gallery, giving the saved file.
 */
object ImagePairMapper : Function<Pair<File, String>, File> {
    override fun apply(pair: Pair<File, String>): File {
        val (source, extension) = pair
        // The name is the current time in milliseconds plus the extension, so saves made in
        // different milliseconds get different names.
        val target = getPictureFilePath("${System.currentTimeMillis()}$extension")
        // Passing true as the overwrite flag replaces a file that already has that name.
        source.copyTo(target, true)
        target.savePictureToGallery()
        return target
    }
}
