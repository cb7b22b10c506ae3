package com.elmetra.test

import com.elmetra.devices.model.database.DeviceDatabase
import com.elmetra.sports2b.user.module.ElmetraDatabase
import com.liulishuo.okdownload.OkDownload

import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Base of the tests that start the app from the manifest's Application. Robolectric makes a new Application
 * for each test in one JVM, while ElmetraApp's start sets once-per-process singletons: those are cleared after
 * each test so that the next start runs as a fresh process's would. The IM SDK's native library can't load
 * on this host: its classes are instrumented, so their native methods answer empty values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRealPid::class], instrumentedPackages = ["com.tencent.imsdk"])
abstract class AppTest {
    @After
    fun clearProcessSingletons() {
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // the Room databases, opened on the last test's files
        for (type in listOf(ElmetraDatabase::class.java, DeviceDatabase::class.java)) {
            type.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
    }
}
