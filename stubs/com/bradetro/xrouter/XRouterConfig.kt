// Stand-in for the XRouter library's request builder (com.bradetro.xrouter.XRouterConfig),
// written from this app's calls: data(bundle), requestCode(code), intentFlags(flags), then jump()
// for a registered page or route() for a registered sync method.
// It does not do: url query strings (no caller puts one in a path), animations, interceptors,
// async routes, or any fallback page for an unknown path (it logs and does nothing).
package com.bradetro.xrouter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bradetro.xrouter.tools.Logger

class XRouterConfig internal constructor(
    private val context: Context,
    private val url: String
) {
    private var bundle: Bundle? = null
    private var requestCode = -1
    private var flags = 0

    /** Extras for jump(), or the params' data for route(). Null means none. */
    fun data(bundle: Bundle?): XRouterConfig {
        this.bundle = bundle
        return this
    }

    /** A code >= 0 makes jump() start the page for a result when the context is an Activity. */
    fun requestCode(code: Int): XRouterConfig {
        requestCode = code
        return this
    }

    /** Intent flags added to the Intent that jump() starts. */
    fun intentFlags(flags: Int): XRouterConfig {
        this.flags = flags
        return this
    }

    /** Starts the Activity registered for the path, with the data bundle as its extras. */
    fun jump() {
        val page = XRouter.pageFor(url)
        if (page == null) {
            Logger.d(XRouter.TAG, "jump: no page registered for \"$url\"")
            return
        }
        val intent = Intent(context, page)
        bundle?.let { intent.putExtras(it) }
        if (flags != 0) intent.addFlags(flags)
        if (context is Activity) {
            if (requestCode >= 0) context.startActivityForResult(intent, requestCode)
            else context.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** Runs the sync method registered under the key; an unknown key gives an empty result. */
    fun route(): XRouterResult {
        val method = XRouter.syncMethodFor(url)
        if (method == null) {
            Logger.d(XRouter.TAG, "route: no method registered for \"$url\"")
            return XRouterResult.Builder().build()
        }
        return method.invoke(context, XRouterParams(bundle))
    }
}
