package com.elmetra.corelab.utils

import android.content.ContentUris
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

fun Uri.getFilePath(): String {
    val uri = this

    // The app's own FileProvider URIs are checked first and resolved straight from their path.
    if (uri.isOwnerAuthorith()) {
        return getFileForUri(uri)

    } else if (DocumentsContract.isDocumentUri(appContext, uri)) {
        // Return the file path for externalStorage provider. ExternalStorageProvider
        if (isExternalStorageDocument(uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            // Expects an id of the form "type:path". Only the primary volume resolves; other
            // volumes fall through to the empty result.
            val split = docId.split(":")
            val type = split[0]

            if ("primary".equals(type, ignoreCase = true)) {
                return "${Environment.getExternalStorageDirectory().absolutePath}/${split[1]}"
            }
        } else if (isDownloadsDocument(uri)) { // Return the file path for downloadsProvider. DownloadsProvider
            val id = DocumentsContract.getDocumentId(uri)
            // A "raw:" id carries the file path itself; other non-numeric ids are queried directly.
            if (id.startsWith("raw:")) return id.substring(4)
            val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLongOrNull() ?: return getDataColumn(uri, null, null))

            return getDataColumn(contentUri, null, null)
        } else if (isMediaDocument(uri)) { // Return the file path for media provider. MediaProvider
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(":")
            val type = split[0]

            var contentUri: Uri? = null
            when (type) {
                "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
            // The part after the colon is used as the _id row key. Unknown media types return an
            // empty string.
            val selectionArgs = arrayOf(split[1])

            return if (contentUri != null) {
                getDataColumn(contentUri, "_id=?", selectionArgs)
            } else {
                ""
            }
        }
    } else if ("content".equals(uri.scheme, ignoreCase = true)) { // Return the file path for google photos URIs and normal URIs.
        return if (isGooglePhotosUri(uri)) {
            uri.lastPathSegment ?: ""
        } else {
            uri.getFilePathBelow19()
        }
    } else if ("file".equals(uri.scheme, ignoreCase = true)) { //以file的协议直接返回路径就可以了
        return uri.path ?: ""
    }

    // Unresolved URIs give an empty string, never null.
    return ""
}

/**
 * Get the value of the data column for this Uri. This is useful for
 * MediaStore Uris, and other file-based ContentProviders.
 *
 * @param contentUri The Uri to query.
 * @param selection  (Optional) Filter used in the query.
 * @param args       (Optional) Selection arguments used in the query.
 * @return The value of the _data column, which is typically a file path.
 */
fun getDataColumn(contentUri: Uri, selection: String?, args: Array<String>?): String =
    try {
        // A null cursor yields an empty string. On an empty cursor getString throws, and the catch
        // turns that into an empty string as well.
        appContext.getContentResolver().query(contentUri, arrayOf(MediaStore.Images.Media.DATA), selection, args, null)?.use { cursor ->
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            cursor.getString(columnIndex)
        } ?: ""
    } catch (e: Exception) {
        ""
    }

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is ExternalStorageProvider.
 */
fun isExternalStorageDocument(uri: Uri): Boolean {
    return "com.android.externalstorage.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is DownloadsProvider.
 */
fun isDownloadsDocument(uri: Uri): Boolean {
    return "com.android.providers.downloads.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is MediaProvider.
 */
fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is Google Photos.
 */
fun isGooglePhotosUri(uri: Uri): Boolean {
    return "com.google.android.apps.photos.content" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is Google Photos.
 */
fun isGooglePlayPhotosUri(uri: Uri): Boolean {
    return "com.google.android.apps.photos.contentprovider" == uri.authority
}

fun Uri.isOwnerAuthorith(): Boolean {
    return "com.elmetra.corelab.FileProvider" == authority
}

fun getFileForUri(uri: Uri): String {
    // 获取 Uri 的路径部分
    val uriPathEncode: String? = uri.encodedPath
    return if (uriPathEncode != null) {
        // 找到第二个斜杠的位置，截取其后的路径
        val endIndex2: Int = uriPathEncode.indexOf('/', 1) + 1
        val fileName: String = uriPathEncode.substring(endIndex2)
        Uri.decode(fileName)
    } else {
        ""
    }
}

fun Uri.getFilePathBelow19(): String = getDataColumn(this, null, null)
