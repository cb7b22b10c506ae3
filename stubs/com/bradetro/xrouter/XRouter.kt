// Stand-in for the XRouter library's entry point (com.bradetro.xrouter.XRouter), written from this
// app's calls: init(context, debug) from the Application, registerPage/registerSyncMethod from the
// generated XRouterAppInit / XRouterModuleInit_* classes, and with(context).target(url) from the
// callers. It keeps two in-memory tables (path -> Activity class, key -> sync method).
// It does not do: async methods, interceptors (nothing registers any), url query strings, url
// schemes or wildcard matching (a target must equal a registered path or key exactly), and the
// debug flag changes nothing.
package com.bradetro.xrouter

import android.content.Context
import com.bradetro.xrouter.tools.Logger
import java.lang.reflect.InvocationTargetException

object XRouter {
    internal const val TAG = "XRouter"

    private const val PACKAGE = "com.bradetro.xrouter"

    /** Module order of the generated XRouterAppInit, used when that class is not in the build. */
    private val MODULES = listOf(
        "app", "activity", "user", "rnhook", "record", "devices",
        "training", "tim", "coach", "amap", "corelab", "wxapi"
    )

    /** The four calls every generated module class defines, in the order XRouterAppInit makes them. */
    private val STEPS = listOf("registerPage", "registerSyncMethod", "registerAsyncMethod", "registerInterceptor")

    private val pages = HashMap<String, Class<*>>()
    private val syncMethods = HashMap<String, XRouterSyncMethod>()

    /**
     * Runs the generated registrations: XRouterAppInit.init() when that class is in the build,
     * otherwise every XRouterModuleInit_<module> that is present, in XRouterAppInit's order.
     * Calling it again registers everything again (later entries replace earlier ones).
     */
    @Suppress("UNUSED_PARAMETER")
    fun init(context: Context, debug: Boolean) {
        val appInit = findClass("$PACKAGE.XRouterAppInit")
        if (appInit != null) {
            try {
                appInit.getMethod("init").invoke(null)
                return
            } catch (e: InvocationTargetException) {
                val cause = e.targetException
                // XRouterAppInit names every module class; when one of them (or a class it
                // registers) is missing, fall back to the modules that are present.
                if (cause !is LinkageError) throw cause
                Logger.d(TAG, "XRouterAppInit failed ($cause), registering the modules one by one")
            }
        }
        for (module in MODULES) {
            val cls = findClass("$PACKAGE.XRouterModuleInit_$module") ?: continue
            Logger.d(TAG, "--- init module:$module ---")
            try {
                for (step in STEPS) cls.getMethod(step).invoke(null)
            } catch (e: InvocationTargetException) {
                val cause = e.targetException
                if (cause !is LinkageError) throw cause
                Logger.d(TAG, "module $module skipped: $cause")
            }
        }
    }

    fun registerPage(path: String, cls: Class<*>) {
        pages[path] = cls
    }

    fun registerSyncMethod(key: String, method: XRouterSyncMethod) {
        syncMethods[key] = method
    }

    fun with(context: Context): Builder = Builder(context)

    internal fun pageFor(path: String): Class<*>? = pages[path]

    internal fun syncMethodFor(key: String): XRouterSyncMethod? = syncMethods[key]

    private fun findClass(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: LinkageError) {
        null
    }

    /** What with(context) returns: picks the path or key, giving the config to finish the call. */
    class Builder internal constructor(private val context: Context) {
        fun target(url: String): XRouterConfig = XRouterConfig(context, url)
    }
}
