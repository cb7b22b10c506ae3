/*
 * Wraps an okio Sink and reports the running total of bytes written to a listener.
 */
package com.elmetra.corelab.http

import okio.Buffer
import okio.Sink
import okio.Timeout

class ProgressSink(
    private val sink: Sink,
    private val listener: (currentBytes: Long) -> Unit
)
    : Sink by sink {

    private var current: Long = 0

    override fun write(source: Buffer, byteCount: Long) {
        current += byteCount
        // The total is reported before the delegate write runs.
        listener.invoke(current)
        sink.write(source, byteCount)
    }

}
