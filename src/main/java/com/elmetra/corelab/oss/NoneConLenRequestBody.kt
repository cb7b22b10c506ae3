/*
 * Builds OkHttp request bodies from a file or a string that report a contentLength of -1. OkHttp
 * therefore treats the length as unknown and sends no fixed Content-Length. The file variant reads
 * the file from disk each time the body is written.
 */
package com.elmetra.corelab.oss

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.internal.Util
import okio.BufferedSink
import okio.Okio
import okio.Source

//获取文件的RequestBody,不设置具体内容长度
fun create(contentType: MediaType?, file: File): RequestBody {
    return object : RequestBody() {
        override fun contentType(): MediaType? {
            return contentType
        }

        override fun contentLength(): Long {
            return -1L
        }

        override fun writeTo(sink: BufferedSink) {
            var source: Source? = null
            try {
                // Opening the file inside writeTo gives each write a fresh source, and finally
                // closes it even when the write throws.
                source = Okio.source(file)
                sink.writeAll(source)
            } finally {
                Util.closeQuietly(source)
            }
        }
    }
}

//获取字符串的RequestBody，不设置具体内容长度
fun create(contentType: MediaType?, content: String): RequestBody {
    return object : RequestBody() {
        override fun contentType(): MediaType? {
            return contentType
        }

        override fun contentLength(): Long {
            return -1L
        }

        override fun writeTo(sink: BufferedSink) {
            // Kotlin's toByteArray encodes as UTF-8.
            sink.write(content.toByteArray())
        }
    }
}
