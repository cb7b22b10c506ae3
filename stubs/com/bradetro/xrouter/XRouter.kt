// Stand-in for the XRouter library's entry point (com.bradetro.xrouter.XRouter), written from this
// app's calls: init(context, debug) from the Application, registerPage/registerSyncMethod from the
// generated XRouterAppInit / XRouterModuleInit_* classes, and with(context).target(url) from the
// callers. It keeps two in-memory tables (path -> Activity class, key -> sync method).
// It does not do: async methods, interceptors (nothing registers any), url query strings, url
// schemes or wildcard matching (a target must equal a registered path or key exactly), and the
// debug flag changes nothing.
package com.bradetro.xrouter

import android.content.Context
import java.lang.reflect.InvocationTargetException

object XRouter {
    internal const val TAG = "XRouter"

    private const val PACKAGE = "com.bradetro.xrouter"

    private val pages = HashMap<String, Class<*>>()
    private val syncMethods = HashMap<String, XRouterSyncMethod>()

    /**
     * Runs the generated registrations (XRouterAppInit.init()). Calling it again registers
     * everything again (later entries replace earlier ones).
     */
    @Suppress("UNUSED_PARAMETER")
    fun init(context: Context, debug: Boolean) {
        try {
            Class.forName("$PACKAGE.XRouterAppInit").getMethod("init").invoke(null)
        } catch (e: InvocationTargetException) {
            throw e.targetException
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

    /** What with(context) returns: picks the path or key, giving the config to finish the call. */
    class Builder internal constructor(private val context: Context) {
        fun target(url: String): XRouterConfig = XRouterConfig(context, url)
    }
}
