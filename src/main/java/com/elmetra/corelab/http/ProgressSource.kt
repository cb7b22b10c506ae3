/*
 * An Okio source wrapper that passes the running total of bytes read to a listener after every
 * read. The end-of-stream read adds nothing, so it repeats the last total.
 */
package com.elmetra.corelab.http

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressSource(source: Source, private val listener: (Long) -> Unit) : ForwardingSource(source) {

    private var current = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val read = super.read(sink, byteCount)
        current += if (read != -1L) read else 0
        listener.invoke(current)
        return read
    }
}
