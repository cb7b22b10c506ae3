package com.elmetra.corelab

import com.elmetra.corelab.provider.UserProvider
import com.elmetra.corelab.utils.Logger
import com.elmetra.corelab.utils.getFileStreamPath
import com.elmetra.test.AppTest
import com.elmetra.test.TestBackend

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Logger is made once per class loader, and its files are in the files dir of the test that first writes.
 * Another instrumented package gives this class a sandbox of its own, so Logger is new here.
 */
@Config(instrumentedPackages = ["com.tencent.imsdk", "com.elmetra.corelab.utils.Logger"])
class LoggerTest : AppTest() {

    /** J-CORE-11: the entry that creates the hour's (or user's) log file gives way to a header; later entries are appended. */
    @Test
    fun logWriterStartsFileWithHeaderThenAppends() {
        Logger.writeLog("first", "dropped")
        Logger.writeLog("second", "kept")
        shadowOf(Logger.looper).idle()
        val dir = getFileStreamPath("log/x").parentFile
        val lines = dir.listFiles()!!.single().readLines()
        assertEquals(UserProvider.userId, lines[0])
        assertTrue(lines.last().endsWith("second kept"))
        assertTrue(lines.none { it.contains("dropped") })
        // another user's entries go to that user's own file, under that user's header
        TestBackend.signIn("10001", sync = true)
        Logger.writeLog("third", "dropped")
        Logger.writeLog("fourth", "kept")
        shadowOf(Logger.looper).idle()
        val userLines = dir.listFiles()!!.single { it.name.endsWith("-10001.log") }.readLines()
        assertEquals("10001", userLines.firstOrNull())
        assertTrue(userLines.last().endsWith("fourth kept"))
    }
}
