/*
 * Resolves and creates files in app-private storage, the cache directory and the public Pictures
 * directory, registers pictures with the media store, builds shareable Uris and formats byte
 * sizes. Most helpers create directories or files as a side effect, so calling them touches the
 * disk.
 */
package com.elmetra.corelab.utils

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import io.reactivex.Completable
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.DecimalFormat

/**
 * Splits name at its last separator, so "logs/a.txt" becomes file a.txt under filesDir/logs while
 * "a.txt" sits directly in filesDir; with create false nothing on disk is touched.
 */
fun getFileStreamPath(name: String, create: Boolean = false, createTempFile: Boolean = true): File {
    val parent = if (name.contains(File.separatorChar)) {
        File(appContext.filesDir, name.substringBeforeLast(File.separator))
    } else appContext.filesDir
    val file = File(parent, name.substringAfterLast(File.separator))
    if (create) {
        // Parents must exist first, otherwise createNewFile throws IOException; an existing file
        // is kept as is.
        if (!parent.exists()) parent.mkdirs()
        file.createNewFile()
        // Marks the file for deletion only when the VM exits normally.
        if (createTempFile) file.deleteOnExit()
    }
    return file
}

fun getHttpCacheFile(): File {
    val file = File(ContextProvider.context.cacheDir, "OkHttp")
    // mkdirs is a no-op when the directory already exists, so repeated calls are harmless.
    file.mkdirs()
    return file
}


fun getTempDir(): File {
    val file = DiskCacheUtil.getDiskCacheDir(appContext, "temp")
    file.mkdirs()
    file.deleteOnExit()
    return file
}

/**
 * 用于存放公共图片的位置
 * 如果要将图片添加到公共图片位置，可以使用 savePictureToGallery
 */
@Throws(IllegalStateException::class, IOException::class)
fun getPictureFilePath(name: String): File {
    // Fails before any path is built when external storage is not mounted.
    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
        throw IllegalStateException("未找到SD卡")
    }
    val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        .toString() + File.separator + "示例相册", name)
    file.parentFile.mkdirs()
    file.createNewFile()

    return file
}

/**
 * 用于将图片添加系统的公共位置image，可供其他应用程序读取
 */
@Throws(FileNotFoundException::class)
fun File.savePictureToGallery() {
    // insertImage adds the picture to the MediaStore, then the scan broadcast uses the Uri from
    // getFileUri.
    MediaStore.Images.Media.insertImage(appContext.contentResolver, absolutePath, name, null)
    // 最后发送一个广播来通知系统图片已经添加到相册
    appContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, this.getFileUri()))
}

fun File.savePictureToGallery2(): Completable {
    // Nothing is scanned until subscription; the Completable only completes, when the scan
    // callback fires and the subscriber has not disposed.
    return Completable.create { emitter ->
        MediaScannerConnection.scanFile(
            appContext, arrayOf(this@savePictureToGallery2.path), null, { _, _ ->
            if (!emitter.isDisposed) emitter.onComplete()
        })
    }
}

fun File.getFileUri(): Uri {
    // From Android N a content Uri from FileProvider is used, whose authority must match a
    // provider declared for the app; older versions get a plain file Uri.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(ContextProvider.context, "com.elmetra.corelab.FileProvider", this)
    } else {
        Uri.fromFile(this)
    }
}

fun formatFileSize(size: Long): String {
    // M is a literal suffix here; 1572864 bytes gives 1572864/1024/1024 = 1.5, formatted as
    // "1.50M".
    return DecimalFormat("0.00M").format(size / 1024f / 1024)
}
