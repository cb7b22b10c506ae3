/*
 * Checks the log file of the current hour. Logger.writeLog hands each entry to Logger.looper, the
 * test idles that looper, and then reads the only file in the log directory.
 */
package com.elmetra.corelab

import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.Logger
import com.elmetra.corelab.utils.getFileStreamPath
import com.elmetra.test.AppTest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Logger is made once per class loader and opens its writer once, in the files dir of the test that first
 * writes. Another instrumented package gives this class a sandbox of its own, so Logger is new here.
 */
@Config(instrumentedPackages = ["com.tencent.imsdk", "com.elmetra.corelab.utils.Logger"])
class LoggerTest : AppTest() {

    /** J-CORE-11: the entry that creates the hour's log file gives way to a header; later entries are appended. */
    @Test
    fun logWriterStartsFileWithHeaderThenAppends() {
        // Both writes are only queued; neither reaches the file until the looper is idled.
        Logger.writeLog("first", "dropped")
        Logger.writeLog("second", "kept")
        shadowOf(Logger.looper).idle()
        // getFileStreamPath only locates the log directory, and single() requires exactly one file
        // in it.
        val lines = getFileStreamPath("log/x").parentFile.listFiles()!!.single().readLines()
        // The header line is the current user's id.
        assertEquals(UserProvider.userId, lines[0])
        assertTrue(lines.last().endsWith("second kept"))
        assertTrue(lines.none { it.contains("dropped") })
    }
}
