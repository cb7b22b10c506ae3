package com.elmetra.test

import android.app.Application

import com.bradetro.xrouter.XRouter
import com.elmetra.corelab.utils.ContextProvider

import java.lang.ref.WeakReference

/**
 * Stands in for ElmetraApp in the corelab tests while ElmetraApp is still outside the build (it needs the
 * devices BLE core): it does the two start duties corelab rests on, the app context and the router.
 */
class CorelabTestApp : Application() {
    override fun onCreate() {
        super.onCreate()
        ContextProvider.contextRef = WeakReference(this)
        XRouter.init(this, false)
    }
}
