/*
 * Prepares each Robolectric test so that the app starts as it would in a new process, and
 * afterwards drops the process-wide state that start left behind. Before each test, the default
 * uncaught-exception handler is replaced and RxAndroid's main thread is routed through this test's
 * TestMainThread. The static appContext and res fields of corelab are also overwritten with the
 * current Application. After each test, that scheduler is closed and the singletons of OkDownload,
 * ConfigCache and both Room databases are emptied, so the next Application builds its own.
 * shareDeviceManagersDatabase is for tests that need DeviceManager's DAO and DeviceDatabase to use
 * one database.
 */
package com.elmetra.test

import com.elmetra.corelab.config.ConfigCache
import com.elmetra.devices.device.DeviceManager
import com.elmetra.devices.model.database.DeviceDatabase
import com.elmetra.sports2b.user.module.ElmetraDatabase
import com.liulishuo.okdownload.OkDownload

import android.os.Looper

import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

import sun.misc.Unsafe

/**
 * Base of the tests that start the app from the manifest's Application. Robolectric makes a new Application
 * for each test in one JVM, while ElmetraApp's start sets once-per-process singletons: those are cleared after
 * each test so that the next start runs as a fresh process's would. The IM SDK's native library can't load
 * on this host: its classes are instrumented, so their native methods answer empty values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRealPid::class], instrumentedPackages = ["com.tencent.imsdk"])
abstract class AppTest {
    /**
     * The main thread as this test's Rx chains see it. Work an earlier test left running (a request still
     * under way when it ended) comes back through the scheduler of that test, closed by then, so it does
     * not land in this one, as a dead process's work never reaches a new one.
     */
    private class TestMainThread : Scheduler() {
        @Volatile var open = true
        /**
         * Real scheduling is left to a scheduler on the main Looper; the wrapper only adds the
         * open check.
         */
        private val main = AndroidSchedulers.from(Looper.getMainLooper())

        override fun createWorker(): Worker = object : Worker() {
            private val worker = main.createWorker()
            // The flag is checked when a task runs, not when it is scheduled, so a task queued
            // while open but run after close is dropped.
            override fun schedule(run: Runnable, delay: Long, unit: TimeUnit) = worker.schedule({ if (open) run.run() }, delay, unit)
            // Disposal passes straight through, so cancelling a subscription works as it does with
            // the plain main-thread scheduler.
            override fun dispose() = worker.dispose()
            override fun isDisposed() = worker.isDisposed
        }
    }

    /**
     * JUnit makes a new instance for each test method, so each test gets its own scheduler and its
     * own open flag.
     */
    private val mainThread = TestMainThread()

    /**
     * Values the app reads once per process (corelab's appContext and res) are pointed at this test's app;
     * surefire's argLine keeps their class out of the JIT, which would fold the first test's values.
     */
    @Before
    fun pointProcessValuesAtThisApp() {
        // The crash reporter the app installs ends the JVM on an uncaught exception; a test reports it instead.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in $thread"); e.printStackTrace() }
        // The handler is asked on every AndroidSchedulers.mainThread() call, so every chain built
        // during this test uses this test's scheduler.
        RxAndroidPlugins.setMainThreadSchedulerHandler { mainThread }
        val app = RuntimeEnvironment.getApplication()
        // The fields are static fields of the class that holds the top-level declarations of
        // ContextUtils.kt.
        val type = Class.forName("com.elmetra.corelab.utils.ContextUtilsKt")
        // Unsafe is taken from its theUnsafe field because getUnsafe rejects callers outside the
        // boot class path; unlike Field.set, putObject also writes static final fields.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        for ((name, value) in listOf("appContext" to app, "res" to app.resources)) {
            val field = type.getDeclaredField(name)
            // staticFieldBase and staticFieldOffset locate the field's storage, so the value lands
            // where the app's compiled reads look.
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
        }
    }

    /**
     * DeviceManager keeps the DAOs of the first device database the process opened, as on a phone, while
     * [clearProcessSingletons] drops the database after each test: that one is put back for the whole app to share.
     */
    protected fun shareDeviceManagersDatabase() {
        // The DAO held in DeviceManager's static localDeviceManager; Room's generated DAO keeps
        // its database in the __db field.
        val dao = DeviceManager::class.java.getDeclaredField("localDeviceManager").apply { isAccessible = true }.get(null)
        val db = dao.javaClass.getDeclaredField("__db").apply { isAccessible = true }.get(dao)
        // After this, DeviceDatabase's getter returns the very database DeviceManager writes
        // through; it must be called once DeviceManager has its DAO in this test.
        DeviceDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, db)
    }

    @After
    fun clearProcessSingletons() {
        // Closing first drops this test's tasks that are still queued, even though they run later
        // under another test.
        mainThread.open = false
        // A null handler gives AndroidSchedulers.mainThread() its default scheduler again.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null)
        // With the singleton emptied, the next use of OkDownload builds an instance on the next
        // test's Application.
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // ConfigCache listens to the last test's preferences file only
        ConfigCache::class.java.getDeclaredField("isRegister").apply { isAccessible = true }.setBoolean(ConfigCache, false)
        (ConfigCache::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(ConfigCache) as MutableMap<*, *>).clear()
        // the Room databases, opened on the last test's files
        for (type in listOf(ElmetraDatabase::class.java, DeviceDatabase::class.java)) {
            // With INSTANCE null, the next getInstance opens a new database on the next test's
            // files.
            type.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
    }
}
