/*
 * Sets up process-wide libraries when the application starts. attachBaseContext stores the
 * application in ContextProvider, installs MultiDex and fixes RxJava's global error handler, while
 * the instance initializer registers SmartRefreshLayout's default header and footer before any
 * lifecycle callback runs. onCreate starts crash reporting, routing, push and the OkDownload
 * singleton in every process of the app. Only in the main process does it then register the
 * notification monitor, activity tracking and the X5 web core.
 */
package com.elmetra.sports2b

import android.app.Application
import android.content.Context
import android.os.Process

import androidx.multidex.MultiDex

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.mvvm.ActivityHoldCallback
import com.elmetra.corelab.utils.ContextProvider
import com.elmetra.corelab.utils.logv
import com.elmetra.devices.service.NotificationMonitorService
import com.elmetra.sports2b.tim.push.TPushManager
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.session.SessionWrapper
import com.tencent.smtt.sdk.QbSdk

import io.reactivex.plugins.RxJavaPlugins

import java.io.FileReader
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

class ElmetraApp : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // getAppContext() and ContextProvider read the application from here on.
        ContextProvider.contextRef = WeakReference(this)
        MultiDex.install(this)
        // RxJava's setters throw once the plugins are locked, so the handler is only installed
        // while they are still unlocked, and after lockdown no other code can replace it.
        if(!RxJavaPlugins.isLockdown()) {
            RxJavaPlugins.setErrorHandler { it.printStackTrace() }
            RxJavaPlugins.lockdown()
        }
    }
    override fun onCreate() {
        super.onCreate()
        initBugly()
        val context = this
        XRouter.init(context,false)
        TPushManager.initAtApp(context)
        initOkDownload()
        // Secondary processes of the app skip everything below and get only the setup done above.
        if (SessionWrapper.isMainProcess(context)) {
            NotificationMonitorService.registerAsSystemServiceIfNeed(context)
            // A failure in any of these steps is printed and startup continues; X5 setup is
            // skipped when its core already reports as initialized.
            try {
                registerActivityLifecycleCallbacks(ActivityHoldCallback)
                if (!QbSdk.isTbsCoreInited()){
                    // The callback only logs whether the X5 core loaded or the system WebView
                    // kernel is used instead.
                    QbSdk.initX5Environment(applicationContext, object : QbSdk.PreInitCallback {
                        override fun onViewInitFinished(isX5: Boolean) {
                            if (isX5) logv("X5内核加载完成")
                            else logv("X5内核加载失败，自动启动系统内核")
                        }

                        override fun onCoreInitFinished() {

                        }

                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initOkDownload() {
        // Every connection OkDownload opens through this factory gets 15-second connect and read
        // timeouts.
        val builder = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
        val factory =
            DownloadOkHttp3Connection.Factory().setBuilder(builder)
        // Installing the configured instance here gives later OkDownload use in this process the
        // OkHttp connection factory above instead of default settings.
        OkDownload.setSingletonInstance(
            OkDownload.Builder(this)
                .connectionFactory(factory).build()
        )
    }

    /**
     * Runs at construction, before attachBaseContext, so the static refresh defaults exist before
     * any layout is inflated; the creators receive their Context when a layout asks for them.
     */
    init {
        SmartRefreshLayout
                .setDefaultRefreshHeaderCreator { context, layout ->
                    //全局设置（优先级最低）
                    layout.setPrimaryColorsId(R.color.colorAccent, android.R.color.white) //全局设置主题颜色
                    ClassicsHeader(context)//指定为经典Header
                }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context).setDrawableSize(20F)
        }
    }

    private fun initBugly() {
        CrashReport.setIsDevelopmentDevice(this,false)
        val strategy = CrashReport.UserStrategy(this)
        // Only the process whose name equals the package name uploads crash data; a process named
        // like "<package>:remote" does not match.
        strategy.isUploadProcess = packageName == getCurrentProcessName()
        CrashReport.initCrashReport(this,"YOUR_BUGLY_APP_ID",false,strategy)
    }


    /**
     * /proc/<pid>/cmdline holds the process name followed by NUL bytes and has no newline, so
     * readLine returns the whole content and substringBefore cuts it at the first NUL.
     */
    private fun getCurrentProcessName(): String {
        return FileReader("/proc/${Process.myPid()}/cmdline").buffered(512)
            .readLine().substringBefore('\u0000')
    }
}
